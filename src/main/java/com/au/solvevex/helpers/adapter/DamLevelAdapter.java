/*
 * Displays dam readings, one row per DamLevelModel, with the name, the capacity and the
 * observation time. The capacity text turns red at 100 or more, or above 90 when the dam's waters
 * name contains a fixed substring, compared without case.
 */
package com.au.solvevex.helpers.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.models.DamLevelModel;

import java.util.ArrayList;

public class DamLevelAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<DamLevelModel> damLevelArray;

	public DamLevelAdapter(Activity a, ArrayList<DamLevelModel> ar) {
		activity = a;
		damLevelArray = ar;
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
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is ignored.
		View v = activity.getLayoutInflater().inflate(R.layout.adapter_dam_level_header, null);
		
		TextView name = (TextView)v.findViewById(R.id.name);

		TextView percent = (TextView)v.findViewById(R.id.percent);
		TextView observation = (TextView)v.findViewById(R.id.observation);

        name.setText(damLevelArray.get(position).getDamName());

		// Double.toString keeps a decimal point, so a capacity of 100 shows as "100.0" and 85.5 as
		// "85.5".
		percent.setText(Double.toString(damLevelArray.get(position).getCapacity()));

		// Every "T" is replaced by a line break, which splits a combined date-time value onto two
		// lines.
		observation.setText(damLevelArray.get(position).getCapacityDate().replace("T", "\n"));

		double cap = damLevelArray.get(position).getCapacity();

		if (cap >= 100){
			percent.setTextColor(Color.RED);
		}

		String thisName = damLevelArray.get(position).getDamWaters();
		// Capacity 95 turns red only when the waters name matches; at 90 exactly it stays
		// uncoloured, because the check is strictly greater.
		if (cap > 90 && thisName.toLowerCase().contains("wivenhoe")){
			percent.setTextColor(Color.RED);
		}
		

		return v;
		
	}

}
