package com.au.solvevex.fragments.groups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.other.AddGroupSelectUser;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;

/**
 * This is for Create a New Group Here Enter Group Name and click on next button to select user to add from your favorite list
 * 
 */

@SuppressLint("NewApi")
public class AddGroupActivity extends Fragment {

	/**
	 * The Fragment is named as an activity but is hosted inside Main; the shared Main toolbar
	 * buttons are reconfigured here for this screen.
	 */
	Context mContext;
	// Button to click the next screen or previous screen
	Button btn_Back, btn_Next;
	// displays the title of screen
	TextView txt_Title;
	// class object to validate user data
	Validation validation;
	// The bundle class to send and receive data from one class to another
	// fragment
	Bundle mData;
	// page view object to view the pages
	private View convertView;
	// fragment object to navigate from one fragment to another
	Fragment mFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This calls Fragment.onCreate from inside onCreateView, so its work runs again each time
		// the view is built.
		super.onCreate(savedInstanceState);
		// sets the layout to fragment
		convertView = inflater.inflate(R.layout.activity_add_group, container,
				false);
		// The shared CommonVariables.mContext must point at the current activity before createView
		// and setListners run.
		CommonVariables.mContext = getActivity();
		mContext = getActivity();
		createView();
		setListners();
		return convertView;
	}

	/**
	 * The inserted text is dropped only when all of it appears as one run inside this string. A
	 * single typed "#" or "()" is removed, while "a#" passes through.
	 */
	private String blockCharacterSet = "~#^|$%&*!./@+*()_-?,:;'";
	EditText addgroup_edit;

	private InputFilter filter = new InputFilter() {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			// Returning "" discards the inserted text, and returning null keeps it unchanged.
			// Empty input also yields "", which has the same effect.
			if (source != null && blockCharacterSet.contains(("" + source))) {
				return "";
			}
			return null;
		}
	};

	/**
	 * initializes all the views
	 */
	private void createView() {
		// Next starts disabled and is enabled by the watcher below once the field holds text.
		Main.menuDoneButton.setEnabled(false);
		mData = new Bundle();
		validation = new Validation(mContext);
		addgroup_edit = (EditText) convertView.findViewById(R.id.addgroup_edit);
		addgroup_edit.setFilters(new InputFilter[] { filter });
		addgroup_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only enables the button; nothing in this watcher disables it.
				if (s.toString().length() > 0) {
					Main.menuDoneButton.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Sets the listener for views
	 */
	private void setListners() {
		// This requires a "Title" argument; getArguments() must be non-null here.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);

		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Next");
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);

		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				finishClass();
			}
		});
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

				// Splitting on single spaces: "Family" gives 1 part, "Family " gives 1 (trailing
				// empties are dropped), and "My Group" or " Family" gives 2, which is rejected
				// below.
				String[] arr = addgroup_edit.getText().toString().split(" ");
				String strName = addgroup_edit.getText().toString();
				System.out.println("strName.length() ="+arr.length);
				// The checks run in this order: name characters, then network, then the
				// single-word rule. Only the first failure is reported.
				if (!validation.checkName(strName)) {
					Main.displayMessageAlert(
							getActivity(),
							"Please do not enter special characters or numbers.",
							false);
				} else if (!validation.checkNetworkRechability(mContext)) {
					Main.displayMessageAlert(mContext, getResources()
							.getString(R.string.no_internet), false);
				} else if (arr.length>1) {
					Main.displayMessageAlert(
							getActivity(),
							"Please do not enter special characters or numbers.",
							false);
				} else {
					// Collect Bundle data and send to next screen.

					mData.putString("GroupName", strName);
					// Only the "GroupName" key is set here; AddGroupSelectUser receives it through
					// mData.
					mFragment = new AddGroupSelectUser();
					callFragmentMethod();
				}
			}
		});
	}

	/*
	 * Call the next fragment (screen) of application
	 */
	public void callFragmentMethod() {
		// Navigation is skipped while mFragment is null.
		if (mFragment != null) {
			Main.changeFragment(mFragment, mData, getActivity()
					.getSupportFragmentManager(), true);
		}
	}

	/*
	 * This method id is responsible for move backward between fragments
	 */
	public void finishClass() {
		// This goes back when there is history. Otherwise it replaces the screen with Home titled
		// "Home", so Back never leaves an empty container.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Main.changeFragment(new Home(), data, getActivity()
					.getSupportFragmentManager(), true);
		}
	}

	/*
	 * This method is called in all cases (creation, on return from other
	 * classes) of execution of class
	 */
	@Override
	public void onResume() {
		super.onResume();
		CommonVariables.mContext = getActivity();
		// getting activity on front or not
		CommonVariables._isClassAccess = true;

		// The keyboard is hidden on every resume, including returns from later screens.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(convertView.getApplicationWindowToken(), 0);
	}
}
