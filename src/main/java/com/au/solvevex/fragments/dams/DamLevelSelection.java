/*
 * A two-item sub menu that opens a Web fragment for the tapped item, passing a title and a URL
 * taken from string resources. The text views keep whatever labels the layout gives them, because
 * createViews only attaches click listeners. onResume sets up the title bar and the back-acting
 * menu button in the same way as the other menu screens. goNext tags the bundle with the target
 * class name and switches fragments through Main.changeFragment.
 */
package com.au.solvevex.fragments.dams;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.other.Web;
import com.au.solvevex.helpers.common.CommonVariables;

/**
 * Sub menu of Dam Level Selection
 * 
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class DamLevelSelection extends Fragment {
	/**
	 * View for current screen
	 */
	private View convertView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.tab_recreation_screen, container, false);
		CommonVariables.mContext = getActivity();
		createViews();
		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonVariables.mContext = getActivity();
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * Inialize and create views
	 */
	private void createViews() {

		TextView safety = (TextView) convertView.findViewById(R.id.safety);
		TextView sites = (TextView) convertView.findViewById(R.id.sites);

		// Shared by both listeners; both write the same two keys, so only the latest choice's
		// title and URL remain in it.
		final Bundle data = new Bundle();

		// The view with id safety leads to the safety notices page, and the view with id sites
		// leads to the site map.
		safety.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_recreation_safety_notices));
				data.putString(getString(R.string.bundle_url), getString(R.string.url_recreation_safety_notices));
				goNext(data);
			}
		});
		sites.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				data.putString(getString(R.string.bundle_title), getString(R.string.home_recreation_sites_map));
				data.putString(getString(R.string.bundle_url), getString(R.string.url_recreation_sitemap));
				goNext(data);
			}
		});

	}

	/**
	 * Jumps to next screen[fragment]
	 * 
	 * @param data
	 *            to pass to next classs
	 */
	private void goNext(Bundle data) {
		// The "ClassName" value names the target fragment, matching the Web instance created on
		// the next line.
		data.putString("ClassName", "Web");
		Fragment mFragment = new Web();
		Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
	}

}
