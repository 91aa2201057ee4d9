/*
 * Builds a fillable review checklist form in code and hands its input widgets to a PDF task when
 * the toolbar's "Report" button is pressed. onCreateView inflates the layout once and intViews
 * fills four section containers in order. Each row helper inflates a row, finds its widgets by
 * child index, tags them with their label and appends them to a shared list, so list order follows
 * the order of calls in intViews. Signature images start a capture activity through the host
 * activity, and the result comes back through the getResult callback registered on Main. Time
 * fields share one listener that writes into whichever field opened the picker, and onResume
 * rewires Main's toolbar each time the fragment returns.
 */
package com.au.solvevex.fragments.checklists;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.asynctask.SwmsReviewPdfAsynctask;
import com.au.solvevex.helpers.common.CaptureSignature;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class SwmsReviewCheckList extends Fragment {
	// Host activity context, also copied into CommonVariables.mContext in onCreateView and
	// onResume.
	Context mContext = null;
	// Cached root view: onCreateView builds rows only while this is null, so returning to the
	// fragment neither rebuilds the form nor appends duplicates to the widget lists.
	private View convertView = null;
	private ContentResolver mContentResolver = null;
	private LinearLayout mLinearLayoutEditTextTop;
	// Containers for Parts B, C and D; Part A rows go into mLinearLayoutEditTextTop.
	private LinearLayout linearLayout_safety_inspection_checks_checklist_2,
			linearLayout_action_required_checklist_2,
			linearLayout_authorisation_checklist_2;
	// Today's date with the time of day removed, and mDate is the same date as "dd/MM/yyyy"; both
	// are set in intViews.
	private Date curDate = null;
	private Calendar datetimeCalender = null;
	// Starting time for each TimePickerDialog: seeded from the clock, then replaced by every time
	// the user picks, so the next picker opens at the last chosen time.
	private int hour = 0, minute = 0;
	private String mDate = "";
	// Set to a fresh file path by each addSignatureView call, then to the returned path after each
	// capture.
	private String signaturePath = null;
	// Field the shared timePickerListener writes into; each time-field click sets it just before
	// showing the dialog.
	private EditText mEditText = null;
	// Every text field, in the order intViews adds them: 4 from Part A, 4 from Part C, then 6 from
	// Part D.
	private ArrayList<EditText> mEditTextArrayList = null;
	// One group per Part B question, index-aligned with mEditTextDetailArrayList, because both are
	// appended in the same call.
	private ArrayList<RadioGroup> mRadioGroupsArrayList = null;
	// Signature images whose tags hold each image's file path; getResult and onDestroy read the
	// path from the tag.
	private ArrayList<ImageView> mSignatureArrayList = null;
	private ArrayList<EditText> mEditTextDetailArrayList = null;
	// Image whose tap started the latest signature capture; getResult puts the captured bitmap
	// here because the result carries no view reference.
	private ImageView imgSignature = null;

	// Left-pads to two digits for the "HH:mm" string parsed in timePickerListener: 7 gives "07"
	// and 12 stays "12".
	private static String padding_str(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	// convertView must be set before intViews runs, since intViews looks up the section containers
	// inside it.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = CommonVariables.mContext = (Context) getActivity();
		mContentResolver = getActivity().getContentResolver();
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_swms_review_checklist, container, false);
			setCurrentTimeOnView();
			intViews();
		}
		return convertView;
	}

	@Override
	public void onDestroy() {
		// Removes the signature image files named by each ImageView tag so captured files are not
		// left on storage.
		super.onDestroy();

		for (int i = 0; i < mSignatureArrayList.size(); i++) {
			File file = new File((String) mSignatureArrayList.get(i).getTag());
			if (file.exists()) {
				file.delete();
			}
		}
	}

	// Container lookups and list creation must come before any row helper runs, because every
	// helper adds to one container and to at least one list.
	private void intViews() {

		mLinearLayoutEditTextTop = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_edittext_safty_checklist_2);
		linearLayout_safety_inspection_checks_checklist_2 = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_safety_inspection_checks_checklist_2);
		linearLayout_action_required_checklist_2 = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_action_required_checklist_2);
		linearLayout_authorisation_checklist_2 = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_authorisation_checklist_2);

		mEditTextArrayList = new ArrayList<EditText>();
		mRadioGroupsArrayList = new ArrayList<RadioGroup>();
		mSignatureArrayList = new ArrayList<ImageView>();
		mEditTextDetailArrayList = new ArrayList<EditText>();
		// Registers the activity-result handler on Main, which forwards signature capture results
		// to this fragment.
		Main.getResult = getResult;

		// current date and time
		datetimeCalender = Calendar.getInstance(Locale.US);
		Calendar cal = Calendar.getInstance();
		// Formatting and then parsing with a day-only pattern drops the hours, minutes and seconds
		// from the current time.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			curDate = dateFormat.parse(dateFormat.format(cal.getTime()));
			mDate = dateFormat.format(curDate);
		} catch (ParseException e) {
		}
		// Header type 1 puts the Part A title into the top container.
		addSafetyChecklistRadioHeaderView("Part A - Project Details", "", 1);
		this.addViewFirst("Project Name:", 0);
		this.addViewFirst("Project Address:", 0);
		this.addViewFirst("Project Manager:", 0);
		this.addViewFirst("Contractor:", 0);

		addSafetyChecklistRadioHeaderView("Part B - Safety Inspection Checks",
				"", 2);
		ArrayList<String> radioView = getSafetyChecklistVehicleFitForPurposeData();
		// Numbers 1 to 9 get a leading space so they line up with "10": the ten questions show as
		// " 1" through " 9" and then "10".
		for (int i = 0; i < radioView.size(); i++) {
			if (i < 9) {
				addSafetyChecklistVehicleFitForPurposeView(" " + (i + 1),
						radioView.get(i));
			} else {
				addSafetyChecklistVehicleFitForPurposeView("" + (i + 1),
						radioView.get(i));
			}
		}

		addSafetyChecklistRadioHeaderView("Part C - Action Required", "", 3);
		this.action_required("Further Action Required", 0);
		// viewType 1 makes this a read-only field filled by a date picker.
		this.action_required("Completion Date", 1);
		this.action_required("Completed By", 0);
		this.action_required("Authorised", 0);

		addSafetyChecklistRadioHeaderView("Part D - Authorisation", "", 4);
		// Each of the three Part D blocks adds a name field, a date field and a signature image,
		// in that order.
		this.authorisation("Approved Person:", 0);
		this.authorisation("Date:", 1);
		this.addSignatureView("Approved Person:", "one");

		this.authorisation("Contractor Approval Person:", 0);
		this.authorisation("Date:", 1);
		this.addSignatureView("Contractor Approval Person:", "two");

		this.authorisation("Contractor:", 0);
		this.authorisation("Date:", 1);
		this.addSignatureView("Contractor:", "three");

	}

	// Adds a labelled text field to Part D: the row's child 0 is the label and child 1 the
	// EditText, which is tagged with the label text. The three "Date:" fields share one tag, so
	// only their list position tells them apart.
	public void authorisation(String text, int viewType) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_incident_report_first, null);

		LinearLayout linearRoot = (LinearLayout) view;
		TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);

		final EditText datePicked = (EditText) linearRoot.getChildAt(1);
		datePicked.setTag(text);

		// 0 gives a text keyboard, 1 a tap-to-pick date, 3 a phone keypad, 4 a date/time keyboard,
		// and any other value, 2 included, falls back to text.
		switch (viewType) {
		case 0:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:
			// With no key listener and no focus, a tap cannot open the keyboard and only triggers
			// the click listener that shows the date picker.
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked, getActivity());
				}
			});
			break;
		case 3:
			datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;

		default:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		mEditTextArrayList.add(datePicked);
		linearLayout_authorisation_checklist_2.addView(view);
	}

	// Same row and viewType handling as authorisation, but the row goes into the Part C container.
	public void action_required(String text, int viewType) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_incident_report_first, null);

		LinearLayout linearRoot = (LinearLayout) view;
		TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);

		final EditText datePicked = (EditText) linearRoot.getChildAt(1);
		datePicked.setTag(text);

		switch (viewType) {
		case 0:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked, getActivity());
				}
			});
			break;
		case 3:
			datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;

		default:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		mEditTextArrayList.add(datePicked);
		linearLayout_action_required_checklist_2.addView(view);
	}

	// Same row and viewType handling as authorisation, but the row goes into the top Part A
	// container.
	public void addViewFirst(String text, int viewType) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_incident_report_first, null);

		LinearLayout linearRoot = (LinearLayout) view;
		TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);

		final EditText datePicked = (EditText) linearRoot.getChildAt(1);
		datePicked.setTag(text);

		switch (viewType) {
		case 0:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked, getActivity());
				}
			});
			break;
		case 3:
			datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;

		default:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		mEditTextArrayList.add(datePicked);
		mLinearLayoutEditTextTop.addView(view);
	}

	// Seeds the time picker default from the device clock in 24-hour form, for example 14 and 5 at
	// 2:05 PM.
	public void setCurrentTimeOnView() {

		final Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

	}

	// Adds one Part B question row. Inside the inner layout, child 0 shows the number, child 2 the
	// question, and child 4 holds the RadioGroup (child 0) and a detail EditText (child 1). The
	// group is tagged with the question text.
	public void addSafetyChecklistVehicleFitForPurposeView(String textPosition,
			String text) {
		final LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.view_swmsreceivechecklist_radio, null);

		LinearLayout linearRoot = (LinearLayout) view;
		LinearLayout linearInner = (LinearLayout) linearRoot.getChildAt(0);

		TextView textViewPosition = (TextView) linearInner.getChildAt(0);
		textViewPosition.setText(textPosition);

		TextView textView = (TextView) linearInner.getChildAt(2);
		textView.setText(text);

		LinearLayout linearlayoutRadioEdit = (LinearLayout) linearInner
				.getChildAt(4);
		final RadioGroup radioGroup = (RadioGroup) linearlayoutRadioEdit
				.getChildAt(0);
		final EditText editText = (EditText) linearlayoutRadioEdit.getChildAt(1);

		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

		// Yes
		((RadioButton) radioGroup.getChildAt(0))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked)
							((RadioButton) radioGroup.getChildAt(0))
									.setChecked(true);
					}
				});

		// NO
		((RadioButton) radioGroup.getChildAt(1))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked)
							((RadioButton) radioGroup.getChildAt(1))
									.setChecked(true);
					}
				});

		// N/A
		((RadioButton) radioGroup.getChildAt(2))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked)
							((RadioButton) radioGroup.getChildAt(2))
									.setChecked(true);
					}
				});
		radioGroup.setTag(text);
		// Both lists grow together here, which keeps the answer group and the detail field of
		// question i at the same index.
		mRadioGroupsArrayList.add(radioGroup);
		mEditTextDetailArrayList.add(editText);

		linearLayout_safety_inspection_checks_checklist_2.addView(view);
	}

	// Adds a section title row: child 0 gets the title, child 1 the subtitle, and child 2 is
	// hidden except for type 2 (Part B). Type values outside 1 to 4 add nothing to the screen.
	public void addSafetyChecklistRadioHeaderView(final String textPosition,
			final String text, final int type) {
		final LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_swmsreviewlist_radio_header,
				null);
		view.setPadding(0, 10, 0, 10);
		LinearLayout linearRoot = (LinearLayout) view;
		TextView textViewPosition = (TextView) linearRoot.getChildAt(0);
		textViewPosition.setText(textPosition);

		TextView textView = (TextView) linearRoot.getChildAt(1);
		textView.setText(text);

		LinearLayout layout = (LinearLayout) linearRoot.getChildAt(2);
		layout.setVisibility(View.GONE);

		switch (type) {
		case 1:
			mLinearLayoutEditTextTop.addView(view);
			break;
		case 2:
			layout.setVisibility(View.VISIBLE);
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

	// Adds a tappable signature image to Part D. A new file path from CommonMethods.getFileName is
	// stored in the image's tag before any capture happens. The tap passes that path to
	// CaptureSignature as "ImagePath" with request code 4444. The text parameter only feeds
	// console output.
	public void addSignatureView(final String text,
			final String signatureRole) {
		final LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.view_swmsreviewchecklist_signature, null);
		TextView textView = (TextView) view
				.findViewById(R.id.textView_signature_msg);
		textView.setText("Signature:");

		LinearLayout linearRoot = (LinearLayout) view;
		LinearLayout linearInnerimage = (LinearLayout) linearRoot.getChildAt(0);
		// The ImageView sits at child 0 of the second child of the root's first child.
		linearInnerimage = (LinearLayout) linearInnerimage.getChildAt(1);

		String tagString = text;
		System.out.println("Jordan:" + tagString);

		final ImageView signature = (ImageView) linearInnerimage.getChildAt(0);
		signaturePath = CommonMethods.getFileName(getActivity());

		signature.setTag(signaturePath);

		signature.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records which signature image is waiting, since only one capture result is
				// handled at a time.
				imgSignature = signature;
				Intent intent = new Intent(getActivity(),
						CaptureSignature.class);
				intent.putExtra("ImagePath", signature.getTag().toString());
				// Started from the activity rather than the fragment, so the result reaches Main,
				// which passes it to getResult.
				getActivity().startActivityForResult(intent, 4444);
			}
		});
		mSignatureArrayList.add(signature);
		linearLayout_authorisation_checklist_2.addView(view);
	}

	// Adds a Part A style row whose text is "label#subtitle". For example, "Driver Name#First and
	// Last Name" sets both lines, while "Registration No.#" splits to a single element because
	// split drops trailing empty strings. viewType 2 opens a time picker instead of a date picker.
	public void addViewEditTextTop(String text, int viewType) {
		final LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_first, null);
		LinearLayout linearRoot;
		final EditText editText;
		linearRoot = (LinearLayout) view;
		LinearLayout linearInner = (LinearLayout) linearRoot.getChildAt(0);
		LinearLayout subInnerLast = (LinearLayout) linearInner.getChildAt(0);
		subInnerLast = (LinearLayout) subInnerLast.getChildAt(0);

		final String[] strSplit = text.split("#");

		TextView textView = (TextView) subInnerLast.getChildAt(0);
		textView.setText(strSplit[0]);
		TextView textViewBelow = (TextView) subInnerLast.getChildAt(1);
		// With no text after '#', strSplit has one element and the caught exception leaves the
		// subtitle as the layout set it.
		try {
			textViewBelow.setText(strSplit[1]);
		} catch (ArrayIndexOutOfBoundsException e) {
		}

		editText = (EditText) linearInner.getChildAt(1);
		editText.setTag(text);

		switch (viewType) {
		case 0:
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:
			editText.setKeyListener(null);
			editText.setCursorVisible(false);
			editText.setPressed(false);
			editText.setFocusable(false);
			editText.setInputType(InputType.TYPE_CLASS_DATETIME);
			editText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(editText, getActivity());
				}
			});
			break;
		case 2:
			editText.setKeyListener(null);
			editText.setCursorVisible(false);
			editText.setPressed(false);
			editText.setFocusable(false);
			editText.setInputType(InputType.TYPE_CLASS_DATETIME);

			editText.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) {
					// Sets the target before the dialog opens so the shared listener fills this
					// field.
					mEditText = editText;
					TimePickerDialog mTimePickerDialog = new TimePickerDialog(
							getActivity(),
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							timePickerListener, hour, minute, false);
					mTimePickerDialog.show();
				}
			});
			break;
		case 3:
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			editText.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;

		default:
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		mEditTextArrayList.add(editText);
		mLinearLayoutEditTextTop.addView(view);
	}

	// Adds a row with two fields side by side, built from "first#second" text such as "Date
	// Out:#Date In:". Without a '#', reading strSplit[1] throws, because nothing here catches it.
	// Both fields get the same viewType and are tagged with their own half of the text.
	public void addViewEditTextDateTineInOutView(String text, int viewType) {
		final LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safety_checklist_date_in_out,
				null);
		LinearLayout linear = (LinearLayout) view;
		LinearLayout linearRootFirst;
		linearRootFirst = (LinearLayout) linear.getChildAt(0);

		LinearLayout subInnerFirst = (LinearLayout) linearRootFirst.getChildAt(0);
		subInnerFirst = (LinearLayout) subInnerFirst.getChildAt(0);
		final String[] strSplit = text.split("#");

		TextView textViewFirst = (TextView) subInnerFirst.getChildAt(0);
		textViewFirst.setText(strSplit[0]);
		// The second column sits at child index 2 of the row.
		LinearLayout linearRootSecond = (LinearLayout) linear.getChildAt(2);

		LinearLayout subinnerSecond = (LinearLayout) linearRootSecond.getChildAt(0);
		subinnerSecond = (LinearLayout) subinnerSecond.getChildAt(0);
		TextView textViewSecond = (TextView) subinnerSecond.getChildAt(0);
		textViewSecond.setText(strSplit[1]);

		final EditText datePicked = (EditText) linearRootFirst.getChildAt(1);
		datePicked.setTag(strSplit[0]);

		switch (viewType) {
		case 0:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked, getActivity());
				}
			});
			break;
		case 2:

			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);

			datePicked.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) {
					mEditText = datePicked;
					TimePickerDialog mTimePickerDialog = new TimePickerDialog(
							getActivity(),
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							timePickerListener, hour, minute, false);
					mTimePickerDialog.show();
				}
			});

			break;
		case 3:
			datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;

		default:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		// The first field is added to the list before the second, so each pair keeps that order.
		mEditTextArrayList.add(datePicked);

		final EditText datePicked2 = (EditText) linearRootSecond.getChildAt(1);
		datePicked2.setTag(strSplit[1]);
		switch (viewType) {
		case 0:
			datePicked2.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 1:

			datePicked2.setKeyListener(null);
			datePicked2.setCursorVisible(false);
			datePicked2.setPressed(false);
			datePicked2.setFocusable(false);
			datePicked2.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked2, getActivity());
				}
			});
			break;
		case 2:
			datePicked2.setKeyListener(null);
			datePicked2.setCursorVisible(false);
			datePicked2.setPressed(false);
			datePicked2.setFocusable(false);
			datePicked2.setInputType(InputType.TYPE_CLASS_DATETIME);

			datePicked2.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) {
					mEditText = datePicked2;
					TimePickerDialog mTimePickerDialog = new TimePickerDialog(
							getActivity(),
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							timePickerListener, hour, minute, false);
					mTimePickerDialog.show();
				}
			});

			break;
		case 3:
			datePicked2.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			datePicked2
					.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;

		default:
			datePicked2.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		mEditTextArrayList.add(datePicked2);
		mLinearLayoutEditTextTop.addView(view);
	}

	// Main calls this with activity results. For request 4444 with status "done", it loads a
	// reduced bitmap from the returned path into the waiting image and moves the tag to that path,
	// so the PDF task and onDestroy use the captured file. A missing intent, extras or status ends
	// in the caught NullPointerException with no change. Other request codes are ignored.
	Main.GetResult getResult = new Main.GetResult() {

		@Override
		public void getLibraryData(int requestCode, int resultcode, Intent data) {
			switch (requestCode) {
			case 4444:
				try {
					Bundle bundle = data.getExtras();
					if (bundle.getString("status").equalsIgnoreCase("done")) {
						signaturePath = bundle.getString("ImagePath");
						Bitmap signaturebitmap = CommonMethods.getSmallBitmap(signaturePath, mContentResolver);
						imgSignature.setImageBitmap(signaturebitmap);
						imgSignature.setTag(signaturePath);
					}
				} catch (NullPointerException e) {
				}
				break;
			}
		}
	};

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			// Keeps the choice as the default for the next picker.
			hour = selectedHour;
			minute = selectedMinute;
			// Builds a 24-hour string and reformats it as 12-hour: 14 and 5 give "14:05", shown as
			// "2:05 PM" with English AM/PM markers.
			String time = (padding_str(hour)) + ":"
					+ (padding_str(minute) + "");

			System.out.println("TimePickerDialog =" + time);

			String displayValue = "";
			SimpleDateFormat dateFormatter;
			try {
				dateFormatter = new SimpleDateFormat("HH:mm");
				Date date = dateFormatter.parse(time);
				SimpleDateFormat timeFormatter = new SimpleDateFormat(
						"h:mm a");
				displayValue = timeFormatter.format(date);
			} catch (ParseException e) {
			}
			// If no field is targeted, the chosen time is only stored in hour and minute.
			if (mEditText != null)
				mEditText.setText(displayValue);
		}

	};

	// Each entry is "first#second" text in the form addViewEditTextDateTineInOutView expects.
	public ArrayList<String> getSafetyChecklistDateTimeInOut() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Date Out:#Date In:");
		data.add("Time Out:#Time In:");
		data.add("Odo Reading Out:#Odo Reading In:");
		return data;
	}

	// The Part B questions; their order fixes the numbers 1 to 10 that intViews shows.
	private ArrayList<String> getSafetyChecklistVehicleFitForPurposeData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Is the SWMS current?");
		data.add("Is the SWMS specific to the actual task being conducted?");
		data.add("Have all persons working on the task covered by the SWMS been involved in its development?");
		data.add("Have all the persons involved in the task signed on to the SWMS?");
		data.add("Has the supervisor reviewed and signed off on the SWMS?");
		data.add("Is the sequence of steps in logical order?");
		data.add("Have all the potential hazards related to the task been identified?");
		data.add("Has a risk score been completed for each potential hazard?");
		data.add("Is the risk score for the hazard at an acceptable level?");
		data.add("Has the hierarchy of controls being used?");
		return data;
	}

	public ArrayList<String> getSafetyChecklistInVehicleData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("No loose or unsecured items");
		data.add("Seat belts are to be worn by driver and all passengers");
		return data;
	}

	public ArrayList<String> getSafetyChecklistEmergencyResponseData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("First aid kit available and sufficient");
		data.add("Fire extinguisher available and in service (4WD\ufffds only)");
		data.add("Details of contacts for emergency /accidents present");
		data.add("Means for (emergency) communication available");
		return data;
	}

	// Entries use the "label#subtitle" form read by addViewEditTextTop; the empty entry gives a
	// row with an empty label.
	public ArrayList<String> getSafetyChecklistEdittextTopData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Registration No.#");
		data.add("Driver Name#First and Last Name");
		data.add("Project Name & No#(In Full):");
		data.add("");
		return data;
	}

	@Override
	public void onResume() {
		super.onResume();
		mContext = CommonVariables.mContext = (Context) getActivity();
		// Hides the keyboard after 300 ms. The null check covers the fragment detaching during the
		// delay.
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

		// Needs an arguments bundle containing "Title"; without the bundle, getArguments() returns
		// null and this line throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.txtTitle.setTextAppearance(getActivity().getApplicationContext(),
				R.style.HeaderTitleStyle);
		Main.Slide_Home_Logo.setVisibility(View.GONE);

		// The done button is hidden here but made visible again below with the label "Report"; the
		// add button stays hidden.
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		// The menu button becomes a back button that hides the keyboard, closes the slide view and
		// leaves through finishClass.
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Report");
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// Passes the live widget lists, so the report reflects what is on screen when the
				// button is pressed. THREAD_POOL_EXECUTOR runs the task in parallel instead of on
				// AsyncTask's default serial executor.
				new SwmsReviewPdfAsynctask(getActivity(), mEditTextArrayList,
						mRadioGroupsArrayList, mSignatureArrayList,
						mEditTextDetailArrayList)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
	}

	// Pops every back-stack entry, the first one included. The back stack must not be empty,
	// because getBackStackEntryAt(0) throws when there are no entries.
	public void clearBackStack(android.support.v4.app.FragmentManager manager) {
		int rootFragment = manager.getBackStackEntryAt(0).getId();
		manager.popBackStack(rootFragment,
				android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	// Shows a full-panel, non-cancelable message with no title; its OK button closes the dialog
	// and leaves the screen through finishClass.
	public void displayMessageAlert(Context mContext, String msg) {

		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);

		text.setText(msg);
		dialog.dismiss();
		if (!dialog.isShowing())
			dialog.show();
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finishClass();
			}
		});
	}

	// Goes back one step when the back stack has entries; otherwise it replaces the content frame
	// with Home, titled "Home", using the slide-back animations.
	public void finishClass() {
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager
					.beginTransaction();
			Fragment fragment = new SwmsReviewCheckList();
			fragmentTranjection.remove(fragment);
			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,
					R.anim.slide_back_out);
			fragmentTranjection.replace(R.id.content_frame, mFragment)
					.commit();
		}
	}
}
