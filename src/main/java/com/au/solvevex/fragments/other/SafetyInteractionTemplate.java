/*
 * Builds a safety-interaction form at runtime and hands its inputs to a report task. onCreateView
 * inflates the layout once, and intViews fills three section containers with labelled rows, adding
 * each row's EditText to mEditTextArrayList in the order created. onResume sets up the header
 * controls held as static fields on Main. The back button leads to finishClass, and the done
 * button, labelled "Report", starts SaftyInstractionPdfAsynctask with the collected list. Activity
 * results reach the fragment through getResult, which intViews registers on Main. The hour and
 * minute fields are shared by the time-picker dialog and its listener.
 */
package com.au.solvevex.fragments.other;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.asynctask.SaftyInstractionPdfAsynctask;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.CompatibilityUtil;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class SafetyInteractionTemplate extends Fragment {
	// Also copied into CommonVariables.mContext, and both are refreshed in onResume.
	Context mContext = null;
	// The root view is cached across onCreateView calls so the fragment keeps its built rows and
	// their typed text.
	private View convertView = null;
	private ContentResolver mContentResolver = null;
	// Holds today's date with the time of day cleared, set in intViews.
	private Date curDate = null;
	private Calendar datetimeCalender = null;
	// Starting time for the time picker: seeded with the current time by setCurrentTimeOnView and
	// replaced by each time the user picks.
	private int hour, minute;

	// Today's date as dd/MM/yyyy text, derived from curDate.
	private String mDate = "";

	// Container for the top detail rows such as Name and Date.
	private LinearLayout mLinearLayoutEditTextTop;

	private LinearLayout linearLayout_safety_inspection_checks_checklist_2,
			linearLayout_action_required_checklist_2,
			linearLayout_authorisation_checklist_2;
	private String signaturePath = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		CommonVariables.mContext = mContext;
		mContentResolver = getActivity().getContentResolver();

		// Without this check, coming back from the back stack would inflate the layout again, and
		// intViews would add a second copy of every row to the list.
		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.fragment_safety_interaction_template, container,
					false);

			// Must run before any time picker can open, because the dialog reads hour and minute.
			setCurrentTimeOnView();
			intViews();

		}
		return convertView;
	}

	// Result callback installed on Main; it handles only request code 4444 and ignores all others.
	Main.GetResult getResult = new Main.GetResult() {

		@Override
		public void getLibraryData(int requestCode, int resultCode, Intent data) {

			switch (requestCode) {
			case 4444:
				try {
					// If the data, its extras or the "status" string are missing, the
					// NullPointerException is caught and the result is dropped.
					Bundle bundle = data.getExtras();

					if (bundle.getString("status").equalsIgnoreCase("done")) {

						signaturePath = bundle.getString("ImagePath");

						Bitmap signaturebitmap = CommonMethods
								.getSmallBitmap(signaturePath, mContentResolver);
						ByteArrayOutputStream signature_byteOS = new ByteArrayOutputStream();
						// Halves each side with integer division, so an 801x600 bitmap becomes
						// 400x300, then writes it as JPEG at quality 80 into the byte stream.
						signaturebitmap = Bitmap.createScaledBitmap(
								signaturebitmap,
								signaturebitmap.getWidth() / 2,
								signaturebitmap.getHeight() / 2, false);
						signaturebitmap.compress(Bitmap.CompressFormat.JPEG, 80,
								signature_byteOS);
					}

				} catch (NullPointerException e) {
				}
				break;
			}

		}

	};

	// Zero-pads to two digits for HH:mm text, for example 7 becomes "07" and 12 stays "12".
	private static String padding_str(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	// Order matters here: the containers and the list must exist before any add method runs,
	// because each one appends both to a container and to mEditTextArrayList.
	@SuppressWarnings("deprecation")
	private void intViews() {

		mLinearLayoutEditTextTop = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_edittext_safty_checklist_2);

		linearLayout_safety_inspection_checks_checklist_2 = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_safety_inspection_checks_checklist_2);
		linearLayout_action_required_checklist_2 = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_action_required_checklist_2);
		linearLayout_authorisation_checklist_2 = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_authorisation_checklist_2);

		// The list order equals the on-screen order, and the report task receives the list in this
		// order.
		mEditTextArrayList = new ArrayList<EditText>();

		// Routes activity results for this screen to getResult.
		Main.getResult = getResult;
		datetimeCalender = Calendar.getInstance(Locale.US);

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		try {
			// Formatting and then re-parsing drops the hours, minutes and seconds, leaving
			// midnight of today.
			curDate = (Date) dateFormat.parse(dateFormat.format(cal.getTime()));
			mDate = dateFormat.format(curDate);
		} catch (ParseException e) {
		}

		// viewType 0 gives plain text; 1, used for Date, turns the field into a tap-to-pick date.
		addViewFirst("Name:", 0);
		addViewFirst("Position:", 0);
		addViewFirst("Date:", 1);
		addViewFirst("Workplace:", 0);
		addViewFirst("Person(s) Interviewed:", 0);

		// Type 2 places the header in the safety-inspection container, where the observation rows
		// below also go.
		addSafetyChecklistRadioHeaderView(
				"Observations and Discussions", "", 2);
		observation_discussion("What are the hazards and related risks in this workplace?");
		observation_discussion("What controls are in place to control the risks and are they effective?");
		observation_discussion("Were there any unsafe conditions found?");
		observation_discussion("Safe behaviours observed");
		observation_discussion("Unsafe behaviours observed");

		observation_discussion("Discuss and agree actions regarding these observations/interactions to close-out the meeting");

		// Type 3 places this header in the action-required container, which quality_criteria also
		// fills.
		addSafetyChecklistRadioHeaderView("Quality Criteria", "", 3);
		quality_criteria("Did you have a purposeful interaction? ");
		quality_criteria("Did you give positive recognition? e.g. For Working Safely , Safe Behaviour, Safe Conditions");
		quality_criteria("Did you engage people in problem solving?");
		quality_criteria("Did you assess the risks of the work the people were doing?");
		quality_criteria("Have you discussed follow-up actions with people listed as responsible and set agreed timing for closure?");

	}

	@SuppressLint("RtlHardcoded")
	public void addViewFirst(String text, int viewType) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.view_incident_report_first, null);

		LinearLayout linearRoot = (LinearLayout) view;

		TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);

		final EditText datePicked = (EditText) linearRoot.getChildAt(1);
		datePicked.setTag(text);
		if (viewType == 0)
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
		else if (viewType == 1) {

			// Removing the key listener and focus means a tap fires onClick instead of opening the
			// keyboard, so the value comes only from CommonMethods.pickDate.
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked, getActivity());
				}
			});

		} else if (viewType == 3)
			datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
		else if (viewType == 4)
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
		else
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);

		mEditTextArrayList.add(datePicked);

		mLinearLayoutEditTextTop.addView(view);
	}

	// Adds a multi-line, sentence-capitalised text row to the safety-inspection container, tagged
	// with its question.
	public void observation_discussion(String text) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(
				R.layout.view_safty_inception_observation_discussion, null);

		LinearLayout linearRoot = (LinearLayout) view;

		TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);

		EditText editText = (EditText) linearRoot.getChildAt(1);
		editText.setTag(text);
		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		mEditTextArrayList.add(editText);

		linearLayout_safety_inspection_checks_checklist_2.addView(view);
	}

	// Adds a single-line text row, tagged with its question, to the action-required container.
	public void quality_criteria(String text) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(
				R.layout.view_safty_inception_observation_quality_criteria,
				null);

		LinearLayout linearRoot = (LinearLayout) view;

		TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);

		EditText editText = (EditText) linearRoot.getChildAt(1);
		editText.setTag(text);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);

		mEditTextArrayList.add(editText);

		linearLayout_action_required_checklist_2.addView(view);
	}

	// Uses the 24-hour field, so 2 PM stores hour 14.
	public void setCurrentTimeOnView() {
		final Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	// Inflates a header row, fills its first two TextViews and hides the third child. The row is
	// added only for type 1 to 4; any other type builds it and then discards it.
	public void addSafetyChecklistRadioHeaderView(String textPosition,
			String text, int type) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(
				R.layout.view_safechecklist_radio_header, null);

		view.setPadding(0, 20, 0, 20);

		LinearLayout linearRoot = (LinearLayout) view;

		TextView textViewPosition = (TextView) linearRoot.getChildAt(0);
		textViewPosition.setText(textPosition);

		TextView textView = (TextView) linearRoot.getChildAt(1);
		textView.setText(text);

		LinearLayout linearLayout = (LinearLayout) linearRoot.getChildAt(2);
		linearLayout.setVisibility(View.GONE);

		switch (type) {
		case 1:
			mLinearLayoutEditTextTop.addView(view);
			break;
		case 2:
			linearLayout_safety_inspection_checks_checklist_2.addView(view);
			break;
		case 3:
			linearLayout_action_required_checklist_2.addView(view);
			break;
		case 4:
			linearLayout_authorisation_checklist_2.addView(view);
			break;

		}
	}

	// Writes the picked time into whichever field mEditText last pointed at. For example, 14 and 5
	// become "14:05", are parsed as HH:mm and are shown as "2:05 PM" in the default locale's AM/PM
	// text. A parse failure leaves the field empty.
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@SuppressLint("SimpleDateFormat")
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			hour = selectedHour;
			minute = selectedMinute;

			String time = padding_str(hour) + ":" + padding_str(minute);

			System.out.println("TimePickerDialog =" + time);
			String displayValue = "";
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
				Date dateObj = dateFormatter.parse(time);
				SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
				displayValue = timeFormatter.format(dateObj);

			} catch (final ParseException e) {
			}

			if (mEditText != null)
				mEditText.setText(displayValue);
		}
	};

	// Set by a type-2 field's click just before its dialog opens, so the listener knows which
	// field to fill.
	private EditText mEditText = null;
	private ArrayList<EditText> mEditTextArrayList = null;

	@SuppressLint({ "InlinedApi", "RtlHardcoded" })
	public void addViewEditTextTop(String text, int viewType) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.view_safechecklist_first, null);

		LinearLayout linearLayout = (LinearLayout) view;

		LinearLayout linearInner = (LinearLayout) linearLayout.getChildAt(0);

		LinearLayout subInnerLast = (LinearLayout) ((LinearLayout) linearInner
				.getChildAt(0)).getChildAt(0);

		String[] strSplit = text.split("#");

		TextView textView = (TextView) subInnerLast.getChildAt(0);
		textView.setText(strSplit[0]);

		TextView textViewBelow = (TextView) subInnerLast.getChildAt(1);

		try {
			textViewBelow.setText(strSplit[1]);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		final EditText datePicked = (EditText) linearInner.getChildAt(1);
		datePicked.setTag(text);
		if (viewType == 0)
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
		else if (viewType == 1) {

			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked, getActivity());
				}
			});

		} else if (viewType == 2) {

			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mEditText = datePicked;
					TimePickerDialog mTimePickerDialog = new TimePickerDialog(
							getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							timePickerListener, hour, minute, false);
					mTimePickerDialog.show();
				}
			});

		} else if (viewType == 3)
			datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
		else if (viewType == 4)
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
		else
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);

		mEditTextArrayList.add(datePicked);

		mLinearLayoutEditTextTop.addView(view);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {

		super.onResume();
		mContext = getActivity();
		CommonVariables.mContext = mContext;

		// Hides the keyboard after a 300 ms delay, once the fragment is shown. The null check
		// covers the fragment being detached before the delay ends.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() == null)
					return;
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						convertView.getWindowToken(),

						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, 300);

		// Titles are cut to 30 characters on tablets and 18 on phones, with ".." added. A shorter
		// title makes substring throw, and the whole title is shown instead. For example, "Safety
		// Interaction Template" (27 characters) becomes "Safety Interaction.." on a phone but is
		// shown in full on a tablet.
		String strTitle = getArguments().getString("Title");
		try {
			if (CompatibilityUtil.isTablet(getActivity())) {
				Main.txtTitle.setText(strTitle.substring(0, 30) + "..");
			} else
				Main.txtTitle.setText(strTitle.substring(0, 18) + "..");
		} catch (IndexOutOfBoundsException e) {
			Main.txtTitle.setText(strTitle);
		}
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);

		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
						0);

				CommonMethods.closeSlideView();

				finishClass();
			}
		});

		// The done button ends up visible as the "Report" action for this screen.
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Report");
		Main.menuDoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
						0);

				// Passes the live field list, so the task reads whatever the user has typed at the
				// moment of the tap.
				new SaftyInstractionPdfAsynctask(getActivity(), mEditTextArrayList)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});

	}

	// Pops only the top back-stack entry.
	public void clearBackStack(FragmentManager fm) {
		fm.popBackStack();
	}

	// Shows a no-title, non-cancelable dialog with msg; its OK button closes it and leaves the
	// screen through finishClass.
	public void displayMessageAlert(Context mContext, String msg) {
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);
		dialog.dismiss();
		if (dialog.isShowing())
			;
		else
			dialog.show();
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				finishClass();

			}
		});
	}

	// Pops the back stack when it has entries; otherwise it replaces content_frame with a Home
	// fragment titled "Home". The animations are set before replace because they apply only to
	// operations added after them.
	public void finishClass() {

		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {

			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager
					.beginTransaction();
			Fragment fragment = new SafetyInteractionTemplate();
			fragmentTranjection.remove(fragment);

			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,
					R.anim.slide_back_out);

			fragmentTranjection.replace(R.id.content_frame, mFragment)
					.commit();

		}
	}

}
