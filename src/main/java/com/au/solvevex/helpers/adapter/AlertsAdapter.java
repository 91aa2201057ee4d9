/*
 * Binds a list of AlertsModel2 items to rows, each with a checkbox for the item's membership flag
 * and a group name. Ticking a box writes straight back into the caller's list objects, so the
 * caller reads the choices from its own list. In one app flavour, three fixed prefixes are
 * stripped from the displayed name.
 */
package com.au.solvevex.helpers.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.models.AlertsModel2;

import java.util.List;

public class AlertsAdapter extends BaseAdapter {

	private Activity activity;
	private List<AlertsModel2> alertsArray;

    /**
     * All three prefixes are removed in this order, and each replace removes every occurrence. A
     * name that begins with the second prefix, for example, displays only the text after it.
     */
    private final String mwAlertStrip1 = "MelbourneWater-";
    private final String mwAlertStrip2 = "MelbourneWater - ";
    private final String mwAlertStrip3 = "MelbourneWater App - ";

	public AlertsAdapter(Activity a, List<AlertsModel2> ar) {
		activity = a;
		alertsArray = ar;
	}

	@Override
	public int getCount() {
		return alertsArray.size();
	}

	@Override
	public Object getItem(int i) {
		return alertsArray.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is ignored, so every row gets fresh
		// listeners tied to its own position.
		View v = activity.getLayoutInflater().inflate(R.layout.adapter_dam_alerts_item, null);

		final CheckBox check = (CheckBox) v.findViewById(R.id.check);
		check.setChecked(alertsArray.get(position).isMember());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stores the new tick state on the item at this position.
				alertsArray.get(position).setMember(check.isChecked());
			}
		});

		TextView name = (TextView)v.findViewById(R.id.name);
        String strName = alertsArray.get(position).getGroupName();

		// The flavour is chosen by comparing a string resource with a literal.
		if ("logan".equals(activity.getString(R.string.flavor_melbwater))) {
			setNameForMelbourneWater(strName, name);
		}else{
			name.setText(strName);
		}

		return v;
	}

    /**
     * An empty name leaves the TextView with its layout default, since setText is only called
     * inside the check.
     */
    private void setNameForMelbourneWater(String name, TextView tvName){

        if(!name.isEmpty()){
            if(name.contains(mwAlertStrip1)){
                name = name.replace(mwAlertStrip1, "");
            }
            if(name.contains(mwAlertStrip2)){
                name = name.replace(mwAlertStrip2, "");
            }
            if (name.contains(mwAlertStrip3)){
                name = name.replace(mwAlertStrip3, "");
            }

            tvName.setText(name);
        }
    }

}
