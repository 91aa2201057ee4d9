package com.au.solvevex.fragments.settings.backgroundupdates;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.adapter.LocationHistoryAdapter;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The Timer thread touches views only through runOnUiThread in refresh.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class BackgroundUpdateList extends Fragment {

	// One Timer per fragment view. It runs on its own background thread, which is why refresh
	// posts its work to the UI thread.
	Timer location_timer;

	@BindView(R.id.tvNoLocation)
	TextView tvNoLocation;

	@BindView(R.id.locationList)
	ListView locationList;

	LocationHistoryAdapter locationHistoryAdapter;

	@BindView(R.id.btnUpdateLocation)
	Button btnUpdateLocation;

	View convertView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.background_update_list, container, false);
		ButterKnife.bind(this, convertView);
		setupViews();

		return convertView;
	}

	@Override
	public void onDestroyView() {
		if (location_timer != null) {
			location_timer.cancel();
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * UPDATE LOCATION BUTTON WILL FETCH CURRENT LOCATION AND
	 * NOTIFIES LIST TO REFRSH
	 */
	@OnClick(R.id.btnUpdateLocation)
	void updateLocation() {
		// Refreshing straight after the request shows whatever CommonVariables.locationUpdates
		// holds at that moment. A fix that arrives later appears on a later timer tick.
		CommonMethods.updateEwnLocation(getActivity());
		refresh();
		// A null or empty list after an update request means no location was recorded, so the user
		// is asked to turn on Location Services.
		if (CommonVariables.locationUpdates == null || CommonVariables.locationUpdates.size() == 0) {
			CommonMethods.askToTurnOnLocationServices(getActivity(), "Please turn on Location Services");
		}
	}

	void setupViews() {
		Main.txtTitle.setText("Location History".toUpperCase());
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);

		// Delay 0 and period 6000 ms: the first refresh runs at once, then every 6 seconds.
		location_timer = new Timer();
		location_timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				refresh();
			}
		}, 0, 6000);

	}

	/**
	 * CREATINGS ADAPTER IF NULL, OTHERWISE NOTIFIES IT FOR REFRESH
	 */

	void updateAdapter() {
		// The adapter is created on the first non-empty refresh and set on each new list view;
		// later refreshes only notify it.
		if (locationHistoryAdapter == null) {
			locationHistoryAdapter = new LocationHistoryAdapter(getActivity());
		}
		if (locationList.getAdapter() != locationHistoryAdapter) {
			locationList.setAdapter(locationHistoryAdapter);
		} else {
			locationHistoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * CHECKS IF LOCATION HISTORY LIST BECOME ZERO THEN
	 * SHOWS TEXT INSTEAD OF LIST ELSE VICE VERSA
	 */
	void refresh() {
		// Ticks that arrive while getActivity() is null are skipped.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A null list and an empty list both show the "no location" text.
					if (CommonVariables.locationUpdates == null || CommonVariables.locationUpdates.size() == 0) {
						tvNoLocation.setVisibility(View.VISIBLE);
						locationList.setVisibility(View.GONE);
					} else {
						updateAdapter();
						tvNoLocation.setVisibility(View.GONE);
						locationList.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
}
