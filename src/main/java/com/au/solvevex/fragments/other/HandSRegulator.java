/*
 * Builds a fixed directory of workplace health and safety regulators grouped by region. intViews
 * appends a header row for each region and a row for each regulator into one LinearLayout, so the
 * order of calls is the order on screen. Tapping a link row opens RegulatorsWebview with that
 * row's title and link through Main.changeFragment. onResume resets Main's shared header so the
 * menu button takes the user back off this screen.
 */
package com.au.solvevex.fragments.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonVariables;

public class HandSRegulator extends Fragment {
	// ------ Variable declaration ------
	private Bundle data;
	Context mContext = null;
	private View convertView = null;
	private Fragment mFragment = null;
	private LinearLayout mLinearLayoutEditTextTop;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mContext = CommonVariables.mContext = getActivity();
		// The rows are built once, on first inflation, and the same populated view is reused when
		// the fragment's view is recreated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_hands_regulator,
					container, false);
			intViews();
		}
		return convertView;
	}

	private void intViews() {

		mLinearLayoutEditTextTop = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_edittext_safty_checklist_2);
		// ----Africa (Central) Middle East----
		addSafetyChecklistRadioHeaderView("", "Africa (Central) Middle East", 1);
		addViewFirst("Angola", "www.sme.ao/index.php","Angola");
		addViewFirst("Abu Dhabi",
				"https://www.oshad.ae/en/pages/home.aspx","Abu Dhabi");
		addViewFirst(
				"Botswana",
				"www.gov.bw/en/Ministries-Authorities/Ministries/Ministry-of-LabourHome-Affairs-MLHA/Department-Units/Occupational-Health-and-Safety/","Botswana");
		addViewFirst("International Labour Organisation",
				"www.ilo.org/global/lang--en/index.htm","International Labour Organisation");
		addViewFirst("Namibia", "www.mol.gov.na/home","Namibia");

		// ----Asia----
		addSafetyChecklistRadioHeaderView("", "Asia", 2);
		// A row with an empty link shows only its title, because addViewFirst hides the empty link
		// view.
		addViewFirst("TBA", "","TBA");

		// ----Australia----
		addSafetyChecklistRadioHeaderView("", "Australia", 3);
		// An empty first argument hides the title line, so these rows show only their link; the
		// third argument, the region name, is still passed on as the web view's title.
		addViewFirst("", "http://www.worksafe.act.gov.au/health_safety","Australia");
		addViewFirst("", "www.workcover.nsw.gov.au","Australia");
		addViewFirst("", "http://www.worksafe.nt.gov.au/home.aspx","Australia");
		addViewFirst("", "www.worksafe.qld.gov.au","Australia");
		addViewFirst("", "www.safework.sa.gov.au","Australia");
		addViewFirst("", "worksafe.tas.gov.au","Australia");
		addViewFirst("", "www.worksafe.vic.gov.au","Australia");
		addViewFirst("", "www.commerce.wa.gov.au/worksafe","Australia");

		// ----New Zealand----
		addSafetyChecklistRadioHeaderView("", "New Zealand", 4);
		addViewFirst("", "www.worksafe.govt.nz","New Zealand");

		// ----Republic of Africa----
		addSafetyChecklistRadioHeaderView("", "Republic of Africa", 5);
		addViewFirst("", "www.labour.gov.za","Republic of Africa");

	}

	/*
	 * Adds a regulator entry; tapping the link opens it in RegulatorsWebview
	 */
	public void addViewFirst(String titleTxt, String linkTxt, final String titleBun) {
		LayoutInflater mInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Add the text layout to the parent layout
		View view = mInflater.inflate(R.layout.view_hands_regulators,
				null);
		// The row layout's root must be a LinearLayout whose child 0 is the title TextView and
		// child 1 the link TextView, or these casts fail.
		final LinearLayout linearRoot = (LinearLayout) view;
		TextView titleTextView = (TextView) linearRoot.getChildAt(0);
		titleTextView.setText(titleTxt);
		if (titleTxt.equalsIgnoreCase("")) {
			titleTextView.setVisibility(View.GONE);
		}

		TextView linkTextView = (TextView) linearRoot.getChildAt(1);
		linkTextView.setText(linkTxt);
		// Copied into finals so the click listener keeps this row's own values.
		final String link = linkTxt;
		final String title = titleBun;
		linkTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The data and mFragment fields are overwritten on each tap, so only the latest
				// tap's title and link are sent.
				data = new Bundle();
				mFragment = new RegulatorsWebview();
				data.putString("Title", "" + title);
				data.putString("Link", "" + link);
				if (mFragment != null)
					Main.changeFragment(mFragment, data,
							getActivity().getSupportFragmentManager(), true);
			}
		});

		linkTextView
				.setMovementMethod(LinkMovementMethod
						.getInstance());
		if (linkTxt.equalsIgnoreCase("")) {
			linkTextView.setVisibility(View.GONE);
		}

		// Rows are appended at the end, so they follow the order of calls in intViews.
		mLinearLayoutEditTextTop.addView(view);
	}

	public void addSafetyChecklistRadioHeaderView(String textPosition,
												  String text, int type) {
		LayoutInflater mInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Add the text layout to the parent layout
		View view = mInflater.inflate(R.layout.view_safechecklist_radio_header,
				null);
		// Puts 20 pixels above and below each region header to separate the groups.
		view.setPadding(0, 20, 0, 20);
		LinearLayout linearRoot = (LinearLayout) view;
		TextView textViewPosition = (TextView) linearRoot.getChildAt(0);
		textViewPosition.setText(textPosition);
		TextView textView = (TextView) linearRoot.getChildAt(1);
		textView.setText(text);
		// getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX to
		// avoid scaling it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.text_size_18));
		LinearLayout linearLayoutRight = (LinearLayout) linearRoot
				.getChildAt(2);
		// The right-hand part of the header layout is hidden, since here the header serves only as
		// a region title.
		linearLayoutRight.setVisibility(View.GONE);
		mLinearLayoutEditTextTop.addView(view);
	}

	public void onResume() {
		super.onResume();
		// Set again on each resume so the shared static points to this activity after returning
		// from another screen.
		mContext = CommonVariables.mContext = getActivity();
		// Throws if no arguments were supplied, since getArguments() is then null.
		Main.txtTitle.setText(getArguments().getString("Title"));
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

	private void callHomeFragment() {
		Main.txtTitle.setText(" ");
		Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);

		// Unlike HandSProjectTemplates, which clears the whole stack, this screen pops only one
		// entry.
		getActivity().getSupportFragmentManager().popBackStack();

	}

	/**
	 * <br>
	 *
	 * @param txt
	 *            : Displays Message text to the User
	 *            </br>
	 */
	@SuppressWarnings("deprecation")
	public void displayMessageAlert(Context mContext, String txt) {
		// Theme_Panel with no title and setCancelable(false) leave the OK button as the only way
		// to close the message.
		final Dialog dialog = new Dialog(mContext,
				android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(txt);
		dialog.dismiss(); // dismiss the already dialog box.
		if (!dialog.isShowing()) // check whether dialog box already shown or
			// not.
			dialog.show();

		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// After OK, finishClass leaves this screen.
				finishClass();
			}
		});

	}

	public void finishClass() {
		// Pops one entry when any exist; with an empty stack it puts Home in place through
		// Main.changeFragment.
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
			getActivity().getSupportFragmentManager().popBackStack();
		else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Main.changeFragment(new Home(), data,
					getActivity().getSupportFragmentManager(), false);
		}

	}
}
