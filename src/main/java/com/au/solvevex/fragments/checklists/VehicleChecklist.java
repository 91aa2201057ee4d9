/*
 * Shows a screen with two buttons that open the first or the second vehicle checklist, passing the
 * matching title in a Bundle to Main.changeFragment. The view is inflated once and cached in
 * convertView. On each resume it sets the title and visibility of the toolbar widgets held as
 * static fields on Main. It also points the shared menu button at a handler that hides the
 * keyboard and pops one back stack entry rather than going to Home.
 */
package com.au.solvevex.fragments.checklists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;

public class VehicleChecklist extends Fragment implements View.OnClickListener {

	public Context mContext = null;
	private View convertView = null;

	private Button mSafetyChecklistFirstButton;
	private Button mSafetyChecklistSecondButton;

	private Fragment mFragment = null;

	private Bundle data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Later onCreateView calls return the cached view, so listeners are not bound again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_vehicle_checklist,
					container, false);
			initViews();
			mContext = this.getActivity();

		}

		return convertView;
	}

	/**
	 * This Method is used to initiate the views
	 */
	private void initViews() {
		mSafetyChecklistFirstButton = (Button) convertView
				.findViewById(R.id.button_safety_checklist_first);
		mSafetyChecklistSecondButton = (Button) convertView
				.findViewById(R.id.button_safety_checklist_second);

		mSafetyChecklistFirstButton.setOnClickListener(this);
		mSafetyChecklistSecondButton.setOnClickListener(this);
	}

	/**
	 * This Method is used to implement the click events of the buttons
	 */
	@Override
	public void onClick(View v) {
		// A new Bundle on each click keeps a title from an earlier click from being passed on.
		data = new Bundle();
		switch (v.getId()) {
		case R.id.button_safety_checklist_first:
			mFragment = new VehicleChecklistFirst();
			data.putString("Title", "Vehicle Checklist - 1");
			callFragmentMethod();
			break;

		case R.id.button_safety_checklist_second:
			mFragment = new VehicleCheckListSecond();
			data.putString("Title", "Vehicle Checklist - 2");
			callFragmentMethod();

			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment that opens this one must set arguments with a "Title" string before it
		// resumes.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		// The listener is replaced on every resume, so the shared menu button acts for whichever
		// fragment resumed last.
		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				callHomeFragment();
			}
		});

	}

	/**
	 * Navigates back to the previous screen by popping the back stack
	 */
	private void callHomeFragment() {
		
		  FragmentManager fragmentManager =
		  getActivity().getSupportFragmentManager();
		  // FragmentManager carries out this pop later, when it next runs its pending operations,
		  // not within this call.
		  fragmentManager.popBackStack(); 
	}

	/**
	 * This Method is used to clear backstack of fragments
	 */
	public void clearBackStack(FragmentManager fragmentManager) {
		// The stack must hold at least one entry, since entry 0 is read. Popping its id
		// inclusively then removes every entry.
		int rootFragment = fragmentManager.getBackStackEntryAt(0).getId();
		fragmentManager.popBackStack(rootFragment,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	/**
	 * This Method is used to call the respective fragments
	 * */
	@SuppressLint("NewApi")
	public void callFragmentMethod() {
		// mFragment and data are both set in onClick just before this call.
		if (mFragment != null) {
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
		}
	}

}
