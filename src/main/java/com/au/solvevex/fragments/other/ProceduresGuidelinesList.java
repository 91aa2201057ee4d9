/*
 * Menu screen with two buttons that open either the procedures list or the guidelines screen
 * through Main.changeFragment. onClick fills the mFragment and data fields and then calls
 * callFragmentMethod, which reads them, so those fields carry state between the two methods.
 * onResume sets the shared header in Main and makes its menu button clear the whole back stack and
 * show Home.
 */
package com.au.solvevex.fragments.other;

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
import com.au.solvevex.fragments.authentication.Home;

/**
 * Menu screen for choosing between procedures and guidelines
 */
public class ProceduresGuidelinesList extends Fragment implements View.OnClickListener {

	private Button mSafetyChecklistFirstButton, mSafetyChecklistSecondButton;
	/** Common */
	public Context mContext = null;
	private Bundle data;
	private View convertView = null;
	private Fragment mFragment = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so returning from the back stack reuses it and its
		// listeners instead of inflating again; mContext is set only on that first pass.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_procedures_guidelines_list, container, false);
			/** Initialise views */
			initViews();
			/** Context references */
			mContext = getActivity();

		}
		return convertView;
	}

	/**
	 * Initialize views
	 */
	private void initViews() {

		/** Safety Check list Button First */
		mSafetyChecklistFirstButton = convertView.findViewById(R.id.button_safety_checklist_first);
		
		/** Safety Check list Button Second */
		mSafetyChecklistSecondButton = convertView.findViewById(R.id.button_safety_checklist_second);

		/**
		 * Bind event to button
		 */
		mSafetyChecklistFirstButton.setOnClickListener(this);
		mSafetyChecklistSecondButton.setOnClickListener(this);


	}
	
	@Override
	public void onClick(View v) {
		// A new Bundle is made on each click, so each opened fragment gets its own arguments
		// object.
		data = new Bundle();
		switch (v.getId()) {

		// The first button opens Procedure titled "Procedures" and the second opens Guidlines
		// titled "Guidelines"; any other id leaves mFragment as it was and opens nothing.
		case R.id.button_safety_checklist_first:
			mFragment = new Procedure();
			data.putString("Title", "Procedures");
			callFragmentMethod();
			break;
			case R.id.button_safety_checklist_second:
				data.putString("Title", "Guidelines");
				mFragment = new Guidlines();
				callFragmentMethod();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requires a "Title" argument; without arguments this throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				callHomeFragment();
			}
		});

	}

	private void callHomeFragment() {
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		Bundle data = new Bundle();
		data.putString("Title", "");
		Fragment mFragment = new Home();
		if (mFragment != null) {
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			// clearBackStack reads entry 0, so it is called only when the back stack has at least
			// one entry.
			if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
				clearBackStack(fragmentManager);
			}
			// Home then becomes the one entry on the back stack.
			fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).addToBackStack(null).commit();
		}

	}

	/**
	 * Popping inclusively to the first entry's id removes every entry on the back stack.
	 */
	public void clearBackStack(FragmentManager manager) { 
		int rootFragment = manager.getBackStackEntryAt(0).getId();
		manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);     
	}

	/**
	 * Common fragment calling method
	 */
	@SuppressLint("NewApi")
	public void callFragmentMethod() {
		// Does nothing until onClick has set mFragment, so it must be called after both fields are
		// filled.
		if (mFragment != null) {
			Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(),true);
		}

	}


}
