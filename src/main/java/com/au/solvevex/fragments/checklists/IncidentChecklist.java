/*
 * Shows a screen with two buttons that open either the worker or the supervisor incident report,
 * passing its title in a Bundle to Main.changeFragment. The view is inflated once and cached in
 * convertView, so later onCreateView calls reuse it and its listeners. On each resume the fragment
 * takes over the toolbar widgets held as static fields on Main: it sets their title and visibility
 * and points the shared menu button at callHomeFragment. Going home empties the whole back stack
 * and then shows Home in content_frame.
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
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.incidents.Supervisor;
import com.au.solvevex.fragments.incidents.Worker;

public class IncidentChecklist extends Fragment implements View.OnClickListener {

	public Context mContext = null;
	private View convertView = null;

	private Button mSafetyChecklistFirstButton;
	private Button mSafetyChecklistSecondButton;

	private Fragment mFragment = null;

	private Bundle data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// When the fragment comes back from the back stack, the cached view is returned as it is,
		// without inflating again or binding listeners twice.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_incident_checklist, container, false);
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
		// Clicks from any view other than the two buttons fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.button_safety_checklist_first:
			mFragment = new Worker();
			data.putString("Title", "Incident Report-Worker");
			callFragmentMethod();
			break;

		case R.id.button_safety_checklist_second:
			mFragment = new Supervisor();
			data.putString("Title", "Incident Report-Supervisor");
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
				// The keyboard is hidden before the screen changes so it does not stay open over
				// Home.
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				callHomeFragment();
			}
		});

	}

	// navigate to Home Screen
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
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			// clearBackStack reads entry 0, so it is only called when the stack has at least one
			// entry.
			if (getActivity().getSupportFragmentManager()
					.getBackStackEntryCount() > 0) {
				clearBackStack(fragmentManager);
			}
			// Because the stack was cleared first, Home becomes its only entry.
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, mFragment).addToBackStack(null)
					.commit();
		}
	}

	/**
	 * This Method is used to clear backstack of fragments
	 */
	public void clearBackStack(FragmentManager fragmentManager) {
		// Popping inclusively from the first entry's id removes every entry: with three entries,
		// popping the first one's id leaves none.
		int rootFragment = fragmentManager.getBackStackEntryAt(0).getId();
		fragmentManager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	/**
	 * This Method is used to call the respective fragments
	 * */
	@SuppressLint("NewApi")
	public void callFragmentMethod() {
		// mFragment and data are set together in onClick just before this call.
		if (mFragment != null) {
			Main.changeFragment(mFragment, data,
					getActivity().getSupportFragmentManager(), true);
		}
	}

}
