/*
 * Shows communication options as rows, each with a title and a checkbox. A single adapter-wide
 * flag chooses whether every row shows a progress bar or the checkbox. The selection is stored on
 * each model as the int 1 or 0, so callers read the user's choices from the list they passed in.
 */
package com.au.solvevex.helpers.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.models.CommunicationModel;

import java.util.ArrayList;

/**
 *Adapter class of Communication list
 */

public class CommunicationAdapter extends BaseAdapter {
    /**
     * Starts true, so rows show a spinner until the caller calls setProgressShow(false).
     */
    private boolean isProgressShow = true;
    /**
     * A new holder is created for each row and never attached as a tag, so it only groups the
     * views during one getView call.
     */
    static class ViewHolder {
        public TextView mMenuName;
        public CheckBox state;
        public ProgressBar progressBar;
    }
    private final Activity activity;

    private ArrayList<CommunicationModel> list;

    public CommunicationAdapter(Activity _activity, ArrayList<CommunicationModel> _list) {
        activity = _activity;
        this.list = _list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = activity.getLayoutInflater().inflate(
                R.layout.adapter_communication_list, null);

        final ViewHolder holder = new ViewHolder();
        holder.mMenuName = (TextView) rowView
                .findViewById(R.id.comm_location_name_txt);

        holder.state = (CheckBox) rowView.findViewById(R.id.state);
        // Any nonzero value counts as selected, so 2 shows a ticked box just as 1 does.
        holder.state.setChecked(list.get(position).getCommunicationIsSelected() != 0);

        holder.progressBar = (ProgressBar) rowView.findViewById(R.id.item_communication_progressBar);
        if (isProgressShow) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.state.setVisibility(View.VISIBLE);
        }

        holder.mMenuName.setText(list.get(position).getCommunicationTitle());
        // The listener is attached after setChecked, so setting the initial state does not fire it
        // and write back to the model.
        holder.state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked)
                    list.get(position).setCommunicationIsSelected(1);
                else
                    list.get(position).setCommunicationIsSelected(0);


            }
        });

        return rowView;
    }

    public boolean isProgressShow() {
        return isProgressShow;
    }

    /**
     * Only affects rows built after this call; existing rows keep their current widgets until they
     * are rebuilt.
     */
    public void setProgressShow(boolean isProgressShow) {
        this.isProgressShow = isProgressShow;
    }
}
