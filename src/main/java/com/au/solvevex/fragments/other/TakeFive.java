/*
 * Builds a safety hazard-check form inside a fragment and hands the filled-in views to a report
 * task. On first creation it appends, in order, seven labelled text fields, a header, and a run of
 * numbered yes/no questions split by a second header. These go into mHazardCheckLinearLayout and
 * are recorded in three parallel lists. Each question's RadioGroup carries its answer in its tag:
 * 0 unanswered or cancelled, 1 yes with a saved mitigation, 2 no. onResume points the activity's
 * shared toolbar at this form, and its Report button passes the lists and mQ3YesNoID to
 * TakeFivePdfAsyncTask.
 */
package com.au.solvevex.fragments.other;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.asynctask.TakeFivePdfAsyncTask;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Config;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class TakeFive extends Fragment {
	Context mContext = null;
	// Inflated once and kept, so when the fragment's view is recreated (for example after coming
	// back from the back stack) the same widgets and their entered answers are returned instead of
	// a blank form.
	private View convertView = null;
	private LinearLayout mHazardCheckLinearLayout = null;
	// These lists grow in the same order the rows are added to the layout, so an index identifies
	// a form row; the radio and mitigation lists are appended together, so index i of one matches
	// index i of the other.
	private ArrayList<EditText> mEditTextArrayList = null;
	private ArrayList<RadioGroup> mRadioGroupsArrayList = null;
	private ArrayList<TextView> mMitigationTextViewArrayList = null;

	private Date curDate = null;
	private Calendar datetimeCalender = null;
	// Starting hour and minute for the time picker; replaced by each pick so the next dialog
	// reopens at the last chosen time.
	private int hour;
	private int minute;
	private String mDate = "";
	// 0 when the bottom view is built, 1 after its Yes button is checked, 2 after No; passed
	// unchanged to the report task.
	private int mQ3YesNoID;
	// The time field the picker listener writes into; set in the field's click handler before the
	// dialog opens, because the listener is shared and has no other link to its field.
	private EditText mEditText = null;

	// Zero-pads to two digits for the HH:mm string built in onTimeSet, e.g. 7 gives "07" and 12
	// gives "12".
	private static String padding_str(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	// Returns the string unchanged only when it has 10 or more characters; any shorter string gets
	// one leading zero, so "5" gives "05".
	private static String padding_str(String c) {
		if (c.length() >= 10)
			return String.valueOf(c);
		else
			return "0" + c;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity is also stored in the shared CommonVariables.mContext, not just this
		// fragment's field.
		mContext = CommonVariables.mContext = getActivity();
		// The form is built only on the first call; later calls reuse convertView with whatever
		// the user already entered.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_take_five, container, false);
			setCurrentTimeOnView();
			createViews();
		}
		return convertView;
	}

	// Seeds hour and minute from the device clock so the first time-picker dialog opens at the
	// current time.
	public void setCurrentTimeOnView() {

		final Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
	}

	private void createViews() {
		mHazardCheckLinearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_hazard_check);
		mEditTextArrayList = new ArrayList<EditText>();
		mRadioGroupsArrayList = new ArrayList<RadioGroup>();
		mMitigationTextViewArrayList = new ArrayList<TextView>();
		datetimeCalender = Calendar.getInstance(Locale.US);
		Calendar cal = Calendar.getInstance();

		// Formatting and then parsing with dd/MM/yyyy drops the time of day, leaving curDate at
		// midnight and mDate as the day's dd/MM/yyyy string; a ParseException is ignored and mDate
		// keeps its earlier value.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			curDate = dateFormat.parse(dateFormat.format(cal.getTime()));
			mDate = dateFormat.format(curDate);
			System.out.println("current mDate =" + mDate);
		} catch (ParseException e) {
		}
		ArrayList<String> edittextViews = getHazardCheckEdittextTopData();

		int i;
		// The index picks the field type from the label order in getHazardCheckEdittextTopData:
		// position 4 ("Date") and 6 ("Time") get their own Config types, position 2 ("Location")
		// passes 4, which the switch in addViewEditTextTop treats as plain text, and the rest use
		// the default.
		for (i = 0; i < edittextViews.size(); i++) {
			if (i == 4) {
				addViewEditTextTop(edittextViews.get(i), Config.EDITTEXT_DATE);
			} else if (i == 5) {
				addViewEditTextTop(edittextViews.get(i), Config.EDITTEXT_DEFAULT);
			} else if (i == 6) {
				addViewEditTextTop(edittextViews.get(i), Config.EDITTEXT_TIME);
			} else if (i == 2) {
				addViewEditTextTop(edittextViews.get(i), 4);
			} else {
				addViewEditTextTop(edittextViews.get(i), Config.EDITTEXT_DEFAULT);
			}
		}
		addHeaderView();
		ArrayList<String> radioViews = getHazardCheckRadioData();
		// Index 4 holds the empty placeholder and becomes the second header instead of a question,
		// so numbering continues across it: indices 0 to 3 are labelled "1 " to "4 ", 5 to 9 use
		// their own index with a trailing space, and 10 upward have none, e.g. index 18 gives
		// "18". makeCallDialogForMitigation later trims and parses these labels.
		for (i = 0; i < radioViews.size(); i++) {
			if (i < 4) {
				addSafetyChecklistRadioHeaderView((i + 1) + " ", radioViews.get(i));
			} else if (i >= 5) {
				if (i > 9) {
					addSafetyChecklistRadioHeaderView(i + "", radioViews.get(i));
				} else {
					addSafetyChecklistRadioHeaderView((i) + " ", radioViews.get(i));
				}
			} else {
				addHeaderView2();
			}
		}
	}

	// Reverse-geocodes the position from CommonMethods, asking for up to five results. Only the
	// first address is kept, one line per entry and each ending in a newline. A null result, an
	// empty list (get(0) throws IndexOutOfBoundsException) or an IOException leaves the "Unknown
	// Location" default.
	public String getAddresssByLatLong() {
		String strAdd = "Unknown Location";
		try {
			Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
			StringBuilder strReturnedAddress = new StringBuilder(strAdd);
			List<Address> addresses = geocoder.getFromLocation(CommonMethods.getLatitude(),
					CommonMethods.getLongitude(), 5);
			if (addresses != null) {
				for (Address reAddress : addresses) {
					strReturnedAddress = new StringBuilder("");
					for (int i = 0; i < reAddress.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(reAddress.getAddressLine(i)).append("\n");
					}
				}
				// The builder is reset here, so anything the loop above collected is discarded and
				// only the first address is returned.
				Address returnedAddress = addresses.get(0);
				strReturnedAddress = new StringBuilder("");

				// getMaxAddressLineIndex() is the index of the last line, so it is included
				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
				}
				strAdd = strReturnedAddress.toString();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return strAdd;
	}

	// Inflates one labelled row and looks up its label and EditText by child position, so the
	// view_hazard_check_edittext layout must keep a LinearLayout inside the root with the TextView
	// first and the EditText second.
	public void addViewEditTextTop(final String text, int viewType) {
		View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_hazard_check_edittext, null);
		LinearLayout linearRoot = (LinearLayout) view;
		LinearLayout linearInner = (LinearLayout) linearRoot.getChildAt(0);
		TextView textView = (TextView) linearInner.getChildAt(0);
		textView.setText(text);
		final EditText datePicked = (EditText) linearInner.getChildAt(1);
		// The label text is stored as the tag, so each field can be identified by its label as
		// well as by its list position.
		datePicked.setTag(text);
		switch (viewType) {
		// Date field: typing is blocked and the field is greyed, with a click opening
		// CommonMethods.pickDate; it is then filled with today's mDate and disabled.
		case 1:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_light));

			datePicked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked, getActivity());
				}
			});
			if (mDate != null) {
				datePicked.setText(mDate);
				datePicked.setEnabled(false);
			}
			break;
		// Time field: read-only like the date field, filled with getCurrentTime in h:mm a form and
		// disabled.
		case 2:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
			datePicked.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_light));
			datePicked.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(View v) {
					// Remembers which field the shared timePickerListener should fill before the
					// dialog is shown.
					mEditText = datePicked;
					// The final false argument sets the picker to 12-hour mode, matching the h:mm
					// a text the fields display.
					TimePickerDialog mTimePickerDialog = new TimePickerDialog(getActivity(),
							android.R.style.Theme_Holo_Light_Dialog_NoActionBar, timePickerListener, hour, minute, false);
					mTimePickerDialog.show();
				}
			});
			datePicked.setText(getCurrentTime());
			datePicked.setEnabled(false);
			break;
		// Value 3 gives a phone keypad; 4 and any value not listed get ordinary text input.
		case 3:
			datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 4:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		default:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		// Added to the list before the view is attached, in label order, which is the order the
		// report task receives.
		mEditTextArrayList.add(datePicked);
		mHazardCheckLinearLayout.addView(view);
	}

	// Formats the clock as HH:mm, parses that back and reformats it as h:mm a, e.g. 14:05 becomes
	// "2:05 PM" in an English locale; a parse failure returns an empty string.
	public String getCurrentTime() {
		Date dateCurrent = Calendar.getInstance().getTime();
		String format = "HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String mCurrentTime = sdf.format(dateCurrent);
		String displayValue = "";
		try {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
			Date date = dateFormatter.parse(mCurrentTime);
			SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
			displayValue = timeFormatter.format(date);
			System.out.println("Current time Sam:" + displayValue);
		} catch (ParseException e) {
		}
		return displayValue;
	}

	// Shared by every time field; the target comes from mEditText, not from the dialog.
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			hour = selectedHour;
			minute = selectedMinute;
			// Builds a zero-padded 24-hour string and converts it to 12-hour text, e.g. hour 9 and
			// minute 5 give "09:05" and then "9:05 AM".
			String time = padding_str(hour) + ":" + padding_str(minute);
			System.out.println("TimePickerDialog =" + time);
			String displayValue = "";
			try {
				SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
				Date date = dateFormatter.parse(time);
				SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
				displayValue = timeFormatter.format(date);
			} catch (ParseException e) {
			}
			// Nothing is written if no time field has been clicked yet.
			if (mEditText != null)
				mEditText.setText(displayValue);
		}
	};

	// Header rows carry no listeners or list entries; their place in the form depends only on when
	// they are called.
	public void addHeaderView() {
		View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_hazard_check_header, null);
		mHazardCheckLinearLayout.addView(view);
	}

	public void addHeaderView2() {
		View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_hazard_check_header2, null);
		mHazardCheckLinearLayout.addView(view);
	}

	// Builds a single yes/no row found by child position (RadioGroup is the third child of the
	// inner layout, Yes first, No second). Yes sets mQ3YesNoID to 1 and opens the hazard control
	// list; No sets it to 2.
	public void addBottomView() {
		mQ3YesNoID = 0;
		View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_hazard_check_bottom, null);
		LinearLayout linearRoot = (LinearLayout) view;
		LinearLayout linearInner = (LinearLayout) linearRoot.getChildAt(0);
		RadioGroup radioGroup = (RadioGroup) linearInner.getChildAt(2);
		RadioButton radioButtonYes = (RadioButton) radioGroup.getChildAt(0);
		final RadioButton radioButtonNo = (RadioButton) radioGroup.getChildAt(1);
		radioButtonYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mQ3YesNoID = 1;
					callHazardControlListFragment();
				}
			}
		});
		radioButtonNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mQ3YesNoID = 2;
				}
			}
		});
		mHazardCheckLinearLayout.addView(view);
	}

	// Only delegates to the superclass; no form data is written to the bundle, so entries survive
	// only through the cached convertView while this fragment instance lives.
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// Adds one numbered question row; the layout must keep the number TextView, a LinearLayout
	// holding the question and mitigation TextViews, and the RadioGroup as the inner layout's
	// first three children.
	public void addSafetyChecklistRadioHeaderView(final String textPosition, String text) {
		View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_hazard_check_radio, null);
		LinearLayout linearRoot = (LinearLayout) view;
		LinearLayout linearInner = (LinearLayout) linearRoot.getChildAt(0);
		TextView textViewPosition = (TextView) linearInner.getChildAt(0);
		textViewPosition.setText(textPosition);
		LinearLayout textContentLinearInner = (LinearLayout) linearInner.getChildAt(1);
		TextView textView = (TextView) textContentLinearInner.getChildAt(0);
		textView.setText(text);
		final TextView textViewMitigation = (TextView) textContentLinearInner.getChildAt(1);
		textViewMitigation.setTag(text);
		textViewMitigation.setText("");
		textViewMitigation.setVisibility(View.GONE);
		final RadioGroup radioGrp = (RadioGroup) linearInner.getChildAt(2);
		radioGrp.setTag(text);
		// The group's tag ends up as the integer 0, the unanswered state; saving a mitigation sets
		// 1 and choosing No sets 2.
		try {
			radioGrp.setTag(0);
		} catch (IllegalArgumentException e) {
		}
		RadioButton radioButtonYes = (RadioButton) radioGrp.getChildAt(0);
		RadioButton radioButtonNo = (RadioButton) radioGrp.getChildAt(1);
		radioButtonYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					try {
						makeCallDialogForMitigation(textPosition, textViewMitigation, radioGrp);
					} catch (IllegalArgumentException e) {
					}

				}
			}
		});
		// Choosing No removes any saved mitigation text and hides it, so a row never reports both
		// a No answer and a mitigation.
		radioButtonNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					textViewMitigation.setText("");
					textViewMitigation.setVisibility(View.GONE);
					radioGrp.setTag(2);
				}
			}
		});
		// The radio group and mitigation view are appended in the same call, keeping the two lists
		// aligned by index.
		mRadioGroupsArrayList.add(radioGrp);
		mHazardCheckLinearLayout.addView(view);
		mMitigationTextViewArrayList.add(textViewMitigation);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hiding the keyboard waits 300 ms, and the runnable returns early if the fragment has
		// lost its activity during the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null)
					return;
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(convertView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);
		// Main's toolbar views are static and shared, so each resume sets their title, visibility
		// and click handlers for this form; getArguments() must carry a "Title" entry.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuButton.setImageResource(R.drawable.menu);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				callHomeFragment();
			}
		});
		Main.menuDoneButton.setText("Report");
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// Runs on the thread-pool executor, so the report task is not queued behind other
				// AsyncTasks; it receives the live lists, not copies made here.
				new TakeFivePdfAsyncTask(getActivity(), mEditTextArrayList, mRadioGroupsArrayList, mQ3YesNoID,
						mMitigationTextViewArrayList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
	}

	// Resets the shared toolbar for the home screen, then clears any back-stack history before
	// replacing the content with Home, so Home becomes the only entry.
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
			if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
				clearBackStack(fragmentManager);
			}
			fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).addToBackStack(null).commit();
		}
	}

	// Pops every entry from the back stack, including the root one
	public void clearBackStack(FragmentManager manager) {
		int rootFragment = manager.getBackStackEntryAt(0).getId();
		manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	// Question order sets the numbering in createViews; the empty string at index 4 marks where
	// the second header goes, and moving it shifts every label after it.
	public ArrayList<String> getHazardCheckRadioData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Is this a high risk activity? (see page 1)");
		data.add("Has the task changed from the pre-start brief?");
		data.add("Am I unfit for work?");
		data.add("Do I need additional training, competency and/or authorisation to perform this task?");
		data.add("");
		data.add("Are there specific driving or travel risks?");
		data.add("Can I be exposed to stored energy eg electrical,liquids, gases or air?");
		data.add("Can I fall from one level to another?");
		data.add("Can something fall on me or can I drop something on others?");
		data.add("Can I be struck by, caught on or between moving plant/equipment/object?");
		data.add("Can I be exposed to hazardous substances/chemicals/dust/noise/vibration?");
		data.add("Can I strain or exert myself?");
		data.add("Can I slip or trip?");
		data.add("Can fauna or flora affect my safety?");
		data.add("Can the weather or environment affect my safety?");
		data.add("Can I spill, pollute or cause environmental harm?");
		data.add("Do I need to communicate to my surrounding work mates the risks associated with this task?");
		data.add("Do I need additional PPE for the task?");
		data.add("Can I identify any other risks?");
		return data;
	}

	// The positions here are the ones createViews matches by index, so reordering labels changes
	// which field becomes the date, time or location input.
	public ArrayList<String> getHazardCheckEdittextTopData() {
		ArrayList<String> data = new ArrayList<String>();
		data.add("Name");
		data.add("Project Name");
		data.add("Location");
		data.add("Task");
		data.add("Date");
		data.add("Project No.");
		data.add("Time");
		return data;
	}

	// Main.changeFragment replaces the current screen with the hazard control list, passing its
	// title in the arguments.
	@SuppressLint("NewApi")
	private void callHazardControlListFragment() {
		Bundle data = new Bundle();
		data.putString("Title", "Hazard Control List");
		Main.changeFragment(new HazardControlList(), data, getActivity().getSupportFragmentManager(), true);
	}

	// Replaces the content with the SWMS form, using custom enter, exit, pop-enter and pop-exit
	// animations, and adds it to the back stack so Back returns here.
	@SuppressLint("NewApi")
	private void callSWMSFragment() {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
		fragmentTranjection.setCustomAnimations(R.anim.slide_for_in, R.anim.slide_for_out, R.anim.slide_back_in,
				R.anim.slide_back_out);
		Bundle data = new Bundle();
		data.putString("Title", "Safe Work Method Statement Form (SWMS)");
		Fragment mFragment = new SafeWorkMethodStatement();
		mFragment.setArguments(data);
		fragmentTranjection.replace(R.id.content_frame, mFragment).addToBackStack(null).commit();
	}

	// Goes back one back-stack entry when one exists; otherwise it replaces the content with Home
	// without adding a back-stack entry.
	public void finishClass() {
		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
			Fragment fragment = new TakeFive();
			fragmentTranjection.remove(fragment);
			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in, R.anim.slide_back_out);
			fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}

	// Opens a dialog that cannot be dismissed with Back, for entering a mitigation after a Yes
	// answer. The note is shown only when the trimmed label parses to a number below 5, e.g. "3 "
	// gives 3. A label that does not parse leaves the note hidden.
	void makeCallDialogForMitigation(String textPosition, final TextView contentMitigationTxt, final RadioGroup radioGrp) {
		boolean isOneToFour = false;
		try {
			int value = Integer.parseInt(textPosition.trim());
			if (value < 5) {
				isOneToFour = true;
			} else
				isOneToFour = false;
		} catch (NumberFormatException nfe) {
			System.out.println("makeCallDialogForMitigation Could not parse " + nfe);
		}
		RadioButton childAt = (RadioButton) radioGrp.getChildAt(0);
		RadioButton childAt1 = (RadioButton) radioGrp.getChildAt(1);
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), 3);
		alert.setCancelable(false);
		alert.setTitle("Mitigation " + textPosition);
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialoge_take5_mitigation, null);
		alert.setView(view);

		final AlertDialog mAlertDialog = alert.create();
		final EditText contentMitigationEdtTxt = (EditText) view.findViewById(R.id.dialog_mitigation_edt);
		final TextView noteTxt = (TextView) view.findViewById(R.id.dialog_mitigation_noteTxt);
		if (isOneToFour)
			noteTxt.setVisibility(View.VISIBLE);
		else
			noteTxt.setVisibility(View.GONE);
		Button saveBtn = (Button) view.findViewById(R.id.dialog_mitigation_saveBtn);
		Button cancelBtn = (Button) view.findViewById(R.id.dialog_mitigation_cancelBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonMethods.hideKeyboard(getActivity(), contentMitigationEdtTxt);
				String mContentMitigationString = contentMitigationEdtTxt.getText().toString().trim();
				// An empty or whitespace-only entry shows an error and keeps the dialog open, so
				// the tag stays as it was until a real mitigation is saved.
				if (mContentMitigationString.length() > 0) {
					contentMitigationTxt.setText(mContentMitigationString);
					contentMitigationTxt.setVisibility(View.VISIBLE);
					radioGrp.setTag(1);
					mAlertDialog.dismiss();
				} else {
					AlertDialogManager alert = new AlertDialogManager();
					alert.showAlertDialog(getActivity(), "Error", "Please enter mitigation.");
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.hideKeyboard(getActivity(), contentMitigationEdtTxt);
				contentMitigationTxt.setText("");
				contentMitigationTxt.setVisibility(View.GONE);
				// Cancel returns the row to unanswered: tag 0 and no button checked. The No
				// listener acts only when its button becomes checked, so clearCheck does not
				// change the tag to 2.
				radioGrp.setTag(0);
				radioGrp.clearCheck();
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.show();
	}

}
