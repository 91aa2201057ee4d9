/*
 * A two-item sub menu that reuses the recreation screen layout, relabels its two text views as dam
 * alerts and recreation safety notices, and opens the alerts list for whichever one is tapped.
 * onCreateView inflates the layout and wires the clicks through createViews. Each time the screen
 * resumes, onResume sets the title bar (static fields on Main) from the "Title" argument and turns
 * the menu button into a back button. goNext adds the target class name and a notice type derived
 * from this fragment's own arguments, then hands the bundle to Main.changeFragment.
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
import com.au.solvevex.fragments.alerts.AlertsList;
import com.au.solvevex.helpers.common.CommonVariables;

/**
 * Sub menu offering dam alerts and recreation safety notices
 * 
 */

@SuppressLint({ "NewApi", "InflateParams" })
public class DamAlertsNotices extends Fragment {
	/**
	 * Variable for current view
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
		// Set again on every resume, so the shared context refers to the hosting activity whenever
		// this screen comes back to the front.
		CommonVariables.mContext = getActivity();
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		// Main.menuButton is one shared static view, so its listener is reassigned on each resume;
		// here it pops the back stack.
		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
	}

	/**
	 * Create and initialize views
	 */
	private void createViews() {

		TextView safety = (TextView) convertView.findViewById(R.id.safety);
		TextView sites = (TextView) convertView.findViewById(R.id.sites);

		safety.setText("DAM ALERTS");
		sites.setText("RECREATION SAFETY NOTICES");

		// One Bundle is captured by both listeners; each click overwrites the title key before
		// goNext adds the remaining keys.
		final Bundle data = new Bundle();

		safety.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				data.putString(getString(R.string.bundle_title), getString(R.string.bundle_alerts_type_dam));
				goNext(data);
			}
		});
		sites.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				data.putString(getString(R.string.bundle_title), getString(R.string.bundle_alerts_type_recreation_small));
				goNext(data);
			}
		});

	}

	/**
	 * Jumps to next screen i.e., fragment
	 * 
	 * @param data
	 *            Bundle for data to pass to next screen
	 */
	private void goNext(Bundle data) {

		data.putString("ClassName", "AlertsList");

		// A setup notice type is passed on unchanged and any other value becomes showalerts. If
		// the key is missing, getString returns null and equals throws.
		if (getArguments().getString(getString(R.string.bundle_notice_type)).equals(getString(R.string.bundle_notice_type_setup)))
			data.putString(getString(R.string.bundle_notice_type), getString(R.string.bundle_notice_type_setup));
		else
			data.putString(getString(R.string.bundle_notice_type), getString(R.string.bundle_notice_type_showalerts));

		Fragment mFragment = new AlertsList();
		Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
	}

}
