/*
 * Lists the location updates kept in the shared CommonVariables.locationUpdates list, in stored
 * order. Each row shows a relative time and a latitude/longitude pair. Rows are recycled through a
 * ViewHolder kept in the view's tag. A tap turns the point into an address through CommonMethods
 * and shows it in a toast.
 */
package com.au.solvevex.helpers.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.LocationUpdateModel;
import com.github.marlonlom.utilities.timeago.TimeAgo;

public class LocationHistoryAdapter extends BaseAdapter {

    private Activity activity;

    public LocationHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the shared static list on every call, so changes to it show up the next time the
        // list view asks, for example after notifyDataSetChanged.
        return CommonVariables.locationUpdates.size();
    }

    @Override
    public Object getItem(int position) {
        return CommonVariables.locationUpdates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // general ListView optimization code
        ViewHolder vh;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.background_updates_listitem, null);
            // set up the ViewHolder
            vh = new ViewHolder();
            vh.tvLatLng = (TextView) convertView.findViewById(R.id.tvLatLng);
            vh.tvTimeago = (TextView) convertView.findViewById(R.id.tvTimeago);
            // store the holder with the view.
            convertView.setTag(vh);
        } else {
            // we've just avoided calling findViewById() on resource every time
            // just use the viewHolder
            vh = (ViewHolder) convertView.getTag();
        }

        // Looked up on every bind, because a recycled view may have shown another position before.
        final LocationUpdateModel location = CommonVariables.locationUpdates.get(position);

        // The time must be non-null, since toString and TimeAgo both use it as a value.
        Long time = location.getTime();

        Log.i("TIME", time.toString());

        // TimeAgo renders the timestamp relative to the current time as readable text.
        vh.tvTimeago.setText(TimeAgo.using(time));
        vh.tvLatLng.setText("Lat: " + String.valueOf(location.getLocation().getLatitude()) + "\nLon: "
                + String.valueOf(location.getLocation().getLongitude()));


        // A new listener is set on each bind, so a recycled row opens the address of its current
        // location rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addy = CommonMethods.getAddresssByLatLong(activity, location.getLocation().getLatitude(), location.getLocation().getLongitude());
                Toast.makeText(activity, addy, Toast.LENGTH_LONG).show();
            }
        });
        return convertView;
    }

    /**
     * Holds the two text views that are found once, when a row is first inflated.
     */
    static class ViewHolder {
        public TextView tvTimeago;
        public TextView tvLatLng;
    }
}
