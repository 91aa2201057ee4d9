/*
 * Shows the radar settings list as four rows, whose current values are read from
 * PreferenceConfigration and refreshed in onResume. The jump-to-radar and start-location rows both
 * open StartLocationRadar through Main.changeFragment, each with its own "status" flag and title.
 * The map-type and radar-times rows each launch a separate dialog activity. The shared toolbar in
 * Main is set up when the view is built, and its button goes back.
 */
package com.au.solvevex.fragments.maps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.dialog.DialogMapTypeActivity;
import com.au.solvevex.helpers.dialog.DialogRadarTimesActivity;

public class RadarSetting extends Fragment implements View.OnClickListener {

    private View mView;
    /**
     * Set in onCreate, which runs before onCreateView and onResume, so the context is ready for
     * the preference reads and the dialog intents.
     */
    private Context mContext;

    private LinearLayout mJumpLocationLayout;
    private LinearLayout mMapTypeLinearLayout;
    private LinearLayout mStartLocationLinearLayout;
    private LinearLayout mRadarTimeLinearLayout;

    private TextView mJumpLocationTextView;
    private TextView mMapTypeTextView;
    private TextView mStartLocationTextView;
    private TextView mRadarTimeTextView;

    public RadarSetting() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_radar_settings, container,
                false);
        intView();
        return mView;
    }

    private void intView() {
        // Toolbar setup runs only when the view is built, not on every resume.
        Main.txtTitle.setText("Radar Setting");
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                Main.goBack(getActivity().getSupportFragmentManager(), getActivity());
            }
        });

        // The dark overlay background is applied only when the flavor_ewnhd string resource equals
        // this literal.
        if ("logan".equals(getString(R.string.flavor_ewnhd)))
        {
            LinearLayout llbackground = (LinearLayout) mView.findViewById(R.id.llbackground);
            llbackground.setBackgroundColor(getResources().getColor(R.color.dark_overlay));
        }

        mJumpLocationLayout = (LinearLayout) mView
                .findViewById(R.id.linearLayout_jump_to_radar);
        mMapTypeLinearLayout = (LinearLayout) mView
                .findViewById(R.id.linearLayout_map_type);
        mStartLocationLinearLayout = (LinearLayout) mView
                .findViewById(R.id.linearLayout_start_location);
        mRadarTimeLinearLayout = (LinearLayout) mView
                .findViewById(R.id.linearLayout_radar_times);

        mJumpLocationTextView = (TextView) mView
                .findViewById(R.id.textView_jump_to_radar);
        mMapTypeTextView = (TextView) mView.findViewById(R.id.textView_map_type);
        mStartLocationTextView = (TextView) mView
                .findViewById(R.id.textView_start_location);
        mRadarTimeTextView = (TextView) mView.findViewById(R.id.textView_radar_times);

        mJumpLocationLayout.setOnClickListener(this);
        mMapTypeLinearLayout.setOnClickListener(this);
        mStartLocationLinearLayout.setOnClickListener(this);
        mRadarTimeLinearLayout.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // All four values are read again on every resume, so a changed preference appears once
        // this screen returns, for example after a dialog activity closes.
        mJumpLocationTextView.setText(PreferenceConfigration
                .getJumpToRadar(mContext));
        mMapTypeTextView.setText(PreferenceConfigration.getMapType(mContext));
        mStartLocationTextView.setText(PreferenceConfigration
                .getStartLocation(mContext));
        mRadarTimeTextView.setText(PreferenceConfigration.getRadarTimes(mContext));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();
    }

    @Override
    public void onClick(View v) {
        // A new StartLocationRadar is built on every click, although only two of the four rows use
        // it.
        StartLocationRadar mFragment = new StartLocationRadar();
        Bundle mData = new Bundle();
        switch (v.getId()) {
            case R.id.linearLayout_jump_to_radar:
                // The jump row sends status false with the title "Jump To Radar", and the
                // start-location row sends status true with "Start Location"; nothing else differs
                // between the two requests.
                mData.putBoolean("status", false);
                mData.putString("Title", "Jump To Radar");
                Main.changeFragment(mFragment, mData, getActivity()
                        .getSupportFragmentManager(), true);
                break;
            case R.id.linearLayout_map_type:
                callMapTypeValue();
                break;
            case R.id.linearLayout_start_location:
                mData.putBoolean("status", true);
                mData.putString("Title", "Start Location");
                Main.changeFragment(mFragment, mData, getActivity()
                        .getSupportFragmentManager(), true);
                break;
            case R.id.linearLayout_radar_times:
                callRadarTimesValue();
                break;
            default:
                break;
        }

    }

    private void callRadarTimesValue() {

        // The dialog opens as a separate activity, so this fragment pauses and onResume refreshes
        // the labels after the activity closes.
        Intent intent = new Intent(mContext, DialogRadarTimesActivity.class);
        startActivity(intent);
    }

    private void callMapTypeValue() {

        // Launched the same way as the radar-times dialog, so the map type label is also refreshed
        // when this screen resumes.
        Intent intent = new Intent(mContext, DialogMapTypeActivity.class);
        startActivity(intent);

    }
}
