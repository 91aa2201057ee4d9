/*
 * Lists the groups of a fixed AlertsModel array by name only. Tapping a row opens AlertList
 * through the supplied FragmentManager, passing the group's id and an empty group name.
 */
package com.au.solvevex.helpers.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertList;
import com.au.solvevex.helpers.models.AlertsModel;

public class DamSetupAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * A plain array, so getCount uses its length and the number of rows stays the same for this
	 * adapter.
	 */
	private AlertsModel[] damLevelArray;
	private FragmentManager fm;

	public DamSetupAdapter(Activity a, FragmentManager f_m, AlertsModel[] ar) {
		activity = a;
		damLevelArray = ar;
		fm = f_m;
	}

	@Override
	public int getCount() {
		return damLevelArray.length;
	}

	@Override
	public Object getItem(int i) {
		return damLevelArray[i];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is ignored, so each row gets its own
		// click listener.
		View v = activity.getLayoutInflater().inflate(R.layout.adapter_dam_alerts_item, null);

		TextView name = (TextView)v.findViewById(R.id.name);
		name.setText(damLevelArray[position].getName());

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundel;
				Fragment mFragment = new AlertList();
				mBundel = new Bundle();

				// The group id uses the same resource key that DamAlertsAdapter uses, so AlertList
				// can read it either way.
				mBundel.putString(activity.getResources().getString(R.string.Intent_alertGroupKey), damLevelArray[position].getId());
				// An empty name is sent here, unlike DamAlertsAdapter, which passes the group's
				// real name.
				mBundel.putString(activity.getResources().getString(R.string.Intent_alertGroupName), "");

				Main.changeFragment(mFragment, mBundel, fm, true);
			}
		});

		return v;

	}

}
