/*
 * Lists contacts with a checkbox on each row so the user can pick entries. Each tick is written
 * straight onto the model's selected flag, so any holder of the same list reads the picks from it
 * afterwards. Rows show the name, email and phone, and blank values hide their line as in the main
 * directory list.
 */
package com.au.solvevex.helpers.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;

import java.util.List;

public class EmergencyDirectoryImportAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The checkboxes change these models in place, so the caller's list carries the selection.
     */
    private List<EmergencyDirectoryModel> directoryList;
    private FragmentManager fm;

    public EmergencyDirectoryImportAdapter(Activity activity, FragmentManager fm, List<EmergencyDirectoryModel> directoryList) {
        this.activity = activity;
        this.directoryList = directoryList;
        this.fm = fm;
    }

    @Override
    public int getCount() {
        return directoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return directoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated with no parent, so the row is rebuilt from the layout on every call.
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_emergency_directory_listitem, null);

        final CheckBox check = (CheckBox) view.findViewById(R.id.check);

        check.setVisibility(View.VISIBLE);
        // Each row is inflated afresh, so its box shows the tick kept on the model.
        check.setChecked(Boolean.TRUE.equals(directoryList.get(position).getSelected()));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs after the box has toggled, so isChecked already holds the new state and the
                // model mirrors what the user sees. A null selected flag counts as unticked when
                // the row is drawn.
                directoryList.get(position).setSelected(check.isChecked());
            }
        });

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView email = (TextView) view.findViewById(R.id.email);
        TextView number = (TextView) view.findViewById(R.id.number);

        LinearLayout llName = (LinearLayout) view.findViewById(R.id.llName);
        LinearLayout llPhone = (LinearLayout) view.findViewById(R.id.llPhone);
        LinearLayout llEmail = (LinearLayout) view.findViewById(R.id.llEmail);

        name.setText(directoryList.get(position).getName());

        // Email and mobile must be non-null here. Values that are whitespace only hide their line.
        if (directoryList.get(position).getEmail().toString().trim().isEmpty()) {
            llEmail.setVisibility(View.GONE);
        } else {
            email.setText(directoryList.get(position).getEmail());
        }

        if (directoryList.get(position).getMobile().toString().trim().isEmpty()) {
            llPhone.setVisibility(View.GONE);
        } else {
            number.setText(directoryList.get(position).getMobile());
        }

        return view;
    }


}
