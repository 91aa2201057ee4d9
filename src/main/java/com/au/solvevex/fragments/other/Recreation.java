/*
 * Recreation screen with two links that each open a Web fragment: one for safety notices and one
 * for the sites map. Both listeners write a title and URL into the same Bundle, and goNext adds
 * the class name before handing it to Main.changeFragment. In onResume the header's menu button is
 * set to pop the back stack.
 */
package com.au.solvevex.fragments.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;

/*
 * Development of recreation screen
 * 
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class Recreation extends Fragment {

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
		// The context is reset on every resume, not only in onCreateView, so the shared context
		// points at this screen's activity again after returning.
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

	private void createViews(){
		TextView safety = convertView.findViewById(R.id.safety);
		TextView sites = convertView.findViewById(R.id.sites);
		
		// One Bundle is shared by both listeners. Each click overwrites the same title and URL
		// keys, so the link tapped last decides what the Bundle holds.
		final Bundle data = new Bundle();
		
		safety.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data.putString(getString(R.string.bundle_title),getString(R.string.home_recreation_safety_notices));
				data.putString(getString(R.string.bundle_url),"http://www.water-provider.example/recreation/recreation-and-safety-notices");
				goNext(data);
			}
		});

		sites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data.putString(getString(R.string.bundle_title),getString(R.string.home_recreation_sites_map));
				data.putString(getString(R.string.bundle_url),getString(R.string.url_recreation_sitemap));
				goNext(data);
			}
		});
	}

	private void goNext(Bundle data){
		// Tags the arguments with "ClassName" = "Web", alongside the title and URL set by the
		// caller.
		data.putString("ClassName", "Web");
		Fragment fragment = new Web();
		Main.changeFragment(fragment, data, getActivity().getSupportFragmentManager(), true);
	}

}
