/*
 * Menu of three health and safety templates. In onClick, each button picks a target fragment and a
 * title and stores both in the data and mFragment fields; callFragmentMethod then hands them to
 * Main.changeFragment, so those fields must be set before that call. onResume resets Main's shared
 * header and makes the menu button clear the back stack and return to Home.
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
import com.au.solvevex.fragments.checklists.SwmsReviewCheckList;

public class HandSProjectTemplates extends Fragment implements
		View.OnClickListener {
	// ------ Variable declaration ------

	private Button mSwmsChecklistFirstButton, mSwmsChecklistSecondButton,
			mSwmsChecklistThirdButton;

	private Bundle data;
	public Context mContext = null;
	private View convertView = null;
	private Fragment mFragment = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is inflated once and reused on later onCreateView calls, so button binding and
		// the mContext assignment happen only on first creation.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_swms_checklist,
					container, false);
			initViews();
			mContext = getActivity();
		}
		return convertView;
	}

	/* Binds the template buttons and their click handling */
	private void initViews() {
		mSwmsChecklistFirstButton = (Button) convertView
				.findViewById(R.id.button_swms_checklist_first);
		mSwmsChecklistFirstButton.setOnClickListener(this);
		mSwmsChecklistSecondButton = (Button) convertView
				.findViewById(R.id.button_swms_checklist_second);
		mSwmsChecklistSecondButton.setOnClickListener(this);
		mSwmsChecklistThirdButton = (Button) convertView
				.findViewById(R.id.button_swms_checklist_third);
		mSwmsChecklistThirdButton.setOnClickListener(this);
	}

	/* On Click Event Declarations */
	@Override
	public void onClick(View v) {
		// A fresh Bundle on each click keeps a title from an earlier click out of the next
		// fragment's arguments.
		data = new Bundle();
		switch (v.getId()) {
		case R.id.button_swms_checklist_first:
			mFragment = new SafeWorkMethodStatement();
			data.putString("Title", "Safe Work Method Statement Form (SWMS)");
			callFragmentMethod();
			break;
		case R.id.button_swms_checklist_second:
			mFragment = new SafetyInteractionTemplate();
			data.putString("Title", "Health and Safety Interaction");
			callFragmentMethod();
			break;
		case R.id.button_swms_checklist_third:
			mFragment = new SwmsReviewCheckList();
			data.putString("Title", "SWMS Review Checklist");
			callFragmentMethod();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Needs a "Title" argument; if the caller set no arguments, getArguments() is null and
		// this throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		// Reapplies HeaderTitleStyle because every screen shares this title view.
		Main.txtTitle.setTextAppearance(getActivity()
				.getApplicationContext(), R.style.HeaderTitleStyle);
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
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

	/* Returns to the home screen, clearing the back stack */
	private void callHomeFragment() {
		Bundle data = new Bundle();
		Fragment mFragment = null;
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);

		data.putString("Title", "");
		mFragment = new Home();
		if (mFragment != null) {
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();

			// clearBackStack reads getBackStackEntryAt(0), so it needs a non-empty stack; after
			// clearing, Home is added as the only entry.
			if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
				clearBackStack(fragmentManager);

			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, mFragment).addToBackStack(null)
					.commit();
		}
	}

	public void clearBackStack(FragmentManager fragmentManager) {
		// Popping inclusively to the oldest entry's id removes every entry; for example, with
		// entries A, B and C, popping to A's id removes all three.
		int rootFragment = fragmentManager.getBackStackEntryAt(0).getId();
		fragmentManager.popBackStack(rootFragment,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@SuppressLint("NewApi")
	public void callFragmentMethod() {
		// Does nothing until a button case has set mFragment.
		if (mFragment != null)
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
	}

}
