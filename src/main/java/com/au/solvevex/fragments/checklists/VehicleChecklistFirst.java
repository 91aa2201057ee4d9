/*
 * Builds a vehicle safety checklist form at runtime by inflating rows into one LinearLayout:
 * labelled text, date and time fields, a tappable signature image, and numbered Yes/No/NA question
 * rows. Each row's inputs go into three parallel lists, and the captured signature becomes an
 * iText Image; the Report button passes all four to a PDF AsyncTask. The view tree is built once,
 * in onCreateView, and reused afterwards. initViews also rewires Main's shared title bar and
 * stores getResult in Main.getResult, which receives the signature capture result (request code
 * 4444). The time picker writes its value through mEditText, the time field that was tapped last.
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
import com.au.solvevex.helpers.asynctask.VehicleChecklistFirstPdfAsyncTask;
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
import java.util.Locale;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class VehicleChecklistFirst extends Fragment {
	// Container for every row, in the order initViews adds them; all the add* methods require it
	// to be set first.
	private LinearLayout mLinearLayoutEditTextTop;

	// The same activity is also stored in CommonVariables.mContext.
	Context mContext = null;
	private View convertView = null;
	private ContentResolver mContentResolver = null;

	private ImageView imgSignature = null;

	// Today's date with the time of day removed; initViews sets it and mDate, its dd/MM/yyyy text.
	private Date curDate = null;

	private Calendar datetimeCalender = null;
	private int day = 0;
	private int month = 0;
	private int year = 0;
	// Seed for the time picker. Starts at the current time, then each picked time overwrites it,
	// so the next dialog opens at the last choice.
	private int hour = 0;
	private int minute = 0;

	private String mDate = "";

	// Output path handed to CaptureSignature; replaced by the path that comes back when capture
	// finishes.
	private String signaturePath = null;

	// The time field whose picker is open; timePickerListener writes its result here.
	private EditText mEditText = null;

	// One entry per top field in insertion order: name, registration, project, date, time. The
	// signature row adds none, so this list ends with 5 entries.
	private ArrayList<EditText> mEditTextArrayList = null;
	// Index-aligned with mEditTextRadioGroupsArrayList: the same index is the same question row. 5
	// + 6 + 3 rows give 14 entries, the hidden 1.6 row included.
	private ArrayList<RadioGroup> mRadioGroupsArrayList = null;
	private ArrayList<EditText> mEditTextRadioGroupsArrayList = null;

	// Null until a signature is captured; passed to the PDF task as it stands at the moment Report
	// is tapped.
	private Image mSignatureImage = null;

	/**
	 * Method name: padding_str Description: Pads a number below 10 with a
	 * leading zero
	 * 
	 * @param c
	 * @return String
	 */
	private static String padding_str(int c) {
		// Zero-pads values below 10 to two digits, e.g. 7 gives "07" and 12 gives "12"; it is
		// called only with hours and minutes.
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context is refreshed each time the view is requested, even when the cached tree is
		// reused.
		mContext = CommonVariables.mContext = getActivity();
		mContentResolver = getActivity().getContentResolver();
		// The inflated tree is cached, so a return from the back stack shows the same rows with
		// the values already entered. initViews, the title bar listeners and Main.getResult are
		// set up only on this first build.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_vehicle_checklist_first, container, false);
			// Runs before initViews so hour and minute hold the current time before any time field
			// can open a picker.
			setCurrentTimeOnView();
			initViews();
		}
		return convertView;
	}

	/**
	 * Method name: initViews Description: Sets up the title bar buttons and
	 * builds the checklist rows
	 */
	private void initViews() {
		mContext = CommonVariables.mContext = getActivity();
		// Requires arguments containing a "Title" string; with no arguments set, getArguments()
		// returns null and this line throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		// Set visibility for all elements
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		// Done is hidden here and then shown again below as the Report button.
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hide the Keyboard
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// Close the slide view
				CommonMethods.closeSlideView();
				// Leaves the screen without keeping any entered data.
				finishClass();
			}
		});

		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Report");
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hide the Keyboard
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// The task gets the live lists, so it reads whatever is in the fields when Report
				// is tapped. Each tap starts a new task on the shared thread pool.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new VehicleChecklistFirstPdfAsyncTask(getActivity(),
								mEditTextArrayList, mEditTextRadioGroupsArrayList,
								mRadioGroupsArrayList, mSignatureImage)
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new Void[0]);
					}
				});
			}
		});

		mLinearLayoutEditTextTop = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_edittext_safty_checklist);

		// Fresh lists, filled by the add* calls below in the same order as the rows.
		mEditTextArrayList = new ArrayList<EditText>();
		mRadioGroupsArrayList = new ArrayList<RadioGroup>();
		mEditTextRadioGroupsArrayList = new ArrayList<EditText>();

		// Main keeps this callback so the signature result started from addSignatureView can reach
		// this fragment.
		Main.getResult = getResult;

		datetimeCalender = Calendar.getInstance(Locale.US);

		// Current date and time
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			// Formatting and then parsing drops the time of day, e.g. 14:30 today becomes today at
			// 00:00. On a parse failure curDate stays null and mDate stays "".
			curDate = dateFormat.parse(dateFormat.format(cal.getTime()));
			mDate = dateFormat.format(curDate);
		} catch (ParseException ex) {
		}

		ArrayList<String> topViews = getSafetyChecklistEdittextTopData();

		// Row type is chosen by position: indexes 0 to 2 are plain text, 3 is the date, 4 is the
		// signature (its "" entry is never shown), and 5 is the time. Reordering the data list
		// means changing these indexes.
		for (int i = 0; i < topViews.size(); i++) {
			if (i == 4) {
				addSignatureView();
			} else if (i == 5) {
				addViewEditTextTop(topViews.get(i), Config.EDITTEXT_TIME);
			} else if (i == 3) {
				addViewEditTextTop(topViews.get(i), Config.EDITTEXT_DATE);
			} else {
				addViewEditTextTop(topViews.get(i), Config.EDITTEXT_DEFAULT);
			}
		}
		addSafetyChecklistRadioHeaderTopView();
		addSafetyChecklistRadioHeaderView("1  ", "Are you fit to drive?");
		final ArrayList<String> radioView = getSafetyChecklistAreYouFittodriveData();
		// Numbers the rows "1.1" to "1.5" from their list position.
		for (int i = 0; i < radioView.size(); i++) {
			addSafetyChecklistAreYouFittodriveView("1." + (i + 1),
					radioView.get(i));
		}
		ArrayList<String> radioViewExtra = getSafetyChecklistAreYouFittodriveExtraData();
		for (int i = 0; i < radioViewExtra.size(); i++) {
			// The first extra entry becomes the "1.6" heading. Each of the remaining five is
			// labelled "1.7", but that label is hidden on those rows.
			if (i == 0) {
				addSafetyChecklistAreYouFittodriveViewEXTRA("1.6",
						radioViewExtra.get(i));
			} else {
				addSafetyChecklistAreYouFittodriveViewEXTRA("1.7",
						radioViewExtra.get(i));
			}
		}
		
		addSafetyChecklistRadioHeaderView("2  ", "Journey planning");
		final ArrayList<String> radioJourneyPlanning = getSafetyChecklistJourneyPlanningData();
		// Numbers the journey rows "2.1" to "2.3".
		for (int i = 0; i < radioJourneyPlanning.size(); i++) {
			addSafetyChecklistAreYouFittodriveView("2." + (i + 1),
					radioJourneyPlanning.get(i));
		}
	}

	/**
	 * Method name: setCurrentTimeOnView Description: This method is used to
	 * store the current hour and minute for the time picker
	 * 
	 * @return void
	 */
	public void setCurrentTimeOnView() {
		// HOUR_OF_DAY gives 0 to 23, the range onTimeSet later pads and parses with HH:mm.
		final Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	/**
	 * Method name: addViewEditTextTop Description: This method is used to add
	 * a labelled input field to the container
	 * 
	 * @param text
	 * @param viewType
	 *            void
	 */
	public void addViewEditTextTop(String text, int viewType) {
		// The casts below rely on child positions in the layout: the root's child 0 holds the
		// label pair and the EditText at child 1. Reordering the layout breaks these casts.
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_first, null);
		LinearLayout linearInner = (LinearLayout) ((LinearLayout) view).getChildAt(0);
		LinearLayout subInnerLast = (LinearLayout) ((LinearLayout) linearInner
				.getChildAt(0)).getChildAt(0);

		// "Driver Name#First and Last Name" splits into a label and a sub-label. With "Date Out#",
		// split drops the trailing empty string, so strSplit[1] throws; the catch leaves the
		// sub-label at its layout text.
		String[] strSplit = text.split("#");
		TextView textView = (TextView) subInnerLast.getChildAt(0);
		textView.setText(strSplit[0]);

		TextView textViewBelow = (TextView) subInnerLast.getChildAt(1);
		try {
			textViewBelow.setText(strSplit[1]);
		} catch (ArrayIndexOutOfBoundsException ae) {
		}

		final EditText datePicked = (EditText) linearInner.getChildAt(1);
		// The tag keeps the whole raw string, including the "#" part.
		datePicked.setTag(text);

		// Cases are integer literals; the Config constants passed from initViews must equal them
		// to reach the intended branch, and any other value falls to plain text.
		switch (viewType) {
		// With no key listener and no focus, the field cannot be typed into; it is filled only
		// through the picker on click.
		case 1:
			// Date field: opens a date picker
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

		case 2:
			// Time field: opens a time picker
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) {
					// The shared listener has no reference to the tapped field, so it is recorded
					// here before the dialog opens.
					mEditText = datePicked;
					// Opens at the last stored hour and minute; false selects the 12-hour picker.
					TimePickerDialog mTimePickerDialog = new TimePickerDialog(
							getActivity(),
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
							timePickerListener, hour, minute, false);

					mTimePickerDialog.show();
				}
			});
			break;

		case 4:
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			break;

		default:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}

		// Date and time fields are recorded here like text fields; only the signature row is left
		// out of this list.
		mEditTextArrayList.add(datePicked);
		mLinearLayoutEditTextTop.addView(view);
	}

	/**
	 * Method name: addSignatureView Description: This method is used to add
	 * the signature view to the container
	 * 
	 */
	public void addSignatureView() {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_signature,
				null);
		LinearLayout linearRoot = (LinearLayout) view;
		// Child 1 of the root's first child is the row holding the signature ImageView at index 0.
		LinearLayout linearInnerimage = (LinearLayout) ((LinearLayout) linearRoot
				.getChildAt(0)).getChildAt(1);

		imgSignature = (ImageView) linearInnerimage.getChildAt(0);

		// The path is fixed once, when the row is built, and reused for every capture until a
		// result replaces it.
		signaturePath = CommonMethods.getFileName(getActivity());

		imgSignature.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),
						CaptureSignature.class);
				mIntent.putExtra("ImagePath", signaturePath);
				// Started from the activity rather than this fragment, so the result goes to the
				// activity; getResult handles code 4444.
				getActivity().startActivityForResult(mIntent, 4444);
			}
		});

		mLinearLayoutEditTextTop.addView(view);
	}

	/**
	 * Method name: addSafetyChecklistAreYouFittodriveView Description: This
	 * method is used to add a numbered radio question row to the container
	 * 
	 * @param textPosition
	 * @param text
	 *            void
	 */
	public void addSafetyChecklistAreYouFittodriveView(String textPosition, String text) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_radio, null);
		// Children 0, 2 and 4 of this inner layout are the number, the question and the
		// radio/comment block.
		LinearLayout linearInner = (LinearLayout) ((LinearLayout) view).getChildAt(0);

		TextView textViewPosition = (TextView) linearInner.getChildAt(0);
		textViewPosition.setText(textPosition);
				
		TextView textView = (TextView) linearInner.getChildAt(2);
		textView.setText(text);

		LinearLayout linearlayoutRadioEdit = (LinearLayout) linearInner.getChildAt(4);

		// Radio Group
		final RadioGroup radioGroup = (RadioGroup) linearlayoutRadioEdit
				.getChildAt(0);
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

		final RadioButton radioButtonYes = (RadioButton) radioGroup
				.getChildAt(0);
		final RadioButton radioButtonNo = (RadioButton) radioGroup
				.getChildAt(1);
		final RadioButton radioButtonNA = (RadioButton) radioGroup
				.getChildAt(2);
		final EditText editText = (EditText) linearlayoutRadioEdit
				.getChildAt(1);
		// The comment field is tagged with its question text.
		editText.setTag(text);

		// Each listener re-checks its own button when it turns on; the RadioGroup itself unchecks
		// the others.
		radioButtonYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
				}
			}
		});
		radioButtonNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
				}
			}
		});
		radioButtonNA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
				}
			}
		});

		// The group and its comment field are added together so their two lists stay
		// index-aligned.
		mRadioGroupsArrayList.add(radioGroup);
		mEditTextRadioGroupsArrayList.add(editText);
		mLinearLayoutEditTextTop.addView(view);
	}

	/**
	 * Method name: addSafetyChecklistAreYouFittodriveViewEXTRA Description:
	 * This method is used to add a policy row to the container; the "1.6" row
	 * hides its radio group and comment field
	 * 
	 * @param textPosition
	 * @param text
	 *            void
	 */
	public void addSafetyChecklistAreYouFittodriveViewEXTRA(String textPosition, String text) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_extra_radio, null);
		// Unlike the standard question row, this layout's parts are direct children of the root.
		LinearLayout linearRoot = (LinearLayout) view;

		TextView textViewPosition = (TextView) linearRoot.getChildAt(0);
		textViewPosition.setText(textPosition);
				
		TextView textView = (TextView) linearRoot.getChildAt(2);
		textView.setText(text);

		LinearLayout linearlayoutRadioEdit = (LinearLayout) linearRoot.getChildAt(4);

		// The "1.6" heading row hides its answer controls: the group is INVISIBLE and keeps its
		// space, while the comment field is GONE and takes none. Every other row hides its number
		// instead.
		if(textPosition.equalsIgnoreCase("1.6")) {
			RadioGroup radGroup = (RadioGroup) linearlayoutRadioEdit.getChildAt(0);
			EditText editText = (EditText) linearlayoutRadioEdit.getChildAt(1);
			radGroup.setVisibility(View.INVISIBLE);
			editText.setVisibility(View.GONE);
		} else
			textViewPosition.setVisibility(View.INVISIBLE);
		// Radio Group
		final RadioGroup radioGroup = (RadioGroup) linearlayoutRadioEdit
				.getChildAt(0);
		((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

		final RadioButton radioButtonYes = (RadioButton) radioGroup
				.getChildAt(0);
		final RadioButton radioButtonNo = (RadioButton) radioGroup
				.getChildAt(1);
		final RadioButton radioButtonNA = (RadioButton) radioGroup
				.getChildAt(2);
		final EditText editText = (EditText) linearlayoutRadioEdit
				.getChildAt(1);
		editText.setTag(text);
		
		radioButtonYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
				}
			}
		});
		radioButtonNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
				}
			}
		});
		radioButtonNA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
				}
			}
		});

		// Recorded in the same order as the rows, after the 1.1 to 1.5 entries.
		mRadioGroupsArrayList.add(radioGroup);
		mEditTextRadioGroupsArrayList.add(editText);
		mLinearLayoutEditTextTop.addView(view);
	}

	/**
	 * Method name: addSafetyChecklistRadioHeaderTopView Description: This
	 * method is used to to add view to the linear to the header to the
	 * container
	 * 
	 * @return void
	 */
	public void addSafetyChecklistRadioHeaderTopView() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fixed header with no text set in code, placed above the first numbered section.
		View view = inflater.inflate(
				R.layout.view_safechecklist_radio_header_top, null);
		mLinearLayoutEditTextTop.addView(view);
	}

	/**
	 * Method name: addSafetyChecklistRadioHeaderView Description: This method
	 * is used to to add view to the linear to the container
	 * 
	 * @param textPosition
	 * @param text
	 * @return void
	 */
	public void addSafetyChecklistRadioHeaderView(String textPosition, String text) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_safechecklist_radio_header,
				null);
		LinearLayout linearRoot = (LinearLayout) view;
		// Child 0 gets the section number, e.g. "1  ", and child 1 gets the section title.
		TextView textViewPosition = (TextView) linearRoot.getChildAt(0);
		textViewPosition.setText(textPosition);
		TextView textView = (TextView) linearRoot.getChildAt(1);
		textView.setText(text);
		mLinearLayoutEditTextTop.addView(view);
	}

	// Only calls the parent; the signature result is handled through getResult.
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
	}

	// Each entry is "label#sub-label". The "" at index 4 only fills the signature row's slot;
	// initViews never reads its text.
	public ArrayList<String> getSafetyChecklistEdittextTopData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Driver Name#First and Last Name");
		data.add("Registration No.#");
		data.add("Project Name & No.#(In Full):");
		data.add("Date Out#");
		data.add("");
		data.add("Time Out#");
		return data;
	}

	// List order sets the numbering, 1.1 to 1.5.
	public ArrayList<String> getSafetyChecklistAreYouFittodriveData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Driver is qualified with valid licence");
		data.add("Driver confirms that they have not taken alcohol/drugs or prescription drugs which may inhibit driving");
		data.add("Driver is registered in Pool Car and all details pertaining to this booking have been updated and are correct");
		data.add("If driver is driving 4WD ute, driver holds 4WD Driver Awareness qualification (uploaded to ATLAS)");
		data.add("Driver has had sufficient rest (non-fatigued)");
		return data;
	}

	// The first entry becomes the 1.6 heading and the next five become 1.7 rows.
	public ArrayList<String> getSafetyChecklistAreYouFittodriveExtraData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Driver has read and understood the following policies");
		data.add("- Vehicle Driver Policy");
		data.add("- Drugs and Alcohol Policy - Australia");
		data.add("- Safety Essentials - Driving and Travel");
		data.add("- Safe Driving Journey Management");
		data.add("- General Vehicle Safety");
		return data;
	}

	// List order sets the numbering, 2.1 to 2.3.
	public ArrayList<String> getSafetyChecklistJourneyPlanningData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Driver has prepared route and is leaving in plenty of time");
		data.add("If journey is more than 2 hours, Driver has completed a Journey Plan, including relevant break/s");
		data.add("Driver agrees to adhere to road rules/drive to conditions");
		return data;
	}

	public void displayMessageAlert(Context mContext, String msg) {
		// Theme_Panel dialog; not cancelable, so only the OK button closes it.
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // must come first
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);
		dialog.dismiss();
		if (!dialog.isShowing())
			dialog.show();
		// OK closes the dialog and then leaves the screen through finishClass.
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finishClass();
			}
		});
	}

	// Goes back one step when the back stack has entries. Otherwise it replaces content_frame with
	// a Home fragment titled "Home".
	public void finishClass() {
		// Pop the fragment from the Stack
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
			getActivity().getSupportFragmentManager().popBackStack();
		else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager
					.beginTransaction();
			Fragment fragment = new VehicleChecklistFirst();
			fragmentTranjection.remove(fragment);
			// Set before replace, so the slide-back animations apply to that replacement.
			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,
					R.anim.slide_back_out);
			fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}

	Main.GetResult getResult = new Main.GetResult() {

		@Override
		public void getLibraryData(int requestCode, int resultCode, Intent data) {

			switch (requestCode) {
			case 4444:
				try {
					Bundle bundle = data.getExtras();
					// A missing intent, bundle or "status" extra throws into the empty catch,
					// leaving the signature unchanged.
					if (bundle.getString("status").equalsIgnoreCase("done")) {
						signaturePath = bundle.getString("ImagePath");
						// The preview keeps the full small bitmap, because it is shown before the
						// bitmap variable is reassigned to the scaled copy.
						Bitmap signaturebitmap = CommonMethods.getSmallBitmap(
								signaturePath, mContentResolver);
						imgSignature.setImageBitmap(signaturebitmap);

						ByteArrayOutputStream signature_byteOS = new ByteArrayOutputStream();
						// Halved for the PDF, e.g. 600x300 becomes 300x150, then encoded as JPEG
						// at quality 80 and wrapped as an iText Image.
						signaturebitmap = Bitmap
								.createScaledBitmap(signaturebitmap,
										signaturebitmap.getWidth() / 2,
										signaturebitmap.getHeight() / 2, false);
						signaturebitmap.compress(
								Bitmap.CompressFormat.JPEG, 80,
								signature_byteOS);
						mSignatureImage = Image.getInstance(signature_byteOS
								.toByteArray());
					}
				} catch (Exception e) {
				}
				break;
			}

		}
	};

	/** Time picker listener */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {
			// Stored so the next dialog opens at this time.
			hour = selectedHour;
			minute = selectedMinute;

			// For example 9 and 5 give "09:05", which is parsed as HH:mm and shown as "9:05 AM";
			// 17:30 is shown as "5:30 PM". The AM/PM text follows the default locale.
			String time = padding_str(hour) + ":" + padding_str(minute);
			System.out.println("TimePickerDialog =" + time);
			// If parsing fails, "" is written and the field is cleared; nothing is written while
			// mEditText is null.
			String displayValue = "";
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
				Date date = dateFormatter.parse(time);

				SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
				displayValue = timeFormatter.format(date);
			} catch (ParseException ex) {

			}
			// Show selected time

			if (mEditText != null)
				mEditText.setText(displayValue);
		}
	};

}
