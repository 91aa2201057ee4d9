/*
 * Lists the child radar locations of one parent, sorted by name; the list, the parent name and the
 * status flag all arrive as arguments. onCreateView reads the arguments and sorts the list before
 * intView builds the adapter, so rows appear in sorted order. Picking a row writes its name and
 * coordinates to PreferenceConfigration, as the start location when status is true or as the
 * jump-to-radar location otherwise, and then shows Home followed by RadarMap.
 */
package com.au.solvevex.fragments.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.adapter.SubLocationRadarAdapter;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.StartLocationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SubLocationRadar extends Fragment {
	private ArrayList<StartLocationModel> mStartLocationModelArrayList;
	private SubLocationRadarAdapter mSubLocationRadarAdapter;
	private String mParentLocationName;
	private ListView mListView;
	private View mView;
	private Context mContext;
	private TextView mParentNameTextview;
	private boolean status;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_start_location_radar,
				container, false);
		mContext = getActivity();

		Bundle bundle = getArguments();
		// The flag StartLocationRadar was opened with, so picks here go to the same set of
		// preferences.
		status = bundle.getBoolean("status");
		mParentLocationName = bundle.getString("location_name");
		mStartLocationModelArrayList = new ArrayList<StartLocationModel>();
		mStartLocationModelArrayList = (ArrayList<StartLocationModel>) bundle
				.getSerializable("model");
		sortSubLocationName();
		intView();
        return mView;
    }

	/**
	 * Sorts in place by LocationName ignoring case, so "beta", "Alpha" becomes "Alpha", "beta";
	 * this must run before the adapter is built because click positions index this list.
	 */
	public void sortSubLocationName() {
		Collections.sort(mStartLocationModelArrayList,
				new Comparator<StartLocationModel>(){
			public int compare(StartLocationModel obj1, StartLocationModel obj2) {
				return obj1.LocationName
						.compareToIgnoreCase(obj2.LocationName);
			}
		});
	}

	private void intView() {

		// Uses the same flavor check as the parent list and darkens the background only for
		// "logan".
		if ("logan".equals(getString(R.string.flavor_ewnhd))) {
			LinearLayout llbackground = (LinearLayout) mView.findViewById(R.id.llbackground);
			llbackground.setBackgroundColor(getResources().getColor(R.color.dark_overlay));
		}


		if (!status) {
			Main.txtTitle.setText("Jump to radar");
		} else {
			Main.txtTitle.setText("Start Location");
		}
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.GONE);

		Main.menuDoneButton.setVisibility(View.GONE);

		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Main.goBack(getActivity().getSupportFragmentManager(), getActivity());
			}
		});

		mParentNameTextview = (TextView) mView
				.findViewById(R.id.text_view_parent_name);
		// The header is the parent name plus " RADARS", giving "North RADARS" for a parent named
		// North.
		mParentNameTextview.setText(mParentLocationName + " RADARS");
		mListView = (ListView) mView
				.findViewById(R.id.listView_start_location_radar);
		mSubLocationRadarAdapter = new SubLocationRadarAdapter(getActivity(),
				R.layout.item_sub_location_radar, mStartLocationModelArrayList,
				mParentLocationName);
		mListView.setAdapter(mSubLocationRadarAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes the sorted list, which is the same list the adapter shows.
				StartLocationModel startLocationModel = mStartLocationModelArrayList
						.get(position);
				String lat, lang;
				lat = startLocationModel.getLat();
				lang = startLocationModel.getLng();
				PreferenceConfigration.setDoAnything(true, getActivity());
				if (!status) {
					PreferenceConfigration.setJumpToRadar(startLocationModel.getLocationName(), mContext);
					PreferenceConfigration.setIsCommingFromStartLocation(false, mContext);
					PreferenceConfigration.setJumpToRadarLat(lat, mContext);
					PreferenceConfigration.setJumpToRadarLong(lang, mContext);
				} else {
					PreferenceConfigration.setStartLocation(startLocationModel.getLocationName(), mContext);
					PreferenceConfigration.setIsCommingFromStartLocation(true, mContext);
					PreferenceConfigration.setStartLocationLat(lat, mContext);
					PreferenceConfigration.setStartLocationLong(lang, mContext);
				}
				// Two fragment changes run in sequence: Home first, then RadarMap titled "Radar"
				// on top of it.
				Fragment mFragment = new Home();
				Bundle bundle = new Bundle();
				Main.changeFragment(mFragment, bundle, getActivity().getSupportFragmentManager(), true);
				mFragment = new RadarMap();
				bundle = new Bundle();
				bundle.putString("Title", "Radar");
				Main.changeFragment(mFragment, bundle, getActivity().getSupportFragmentManager(), true);
			}
		});

	}

}
