/*
 * Builds a vehicle safety checklist form at runtime and, when the toolbar "Report" button is
 * pressed, passes the collected inputs to VehicleChecklistSecondPdfAsyncTask. intViews inflates
 * small row layouts into two containers: the top one gets the registration, driver and project
 * fields, a signature slot, the date, time and odometer out/in pairs, and three numbered radio
 * sections; the second gets the "actions to be taken" rows. Every input view is appended to one of
 * four lists as it is created, so the order of the add calls fixes the order of each list. The
 * signature is drawn in CaptureSignature under request code 4444 and comes back through the
 * receiver stored in Main.getResult, which turns it into an iText Image. All time fields share one
 * listener, which uses the mEditText, hour and minute fields to know what to fill and where the
 * next picker opens.
 */
package com.au.solvevex.fragments.checklists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.au.solvevex.helpers.asynctask.VehicleChecklistSecondPdfAsyncTask;
import com.au.solvevex.helpers.common.CaptureSignature;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Config;
import com.itextpdf.text.Image;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * Purpose : Vehicle Checklist 
 * 
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class VehicleCheckListSecond extends Fragment {

	// The top container holds every fixed row, in creation order. The add-more container holds
	// only action rows, and the delete handler walks it by child index, expecting each child to
	// have the action-row nesting.
	private LinearLayout mLinearLayoutEditTextTop, mLinearLayoutAddMoreSafetyChecklist;
	// Package-private. It is set to the host activity in both onCreateView and onResume, and used
	// to build and dismiss the delete dialog.
	Context mContext = null;
	// Cached root view. onCreateView builds rows only while this is null, so a re-created view for
	// the same instance returns this tree and the lists stay matched to their views instead of
	// gaining duplicate rows.
	private View convertView = null;
	// Passed to CommonMethods.getSmallBitmap when the captured signature file is loaded.
	private ContentResolver mContentResolver = null;
	private Button mAddMore;
	// Label number of the newest action row. It starts at 1 for the first row, is incremented
	// before each added row, and is recounted from the rows left after a delete.
	private int mAddMoreCount = 1;

	/** Initialize Image view **/
	private ImageView imgSignature = null;

	/** Initialize Date variable **/
	private Date curDate = null;

	/** Initialize TimePicker variable **/
	private int day = 0;
	private int month = 0;
	private int year = 0;
	// Hour and minute seed every TimePickerDialog. They are set to the current time when the view
	// is built, then overwritten by each pick, so the next picker opens at the last chosen time.
	private int hour = 0;
	private int minute = 0;
	// Holds today's date as dd/MM/yyyy text, set in intViews; it stays "" if the parse there
	// fails.
	private String mDate = "";

	/* Signature */
	private String signaturePath = null;

	/** Initialize EditText variable **/
	private EditText mEditText = null;

	/**
	 * ArrayList
	 **/
	private ArrayList<EditText> mEditTextArrayList = null;
	// mEditTextArrayList ends with nine fields in this order: registration, driver, project, date
	// out, date in, time out, time in, odo out, odo in. The radio group list and the radio comment
	// list below are parallel: index i of both belongs to the same checklist item.
	private ArrayList<RadioGroup> mRadioGroupsArrayList = null;
	private ArrayList<EditText> mEditTextRadioGroupsArrayList = null;
	// Takes four fields per action row, in the order first text, second text, third field, date
	// field. Deleting a row removes exactly those four objects.
	private ArrayList<EditText> mAddMoreEditTextArrayList = null;

	/**
	 * Image
	 **/
	private Image mSignatureImage = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Also published to CommonVariables.mContext, so helpers that read that static use this
		// screen's activity.
		mContext = CommonVariables.mContext = getActivity();
		mContentResolver = getActivity().getContentResolver();
		// Only the first call inflates and populates. Later calls return the cached tree, which
		// may still have its old parent.
		if (convertView == null) {
			// Inflate the layout for this fragment
			convertView = inflater.inflate(
					R.layout.fragment_vehicle_checklist_second, container, false);

			// Initialize Time
			final Calendar c = Calendar.getInstance();
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);

			intViews();
		}
		return convertView;
	}

	/* Resume method to declare onClick on Done Button event **/
	@Override
	public void onResume() {
		super.onResume();
		mContext = CommonVariables.mContext = getActivity();
		

		// Hides the keyboard 300 ms after resume. The null check skips the work if the fragment
		// has left its activity before the delay runs out.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (getActivity() == null) {
					return;
				}
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager
						.hideSoftInputFromWindow(convertView.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);
		
		// Needs an arguments Bundle with a "Title" string. Without a Bundle, getArguments returns
		// null and this line throws.
		Main.txtTitle.setText(getArguments().getString("Title"));

		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);

		// The shared toolbar button becomes a back button. finishClass either pops the back stack
		// or opens Home.
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				/* To hide Software Keyboard */
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

				CommonMethods.closeSlideView();
				finishClass();
			}
		});

		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Report");
		// Report hides the keyboard and then starts the PDF task on the thread pool with the four
		// lists and the signature image. mSignatureImage is still null if no signature has come
		// back yet.
		Main.menuDoneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				/* To hide Software Keyboard */
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

				// The click already runs on the UI thread, so runOnUiThread runs this Runnable at
				// once rather than queueing it.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						/** Call VehicleChecklistSecondPdfAsyncTask **/
						new VehicleChecklistSecondPdfAsyncTask(getActivity(),
								mEditTextArrayList,
								mEditTextRadioGroupsArrayList, mRadioGroupsArrayList,
								mAddMoreEditTextArrayList, mSignatureImage)
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new Void[] {});

					}
				});

			}
		});
	}

	/** Initialize controls **/
	private void intViews() {

		/** LinearLayout **/
		mLinearLayoutEditTextTop = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_edittext_safty_checklist_2);

		mLinearLayoutAddMoreSafetyChecklist = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_add_more_safty_checklist_2);

		/** Button **/
		mAddMore = (Button) convertView.findViewById(R.id.button_add_more_safety_checklist);

		/** ArrayList **/
		mEditTextArrayList = new ArrayList<EditText>();
		mRadioGroupsArrayList = new ArrayList<RadioGroup>();
		mEditTextRadioGroupsArrayList = new ArrayList<EditText>();
		// Every add method appends to these lists, so they must exist before any row is built.
		// Right after this, Main.getResult is pointed at this fragment's receiver so signature
		// results for 4444 reach it.
		mAddMoreEditTextArrayList = new ArrayList<EditText>();

		/** Initialize Static Receiver **/
		Main.getResult = getResult;

		/*------------- System current Date --------------*/
		final Calendar cal = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		try {
			// Formatting and then parsing drops the time of day, so curDate is today at midnight.
			// The text comes from the same formatter, so the empty catch only leaves curDate null
			// and mDate "" if that round trip fails.
			curDate = dateFormat.parse(dateFormat.format(cal.getTime()));
			mDate = dateFormat.format(curDate);
		} catch (ParseException e) {

		}

		/* Add Items to ArrayList and add views */
		ArrayList<String> topViews = getSafetyChecklistEdittextTopData();
		// Entry 3 of the top data is an empty placeholder, so the top section is three text fields
		// followed by the signature row, and only three EditTexts come from this loop.
		for (int i = 0; i < topViews.size(); i++) {
			if (i == 3) {
				addSignatureView();
			} else {
				addViewEditTextTop(topViews.get(i), Config.EDITTEXT_DEFAULT);
			}
		}

		/* Add Items to ArrayList and add views */
		ArrayList<String> dateTimeInOutView = getSafetyChecklistDateTimeInOut();
		// Row 0 gets two date pickers, row 1 two time pickers, and row 2 two plain text fields.
		// Each call adds two EditTexts, out then in.
		for (int i = 0; i < dateTimeInOutView.size(); i++) {
			if (i == 0) {
				addViewEditTextDateTineInOutView(dateTimeInOutView.get(i),
						Config.EDITTEXT_DATE);
			} else if (i == 1) {
				addViewEditTextDateTineInOutView(dateTimeInOutView.get(i),
						Config.EDITTEXT_TIME);
			} else {
				addViewEditTextDateTineInOutView(dateTimeInOutView.get(i),
						Config.EDITTEXT_DEFAULT);
			}

		}

		/* Add Items to ArrayList and add views header */
		addSafetyChecklistRadioHeaderView("3  ","Vehicle fit for purpose");

		/* Add Items to ArrayList and add views */
		ArrayList<String> radioView = getSafetyChecklistVehicleFitForPurposeData();
		// Labels run "3.1" to "3.9" for the nine items. Each row adds one group and one comment
		// field to the parallel lists.
		for (int i = 0; i < radioView.size(); i++) {
			addSafetyChecklistVehicleFitForPurposeView("3."+ (i + 1), radioView.get(i));
		}

		/* Add Items to ArrayList and add views header */
		addSafetyChecklistRadioHeaderView("4  ","In-Vehicle");

		/* Add Items to ArrayList and add views */
		ArrayList<String> radioInVehicleView = getSafetyChecklistInVehicleData();
		// Labels "4.1" and "4.2".
		for (int i = 0; i < radioInVehicleView.size(); i++) {
			addSafetyChecklistVehicleFitForPurposeView("4."+ (i + 1),radioInVehicleView.get(i));
		}

		/* Add Items to ArrayList and add views header */
		addSafetyChecklistRadioHeaderView("5  ","Emergency Response");

		/* Add Items to ArrayList and add views */
		ArrayList<String> radioEmergencyResponseView = getSafetyChecklistEmergencyResponseData();
		// Labels "5.1" to "5.4", bringing the radio rows to fifteen in all.
		for (int i = 0; i < radioEmergencyResponseView.size(); i++) {
			addSafetyChecklistVehicleFitForPurposeView("5."+ (i + 1), radioEmergencyResponseView.get(i));
		}

		/* Add Actions to be taken Add More */
		addActionToBeTakenAddMore("" + mAddMoreCount, Config.EDITTEXT_DEFAULT,
				Config.EDITTEXT_DATE, false);

		/* AddMoreCheckList */
		mAddMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count goes up before the row is built, so the first tap makes row "2". These
				// rows pass isDelete true and can be removed by long press; the first row, built
				// with false, cannot.
				mAddMoreCount++;
				addActionToBeTakenAddMore("" + mAddMoreCount,
						Config.EDITTEXT_DEFAULT, Config.EDITTEXT_DATE, true);
			}
		});

	}

	/* Add Actions to be taken Add More */
	public void addActionToBeTakenAddMore(String text, int viewType,
			int viewType_date, boolean isDelete) {

		/* Inflate view_safe_checklist_2_add_more */
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The row relies on fixed child indices: label at 0, text fields at 2 and 4, and an inner
		// layout at 6 whose fields sit at 0 and 2. Reordering the layout XML breaks these casts.
		View view = inflater.inflate(R.layout.view_safe_checklist_2_add_more,
				null);

		/* Root Linear */
		LinearLayout linearInner = (LinearLayout) ((LinearLayout) view)
				.getChildAt(0);

		/* Initializing Views */
		TextView textViewPosition = (TextView) linearInner.getChildAt(0);
		textViewPosition.setText(text);

		EditText editText_first = (EditText) linearInner.getChildAt(2);
		// The tag is the label at creation. A later relabel after a delete does not change it, so
		// tags and shown numbers can differ.
		editText_first.setTag(text);
		mAddMoreEditTextArrayList.add(editText_first);
		

		EditText editText_second = (EditText) linearInner.getChildAt(4);
		editText_second.setTag(text);
		mAddMoreEditTextArrayList.add(editText_second);
		

		/* Root Linear */
		LinearLayout linearInner_addmore = (LinearLayout) linearInner.getChildAt(6);

		// This third field keeps the layout's own input settings; only the fourth field is set up
		// by viewType_date.
		EditText datePicked = (EditText) linearInner_addmore.getChildAt(0);
		datePicked.setTag(text);
		mAddMoreEditTextArrayList.add(datePicked);
		

		EditText datePicked2 = (EditText) linearInner_addmore.getChildAt(2);
		datePicked2.setTag(text);
		/* Initializing Views Functionality */
		switch (viewType_date) {
		case 1:
			// With no key listener and no focus, the field cannot be typed into; tapping it calls
			// CommonMethods.pickDate with this field.
			datePicked2.setKeyListener(null);
			datePicked2.setCursorVisible(false);
			datePicked2.setPressed(false);
			datePicked2.setFocusable(false);
			datePicked2.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked2, getActivity());
				}
			});
			break;
		case 3:
			datePicked2.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			datePicked2.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;
		default:
			datePicked2.setInputType(InputType.TYPE_CLASS_TEXT);
			break;

		}
		mAddMoreEditTextArrayList.add(datePicked2);

		/* Long click offers to delete this item */
		view.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Long press does something only for deletable rows. Both paths return false, so
				// the long click is not marked as consumed.
				if (isDelete) {
					final Dialog dialog = new Dialog(mContext,
							android.R.style.Theme_Panel);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog_multiple_new);
					dialog.setCancelable(true);

					TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
					text.setText("Do you want to delete this item?");

					if (dialog.isShowing()) {
					} else
						dialog.show();

					Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
					btnOk.setText("Delete");
					btnOk.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							/* To hide Software Keyboard */
							InputMethodManager imm = (InputMethodManager) mContext
									.getSystemService(Activity.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

							dialog.dismiss();
							// Removes the row and its four fields from the list by identity, since
							// EditText does not override equals. The relabel below then renumbers
							// what is left.
							mLinearLayoutAddMoreSafetyChecklist.removeView(view);
							mAddMoreEditTextArrayList.remove(editText_first);
							mAddMoreEditTextArrayList.remove(editText_second);
							mAddMoreEditTextArrayList.remove(datePicked);
							mAddMoreEditTextArrayList.remove(datePicked2);
							// Relabels the remaining rows 1 to n. Tags keep their original
							// numbers. For example, with two rows left the labels become 1 and 2,
							// and mAddMoreCount ends at 2.
							mAddMoreCount = 0;
							for (int i = 0; i < mLinearLayoutAddMoreSafetyChecklist
									.getChildCount(); i++) {
								// Each child is assumed to be an inflated action row whose first
								// child's first child is the label TextView.
								LinearLayout linearRoot = (LinearLayout) mLinearLayoutAddMoreSafetyChecklist
										.getChildAt(i);
								LinearLayout linearInner = (LinearLayout) linearRoot
										.getChildAt(0);
								TextView textView = (TextView) linearInner
										.getChildAt(0);
								mAddMoreCount++;
								textView.setText("" + mAddMoreCount);
							}
						}
					});

					Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
					btnCancel.setText("Cancel");
					btnCancel.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							/* To hide Software Keyboard */
							InputMethodManager imm = (InputMethodManager) mContext
									.getSystemService(Activity.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							dialog.dismiss();
						}
					});
				}
				return false;
			}
		});
		// New rows go at the bottom, so the labels read top to bottom after each add.
		mLinearLayoutAddMoreSafetyChecklist.addView(view);

	}

	/* Add Safetychecklist radio view */
	public void addSafetyChecklistVehicleFitForPurposeView(String textPosition,
			String text) {

		/* Inflate view_safechecklist_radio */
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Layout indices used here: label at 0, item text at 2, and at 4 an inner layout holding
		// the RadioGroup (child 0) and a comment field (child 1). The group's three buttons are
		// taken to be yes, no and N/A by position, and yes starts checked.
		View view = inflater.inflate(R.layout.view_safechecklist_radio, null);

		/* Root Linear */
		LinearLayout linearInner = (LinearLayout) ((LinearLayout) view).getChildAt(0);

		/* Initializing Views */
		TextView textViewPosition = (TextView) linearInner.getChildAt(0);
		textViewPosition.setText(textPosition);

		TextView textView = (TextView) linearInner.getChildAt(2);
		textView.setText(text);

		LinearLayout linearlayoutRadioEdit = (LinearLayout) linearInner.getChildAt(4);

		/** Radio Group **/
		RadioGroup radioGroup = (RadioGroup) linearlayoutRadioEdit.getChildAt(0);
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

		/** Radio Button **/
		RadioButton radioButtonYes = (RadioButton) radioGroup.getChildAt(0);
		RadioButton radioButtonNo = (RadioButton) radioGroup.getChildAt(1);
		RadioButton radioButtonNA = (RadioButton) radioGroup.getChildAt(2);

		EditText editText = (EditText) linearlayoutRadioEdit.getChildAt(1);
		// The comment field is tagged with the item text, for example "Tyres in good condition
		// (visible check of treads/pressure)".
		editText.setTag(text);
		/** Radio Group On Check Change Listener **/
		radioButtonYes.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each button's listener sets its own button checked again when it turns on; the
				// RadioGroup still clears the other two.
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
				}
			}
		});

		radioButtonNo.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
				}
			}
		});

		radioButtonNA.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
				}
			}
		});

		/** Add to ArrayList **/
		mRadioGroupsArrayList.add(radioGroup);
		// The group and its comment field are added together, so both lists keep the same index
		// for each item.
		mEditTextRadioGroupsArrayList.add(editText);
		mLinearLayoutEditTextTop.addView(view);

	}

	/* Add Safetychecklist radio header view */
	public void addSafetyChecklistRadioHeaderView(String textPosition,
			String text) {
		/* Inflate view_safechecklist_radio_header */
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_radio_header,
				null);

		/* Root Linear */
		LinearLayout linearRoot = (LinearLayout) view;

		/* Initializing Views */
		TextView textViewPosition = (TextView) linearRoot.getChildAt(0);
		// textPosition is the section number with trailing spaces, such as "3  ".
		textViewPosition.setText(textPosition);

		TextView textView = (TextView) linearRoot.getChildAt(1);
		textView.setText(text);

		mLinearLayoutEditTextTop.addView(view);
	}

	/* Add signature view */
	public void addSignatureView() {

		/* Inflate view_safechecklist_signature */
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_signature, null);

		/* mInnerLinearLayout */
		LinearLayout linearRoot = (LinearLayout) view;
		LinearLayout mInnerLinearLayout = (LinearLayout) linearRoot.getChildAt(0);
		LinearLayout linearInnerimage = (LinearLayout) mInnerLinearLayout
				.getChildAt(1);

		/* Initializing Views */
		
		imgSignature = (ImageView) linearInnerimage.getChildAt(0);
		// A file path is made once, when the slot is built, and sent to CaptureSignature as
		// "ImagePath"; the result handler replaces it with the path that comes back.
		signaturePath = CommonMethods.getFileName(getActivity());
		imgSignature.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(), CaptureSignature.class);
				mIntent.putExtra("ImagePath", signaturePath);
				// Started from the activity, so the result goes to the activity and not to this
				// fragment's onActivityResult. The receiver stored in Main.getResult is how this
				// fragment handles 4444.
				getActivity().startActivityForResult(mIntent, 4444);

			}
		});

		mLinearLayoutEditTextTop.addView(view);
	}

	/* Add view */
	public void addViewEditTextTop(String text, int viewType) {

		/* Inflate view_safechecklist_first */
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_first, null);

		/* mInnerLinearLayout */
		LinearLayout linearInner = (LinearLayout) ((LinearLayout) view)
				.getChildAt(0);
		LinearLayout subInnerLast = (LinearLayout) ((LinearLayout) linearInner
				.getChildAt(0)).getChildAt(0);

		// "Driver Name#First and Last Name" splits into a title and a subtitle. "Registration
		// No.#" gives only ["Registration No."], because split drops trailing empty strings; the
		// [1] lookup then throws, the catch ignores it, and the subtitle keeps its layout text.
		String[] strSplit = text.split("#");
		/* Initializing Views */
		TextView textView = (TextView) subInnerLast.getChildAt(0);
		textView.setText(strSplit[0]);

		TextView textViewBelow = (TextView) subInnerLast.getChildAt(1);
		try {
			textViewBelow.setText(strSplit[1]);
		} catch (ArrayIndexOutOfBoundsException e) {

		}

		EditText datePicked = (EditText) linearInner.getChildAt(1);
		// The tag is the whole unsplit text, "#" included.
		datePicked.setTag(text);

		// 1 is a date picker, 2 a time picker, 3 a phone keypad, 4 a date/time keypad, and any
		// other value plain text. Every top field is built with Config.EDITTEXT_DEFAULT.
		switch (viewType) {
		case 1:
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
			break;
		case 2:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new OnClickListener() {
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) {
					// One listener serves every time field, so the tapped field is stored before
					// the dialog opens. The listener writes to whichever field was tapped last.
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
		/** Add to ArrayList **/
		mEditTextArrayList.add(datePicked);
		mLinearLayoutEditTextTop.addView(view);

	}

	/* Add view Date Time In Out View */
	public void addViewEditTextDateTineInOutView(String text, int viewType) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.view_safety_checklist_date_in_out, null);

		/* mInnerLinearLayout */
		LinearLayout linear = (LinearLayout) view;
		LinearLayout linearRootFirst = (LinearLayout) linear.getChildAt(0);
		LinearLayout subInnerFirst = (LinearLayout) ((LinearLayout) linearRootFirst
				.getChildAt(0)).getChildAt(0);

		// The text must contain "#". "Time out:#Time In:" gives the labels "Time out:" and "Time
		// In:". Without "#", strSplit[1] below throws, and nothing here catches it.
		String[] strSplit = text.split("#");
		/* Initializing Views */
		TextView textViewFirst = (TextView) subInnerFirst.getChildAt(0);
		textViewFirst.setText(strSplit[0]);

		// The in-half sits at child 2 of the row, the out-half at child 0.
		LinearLayout linearRootSecond = (LinearLayout) linear.getChildAt(2);
		LinearLayout subInnerSecond = (LinearLayout) ((LinearLayout) linearRootSecond
				.getChildAt(0)).getChildAt(0);

		TextView textViewSecond = (TextView) subInnerSecond.getChildAt(0);
		textViewSecond.setText(strSplit[1]);

		EditText datePicked = (EditText) linearRootFirst.getChildAt(1);
		// Out and in fields are tagged with their own labels, such as "Date out:" and "Date In:".
		datePicked.setTag(strSplit[0]);

		switch (viewType) {
		case 1:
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
			break;
		case 2:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new OnClickListener() {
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
		/** Add to ArrayList **/
		mEditTextArrayList.add(datePicked);

		EditText datePicked2 = (EditText) linearRootSecond.getChildAt(1);
		datePicked2.setTag(strSplit[1]);
		// Same switch for the in-field, so both halves of a row always share one input type and
		// picker.
		switch (viewType) {
		case 1:
			datePicked2.setKeyListener(null);
			datePicked2.setCursorVisible(false);
			datePicked2.setPressed(false);
			datePicked2.setFocusable(false);
			datePicked2.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked2.setOnClickListener(new OnClickListener() {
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
			datePicked2.setOnClickListener(new OnClickListener() {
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
			datePicked2.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;
		default:
			datePicked2.setInputType(InputType.TYPE_CLASS_TEXT);
			break;

		}

		/** Add to ArrayList **/
		mEditTextArrayList.add(datePicked2);

		mLinearLayoutEditTextTop.addView(view);

	}

	/**
	 * TimePickerDailog
	 **/
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			hour = selectedHour;
			minute = selectedMinute;
			// For example, 14 and 5 give "14:05", which is parsed as 24-hour time and shown as
			// "2:05 PM"; the AM/PM text follows the default locale.
			String time = padding_str(hour) + ":" + padding_str(minute);
			// Writes the 24-hour value to standard output.
			System.out.println("TimePickerDialog =" + time);
			String displayValue = "";
			try {
				SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
				final Date _24HourDt = _24HourSDF.parse(time);
				SimpleDateFormat _12HourSDF = new SimpleDateFormat("h:mm a");
				displayValue = _12HourSDF.format(_24HourDt);

			} catch (final ParseException e) {
			}
			// mEditText is null only if no time field has been tapped yet.
			if (mEditText != null) {
				mEditText.setText(displayValue);
			}
		}
	};

	/**
	 * View_Edit_Add data
	 **/

	/* Safety_Checklist_Date_Time_In_Out */
	public ArrayList<String> getSafetyChecklistDateTimeInOut() {
		ArrayList<String> data = new ArrayList<String>();
		// Each entry is an "out#in" label pair, and the row builder splits it on "#".
		data.add("Date out:#Date In:");
		data.add("Time out:#Time In:");
		data.add("Odo Reading out:#Odo Reading In:");
		return data;
	}

	/* Safety Checklist Vehicle Fit-For_Purpose data */
	private ArrayList<String> getSafetyChecklistVehicleFitForPurposeData() {
		ArrayList<String> data = new ArrayList<String>();

		data.add("Vehicle has been serviced and is not overdue for a service (refer to sticker on windscreen)");
		data.add("Vehicle type suitable for travel assignment");
		data.add("Tyres in good condition (visible check of treads/pressure)");
		data.add("Windows and windscreen clean and free of chips or cracks");
		data.add("Fuel sufficient for trip (minimum half tank)");
		data.add("All mirrors clean and adjusted before driving");
		data.add("All seat belts available and in good condition");
		data.add("No warning lights (brake failure, ABS, oil level)");
		data.add("Vehicle not damaged and in good condition and safe to use");
		return data;
	}

	/* Safety Checklist In-Vehicle data */
	public ArrayList<String> getSafetyChecklistInVehicleData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("No loose or unsecured items");
		data.add("Seat belts are to be worn by driver and all passengers");
		return data;
	}

	/* Safety Checklist Emergency Response data */
	public ArrayList<String> getSafetyChecklistEmergencyResponseData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("First aid kit available and sufficient");
		data.add("Fire extinguisher available and in service (4WD's only)");
		data.add("Details of contacts for emergency /accidents present");
		data.add("Means for (emergency) communication available");
		return data;
	}

	/* Vehicle CheckList Edittext Top data */
	public ArrayList<String> getSafetyChecklistEdittextTopData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Registration No.#");
		data.add("Driver Name#First and Last Name");
		data.add("Project Name & No#(In Full):");
		// Empty placeholder: the loop in intViews builds the signature row at index 3 in place of
		// a text field.
		data.add("");
		return data;
	}

	/* Static Receiver */
	Main.GetResult getResult = new Main.GetResult() {
		@Override
		public void getLibraryData(int requestCODE, int resultCODE, Intent data) {
			// Only the signature request code 4444 is handled; any other code is ignored.
			switch (requestCODE) {
			case 4444:
				try {
					// A null intent or extras, a missing "status", or a null bitmap throws
					// NullPointerException, and the catch below leaves the earlier signature in
					// place.
					Bundle bundle = data.getExtras();
					// Compared ignoring case, so "DONE" also counts.
					if (bundle.getString("status").equalsIgnoreCase("done")) {

						signaturePath = bundle.getString("ImagePath");
						Bitmap signaturebitmap = CommonMethods.getSmallBitmap(signaturePath,mContentResolver);
						// The preview shows the bitmap as loaded; only the copy kept for the PDF
						// is halved in size.
						imgSignature.setImageBitmap(signaturebitmap);

						/** Scale the signature down and keep it as a PDF image **/
						ByteArrayOutputStream signature_byteOS = new ByteArrayOutputStream();
						// Integer halving: a 600x200 bitmap becomes 300x100.
						signaturebitmap = Bitmap.createScaledBitmap(signaturebitmap,signaturebitmap.getWidth() / 2,signaturebitmap.getHeight() / 2, false);

						// JPEG at quality 80, written into memory, and the bytes become the iText
						// Image.
						signaturebitmap.compress(CompressFormat.JPEG, 80, signature_byteOS);
						try {
							// If iText cannot build the image, the catch keeps the previous
							// mSignatureImage.
							mSignatureImage = Image.getInstance(signature_byteOS.toByteArray());
						} catch (Exception e) {
						}

					}
					
				} catch (NullPointerException e) {
				}
				break;

			default:
				break;
			}
		}
	};

	// Pads to two digits: 5 becomes "05" and 12 stays "12". Hour and minute from the picker are
	// never negative.
	private static String padding_str(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public void displayMessageAlert(Context mContext,String msg) {
		// A modal message dialog: it cannot be cancelled, so only OK closes it, and OK also leaves
		// the screen through finishClass.
		final Dialog dialog = new Dialog(mContext,android.R.style.Theme_Panel);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);

		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);
		
		dialog.dismiss();
		if (dialog.isShowing()) {
		} else
			dialog.show();

		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				finishClass();
			}
		});

	}
	
	public void finishClass() {

		// If anything is on the back stack, popping returns to the previous screen. Otherwise Home
		// replaces the content frame with the title "Home".
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();

		} else {
		Bundle data_class = new Bundle();
		data_class.putString("Title", "Home");
		Fragment mFragment = new Home();
		mFragment.setArguments(data_class);
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		FragmentTransaction fragmentTranjection = fragmentManager
				.beginTransaction();

		Fragment fragment = new VehicleCheckListSecond();
		fragmentTranjection.remove(fragment);
		// Custom animations are set before replace, so they apply to that replace.
		fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,
				R.anim.slide_back_out);
		// commit schedules the transaction; it runs later on the main thread, not at once.
		fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}
}
