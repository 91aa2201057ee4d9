/*
 * Settings screen for background location updates. A checkbox saves an on/off flag to preferences
 * as soon as it changes and shows a warning while it is off, and a wheel picker chooses one of ten
 * fixed intervals. The chosen index, fre_Value_int, is read from SharedPreferences when the view
 * is built (default 2, "15 minutes"). It is only saved when the OK button in the dialog opened by
 * Done is pressed, which then calls doLocationService and goes back. The back button pops the back
 * stack or falls back to Home. Five taps on the history button open BackgroundUpdateList.
 */
package com.au.solvevex.fragments.settings.backgroundupdates;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.config.PreferenceConfigration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class BackgroundUpdates extends Fragment {
	CheckBox BGUpdates_checkbox;
	Dialog dialog;
	Display display;
	TextView warning_txt, info, freqValue;

	/**
	 * Index into values and valuesAL for the selected interval; 0 means "5 minutes" and 9 means "4
	 * hours". The index is saved, not the number of minutes.
	 */
	int fre_Value_int;
	private View convertView;
	protected Calendar mInitialTime;
	protected Calendar minTime;
	protected Calendar maxTime;
	protected int minuteInterval = 5;

	ArrayList<String> valuesAL;
	TextView txtValue;

	int height = 0;
	int width = 0;
	/**
	 * Counts taps on the history button for this fragment instance and starts at zero each time a
	 * new instance is created.
	 */
	int counttaps = 0;

	@BindView(R.id.btnLocationUpdateHistory) Button btnLocationUpdateHistory;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.background_updates, container, false);
		// Binding has to happen before createViews, because createViews writes to tvTimeframe.
		ButterKnife.bind(this, convertView);
		createViews();
		setListners();
		return convertView;
	}

	@OnClick(R.id.btnLocationUpdateHistory)
	public void locationUpdateHistory(View view) {
		counttaps++;
		// Because the check is for equality, only the fifth tap navigates; the sixth and later
		// taps do nothing.
		if (counttaps == 5)
			Main.changeFragment(new BackgroundUpdateList(), new Bundle(), getActivity().getSupportFragmentManager(), true);
	}

	@BindView(R.id.tvTimeframe)
	TextView tvTimeframe;

	/**
	 * Stored preferences hold positions in this array, so reordering it changes what saved values
	 * mean.
	 */
	private String values[] = { "5 minutes", "10 minutes", "15 minutes", "20 minutes", "25 minutes", "30 minutes", "45 minutes", "1 hour", "2 hours", "4 hours" };

	@OnClick(R.id.tvTimeframe)
	public void selectTimeframe(View view) {
		dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The dialog cannot be cancelled, so it only closes when an item is selected.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.wheel);
		WheelPicker wheel = (WheelPicker) dialog.findViewById(R.id.wheel);
		wheel.setItemAlign(0);
		wheel.setCyclic(false);
		wheel.setData(Arrays.asList(values));
		// Opens the wheel at the current selection.
		wheel.setSelectedItemPosition(fre_Value_int);
		wheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
			@Override
			public void onItemSelected(WheelPicker picker, Object data, int position) {
				// Updates the selection and the label only; nothing is saved until OK is pressed
				// in the Done dialog.
				fre_Value_int = position;
				tvTimeframe.setText("" + valuesAL.get(fre_Value_int));
				dialog.dismiss();
			}
		});

		dialog.show();
	}



	private void createViews() {

		// The top bar is darkened only when the ewnhd flavor resource equals "logan".
		if ("logan".equals(getString(R.string.flavor_ewnhd))) {
			LinearLayout top_bar = (LinearLayout) convertView.findViewById(R.id.top_bar);
			top_bar.setBackgroundColor(getResources().getColor(R.color.dark_overlay));
		}

		warning_txt = (TextView) convertView.findViewById(R.id.BGUpdates_warning_txt);
		BGUpdates_checkbox = (CheckBox) convertView.findViewById(R.id.BGUpdates_checkbox);
		// The warning is visible only while background updates are off, here and in the listener
		// below.
		if (PreferenceConfigration.getBackgroundUpdateStatus(getActivity())) {
			BGUpdates_checkbox.setChecked(true);
			warning_txt.setVisibility(View.INVISIBLE);
		} else {
			BGUpdates_checkbox.setChecked(false);
			warning_txt.setVisibility(View.VISIBLE);
		}
		// The listener is attached after the initial setChecked, so restoring the saved state does
		// not write it back to preferences.
		BGUpdates_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isBackgroundUpdate) {
				if (isBackgroundUpdate) {
					warning_txt.setVisibility(View.INVISIBLE);
					PreferenceConfigration.setBackgroundUpdateStatus(isBackgroundUpdate, getActivity());
				} else {
					warning_txt.setVisibility(View.VISIBLE);
					PreferenceConfigration.setBackgroundUpdateStatus(isBackgroundUpdate, getActivity());
				}
			}
		});
		info = (TextView) convertView.findViewById(R.id.BGUpdates_detial_txt);

		info.setText(getResources().getString(R.string.setFreq));

		// Copies values into a list, so the label text can be looked up by index.
		valuesAL = new ArrayList<String>(values.length);
		for (int i = 0; i < values.length; i++)
			valuesAL.add(i, values[i]);

		SharedPreferences localSp = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
		// Uses 2 when nothing is stored, which gives "15 minutes"; a stored index outside 0 to 9
		// would make valuesAL.get throw.
		fre_Value_int = localSp.getInt(getResources().getString(R.string.SP_Freq_value), 2);
		tvTimeframe.setText("" + valuesAL.get(fre_Value_int));

	}

	private void setListners() {

		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Done");
		// Like the other settings screens, this needs arguments that contain "Title".
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		// Done shows the "settings saved" dialog, which writes the frequency and then starts,
		// restarts or stops the location service.
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				ShowDialogFrequency();
			}
		});

		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				finishClass();
			}
		});
	}

	/**
	 * Pops one back stack entry if there is one; otherwise it replaces the content with Home,
	 * titled "Home", without adding to the back stack.
	 */
	public void finishClass() {

		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = null;
			mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).commit();
		}
	}

	public void ShowDialogFrequency() {

		dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_frequency);
		dialog.setCancelable(false);
		Button ok = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		Button cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
		// Only OK is shown, so the dialog works as a confirmation that the settings were saved.
		cancel.setVisibility(View.GONE);
		TextView tv = (TextView) dialog.findViewById(R.id.txt_dialog_frequency);
		tv.setText(getString(R.string.settings_saved));

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// commit() writes synchronously, so the new index is stored before
				// doLocationService is called.
				SharedPreferences localSp = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = localSp.edit();
				editor.putInt(getResources().getString(R.string.SP_Freq_value), fre_Value_int);
				editor.commit();
				CommonMethods.doLocationService(getActivity());

				// After saving, the screen is left the same way as pressing the system back
				// button.
				getActivity().onBackPressed();

			}

		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
