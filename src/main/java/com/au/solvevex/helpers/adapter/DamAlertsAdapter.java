/*
 * Lists alert groups in one of two modes, chosen by comparing the type string with a setup
 * resource string. In setup mode, each row's checkbox is bound to the item's enabled flag. In any
 * other mode, the checkbox is hidden and tapping a row opens AlertList for that group through the
 * supplied FragmentManager.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertList;
import com.au.solvevex.helpers.models.AlertsModel;

import java.util.List;

public class DamAlertsAdapter extends BaseAdapter {

	private Activity activity;
	private List<AlertsModel> damLevelArray;
	private FragmentManager fm;
	/**
	 * Compared with the setup resource string in getView and again on every row click.
	 */
	private String type;

	public DamAlertsAdapter(Activity a, FragmentManager f_m, List<AlertsModel> ar, String type) {
		activity = a;
		damLevelArray = ar;
		fm = f_m;
		this.type = type;

	}

	@Override
	public int getCount() {
		return damLevelArray.size();
	}

	@Override
	public Object getItem(int i) {
		return damLevelArray.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = activity.getLayoutInflater().inflate(R.layout.adapter_dam_alerts_item, null);
		final CheckBox check = (CheckBox) v.findViewById(R.id.check);
		// Setup mode: the checkbox reflects the enabled flag and writes changes back to the
		// caller's list item.
		if (type.equals(activity.getString(R.string.bundle_notice_type_setup))) {

			check.setChecked(damLevelArray.get(position).getEnabled());
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					damLevelArray.get(position).setEnabled(check.isChecked());
				}
			});
		} else {
			check.setVisibility(View.GONE);
		}

		TextView name = (TextView) v.findViewById(R.id.name);
		name.setText(damLevelArray.get(position).getName());

		// The click listener is attached in both modes but only acts outside setup mode.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside setup mode, open the alert list of this group.
				if (!type.equals(activity.getString(R.string.bundle_notice_type_setup))) {
					Bundle mBundel;
					Fragment mFragment = new AlertList();
					mBundel = new Bundle();
					// The bundle keys come from string resources, so AlertList must read them with
					// the same resource keys.
					mBundel.putString(activity.getResources().getString(R.string.Intent_alertGroupKey), damLevelArray.get(position).getId());

					mBundel.putString(activity.getResources().getString(R.string.Intent_alertGroupName), damLevelArray.get(position).getName());

					Main.changeFragment(mFragment, mBundel, fm, true);
				}
			}
		});

		return v;

	}

}
