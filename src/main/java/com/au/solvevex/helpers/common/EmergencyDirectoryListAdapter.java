/*
 * Shows emergency directory entries in a list, splits them into a toll-free section and a toll
 * section, and opens a Call/Cancel dialog that passes the chosen number to the phone dialer. The
 * list passed in is shown and edited in place, while a copy taken at construction keeps the full
 * order. filter rebuilds the shown list from that copy, and getView uses each entry's position in
 * the copy to decide its section and header. Tapping a row or its number reads the text back from
 * the row's views and passes it to dialogCall.
 */
package com.au.solvevex.helpers.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Emergency directory list whose section headers depend on each item's place in the full list.
 */
public class EmergencyDirectoryListAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
    /**
     * Rows being shown. This is the caller's own list, so filter clears and refills the caller's
     * list.
     */
    ArrayList<EmergencyDirectoryModel> mDirectoryList;
    /**
     * Full list in its original order. It is never changed after construction and is the source
     * for both filtering and section positions.
     */
    ArrayList<EmergencyDirectoryModel> mList_search;
    Context mContext;

    public EmergencyDirectoryListAdapter(ArrayList<EmergencyDirectoryModel> directoryList, Context context) {

        mDirectoryList = directoryList;
        mList_search = new ArrayList<EmergencyDirectoryModel>();
        mList_search.addAll(directoryList);
        mContext = context;
    }

    @Override
    public int getCount() {
        if (mDirectoryList != null && mDirectoryList.size() > 0) {
            return mDirectoryList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {

        // Recycled rows are reused as they are, so every branch below sets visibility both ways
        // rather than only showing views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_emergency_directory, null);
        }

        final TextView nameTextView = (TextView) convertView.findViewById(R.id.text_view_name);
        final TextView workTextView = (TextView) convertView.findViewById(R.id.text_view_work);
        final TextView workNumberTextView = (TextView) convertView.findViewById(R.id.text_view_work_number);
        final LinearLayout header_emergancy = (LinearLayout) convertView.findViewById(R.id.header_emergancy);
        TextView textViewHeader = (TextView) convertView.findViewById(R.id.textViewHeader);

        // getName and getWorkCall must not return null, because both are tested with isEmpty. An
        // empty value hides its views.
        final EmergencyDirectoryModel directoryModel = mDirectoryList.get(pos);
        String name = directoryModel.getName();
        String work = directoryModel.getWorkCall();

        // Setting name data
        if (!name.isEmpty()) {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(name);
        } else {
            nameTextView.setVisibility(View.GONE);
            nameTextView.setText("");
        }

        // Setting work number data
        if (!work.isEmpty()) {
            workTextView.setVisibility(View.VISIBLE);
            workNumberTextView.setVisibility(View.VISIBLE);
            workNumberTextView.setText(work);
        } else {
            workTextView.setVisibility(View.GONE);
            workNumberTextView.setVisibility(View.GONE);
            workNumberTextView.setText("");
        }
        // Entries from row 8 of the full list on form the toll section; the first shown row of
        // each section carries its header. Every other row hides the header, again because of
        // view recycling.
        boolean toll = mList_search.indexOf(directoryModel) >= 8;
        // Compares against the section of the previous shown row, not its full-list position. For
        // example, if a filter leaves full-list indices 2, 5 and 9, row 0 gets TOLL FREE NUMBERS,
        // row 1 gets no header, and row 2 gets TOLL NUMBERS because 9 is 8 or more while 5 is not.
        boolean sectionStart = pos == 0 || (mList_search.indexOf(mDirectoryList.get(pos - 1)) >= 8) != toll;
        // Maps the start of a section to 0 or 8 and every other row to -1, which falls to default
        // and hides the header.
        switch (sectionStart ? (toll ? 8 : 0) : -1) {
            case 0:
                textViewHeader.setText("TOLL FREE NUMBERS");
                header_emergancy.setVisibility(View.VISIBLE);
                break;
            case 8:
                textViewHeader.setText("TOLL NUMBERS");
                header_emergancy.setVisibility(View.VISIBLE);
                break;
            default:
                header_emergancy.setVisibility(View.GONE);
                break;
        }
        // Number clicks and row clicks do the same thing. The text comes from the views, so a
        // hidden name is passed as an empty string.
        workNumberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCall(mContext, workNumberTextView.getText().toString(), nameTextView.getText().toString());
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCall(mContext, workNumberTextView.getText().toString(), nameTextView.getText().toString());
            }
        });

        return convertView;
    }


    // Filter the list by name and number
    public void filter(CharSequence charText) {


        // Clears the shown list first, so an empty query restores every entry in its original
        // order and any other query keeps only the matches.
        mDirectoryList.clear();
        if (charText.length() == 0) {

            mDirectoryList.addAll(mList_search);

        } else {
            for (EmergencyDirectoryModel wp : mList_search) {

                // Name and number are joined, and both sides lose spaces and case, so one query
                // can span both fields. For example, name Police, number 000 and query "lice 00"
                // compare as police000 and lice00, which is a match.
                String name_n_no = wp.getName() + wp.getWorkCall();


                if (name_n_no.replaceAll(" ", "").toLowerCase().contains(("" + charText).replaceAll(" ", "").toLowerCase())) {

                    mDirectoryList.add(wp);
                    Log.e("search fun", "search add");
                }
            }
        }
        notifyDataSetChanged();
    }

    // dialog box with accept reject options...
    public void dialogCall(final Context mContext, final String msg, final String name) {
        // Builds a new dialog on every call, with name as the title and msg as the body.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_multiple_new);
        dialog.setCancelable(true);
        final TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
        text.setText(msg);
        final TextView textTitle = (TextView) dialog.findViewById(R.id.txt_dialog_Title);
        textTitle.setText(name);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        final Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
        btnOk.setText("Call");
        // Call hides the soft keyboard, dismisses the dialog, then passes msg, which is the
        // number, to callNumber. Cancel does the same without dialing.
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                dialog.dismiss();
                callNumber(msg);
            }
        });

        final Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
        btnCancel.setText("Cancel");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                dialog.dismiss();
            }
        });

    }

    private void callNumber(String number) {

        try {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself. If no app can handle it, the error is only logged.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + number));
            mContext.startActivity(callIntent);

        } catch (ActivityNotFoundException activityException) {
            Log.e("myphone dialer", "Call failed", activityException);
        }
    }


}
