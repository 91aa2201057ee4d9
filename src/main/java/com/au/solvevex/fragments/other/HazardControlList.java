/*
 * Builds a form of numbered hazard rows, each with a text field and a yes/no radio group, plus one
 * task-wide PPE yes/no question, and hands them to a PDF report task. onCreateView inflates the
 * layout once, and iniView adds the first row, which cannot be deleted. The add button and the add
 * text both call addView(true) to append rows that a long press can remove. mEditTextArrayList and
 * mRadioGroupArrayList grow and shrink in step with the rows in mLinearLayout, while
 * mCountHazardControl tracks the shown serial number. onResume rewires the shared Main toolbar so
 * its Report button passes both lists and the PPE answer to HazardControlsListReportPdfAsyncTask.
 */
package com.au.solvevex.fragments.other;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.asynctask.HazardControlsListReportPdfAsyncTask;
import com.au.solvevex.helpers.common.CommonVariables;

import java.util.ArrayList;

public class HazardControlList extends Fragment implements View.OnClickListener {

	private Context mContext = null;
	/**
	 * Kept across view recreation so the inflated layout and its rows survive a return from the
	 * back stack; onCreateView only inflates while this is null.
	 */
	private View convertView = null;
	private LinearLayout mLinearLayout;
	private Button mAddMoreButton;
	/**
	 * Serial number of the last row; it is incremented before each row is numbered, so the first
	 * row shows 1, and it is reset and recounted after a delete.
	 */
	private int mCountHazardControl = 0;
	private TextView mAddMoreTextView;
	private RadioGroup mRadioGroupPPE;
	/**
	 * PPE answer: 0 while nothing is chosen, 1 for the first button and 2 for the second; set by
	 * the listeners in setmRadioGroupPPE and read when the report starts.
	 */
	private int mPPERadioGroupId;
	private TextView mBottomTextView;
	/**
	 * Parallel lists: index i in this list and in mRadioGroupArrayList belong to the same row,
	 * because addView appends to both together and the delete handler removes from both.
	 */
	private ArrayList<EditText> mEditTextArrayList;
	private ArrayList<RadioGroup> mRadioGroupArrayList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Also publishes the activity through CommonVariables.mContext for code that reads it from
		// there.
		mContext = CommonVariables.mContext = getActivity();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_hazard_controlslist, container, false);
			iniView();
		}
		return convertView;
	}

	/**
	 * Method For Init View
	 */
	private void iniView() {
		mLinearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_hazard_control_controlled);
		mRadioGroupPPE = (RadioGroup) convertView.findViewById(R.id.radioGroup_ppe_for_the_task);
		setmRadioGroupPPE(mRadioGroupPPE);
		mAddMoreButton = (Button) convertView.findViewById(R.id.button_add_more_add_hazard_and_control);
		mAddMoreTextView = (TextView) convertView.findViewById(R.id.textView_add_more_add_hazard_and_control);
		mBottomTextView = (TextView) convertView.findViewById(R.id.textView_bottom_hazard_control_list);
		// The spans use fixed character offsets into the layout's text, so that text must be at
		// least 62 characters long or setSpan throws; changing the string means updating these
		// offsets.
		SpannableString mSpannableString = new SpannableString(mBottomTextView.getText());
		mSpannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 13, 0);
		mSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 13, 16, 0);
		mSpannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 16, 46, 0);
		mSpannableString.setSpan(new ForegroundColorSpan(Color.RED), 46, 62, 0);
		mSpannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 62, mBottomTextView.getText().length(), 0);
		mBottomTextView.setText(mSpannableString);
		mEditTextArrayList = new ArrayList<EditText>();
		mRadioGroupArrayList = new ArrayList<RadioGroup>();
		mAddMoreButton.setOnClickListener(this);
		mAddMoreTextView.setOnClickListener(this);
		// The first row passes false, so a long press on it never offers deletion and the form
		// always keeps at least one row.
		addView(false);
	}

	private void setmRadioGroupPPE(RadioGroup mRadioGroupPPE) {
		// Reset so the answer reads as unchosen until a button is checked; the group must hold the
		// yes button at child 0 and the no button at child 1.
		mPPERadioGroupId = 0;
		RadioButton mRadioButtonYes = (RadioButton) mRadioGroupPPE.getChildAt(0);
		RadioButton mRadioButtonNo = (RadioButton) mRadioGroupPPE.getChildAt(1);
		mRadioButtonYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mPPERadioGroupId = 1;
				}
			}
		});
		mRadioButtonNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mPPERadioGroupId = 2;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment must be created with arguments that hold "Title"; without arguments
		// getArguments returns null and this line throws.
		Bundle parentBundle = this.getArguments();
		String mtitle = parentBundle.getString("Title");
		Main.txtTitle.setText(mtitle);
		// Main's toolbar widgets are static and shared between screens, so each onResume must set
		// again the visibility, text and listeners it needs.
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		// Shown again after being hidden a few lines above, now labelled Report.
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Report");
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				// A new task is built on each tap because an AsyncTask instance can run only once;
				// THREAD_POOL_EXECUTOR lets it run alongside other tasks instead of queuing on the
				// serial default.
				new HazardControlsListReportPdfAsyncTask(getActivity(), mEditTextArrayList, mRadioGroupArrayList,
						mPPERadioGroupId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
	}

	/**
	 * Method for add view
	 */
	public void addView(boolean isDelete) {
		// Pre-increment: with one row already present the count is 1, so the new row is labelled
		// 2.
		++mCountHazardControl;
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent because the view is attached to mLinearLayout only at the
		// end of this method.
		View view = inflater.inflate(R.layout.view_hazard_contol_list, null);
		final View dialogview = view;
		// Navigation by child index: the row layout must have an inner LinearLayout at child 0
		// that holds the serial TextView, the EditText and a LinearLayout whose child 1 is the
		// RadioGroup.
		LinearLayout mRootLinearLayout = (LinearLayout) view;
		LinearLayout mInnerLinearLayout = (LinearLayout) mRootLinearLayout.getChildAt(0);
		TextView mSerialNumber = (TextView) mInnerLinearLayout.getChildAt(0);
		mSerialNumber.setText("" + mCountHazardControl);
		final EditText editText = (EditText) mInnerLinearLayout.getChildAt(1);
		final LinearLayout RadioLinearLayout = (LinearLayout) mInnerLinearLayout.getChildAt(2);
		final RadioGroup rdaioGroup = (RadioGroup) RadioLinearLayout.getChildAt(1);
		rdaioGroup.setId(0);
		final RadioButton yes = (RadioButton) rdaioGroup.getChildAt(0);
		final RadioButton no = (RadioButton) rdaioGroup.getChildAt(1);
		yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					((RadioButton) (rdaioGroup.getChildAt(1))).setChecked(true);
				}
			}
		});
		no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					((RadioButton) (rdaioGroup.getChildAt(2))).setChecked(true);
				}
			}
		});
		// The listener captures isDelete, so the delete dialog appears only for rows added with
		// true.
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (isDelete) {
					final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog_multiple_new);
					dialog.setCancelable(true);
					TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
					text.setText("Do you want to delete this item?");
					TextView view = (TextView) dialog.findViewById(R.id.txt_dialog_Title);
					if (!dialog.isShowing())
						dialog.show();
					Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
					btnOk.setText("Delete");
					btnOk.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager) mContext
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							dialog.dismiss();
							// Removes the row view and its entries in both lists, so the report
							// lists stay aligned with the rows on screen.
							mLinearLayout.removeView(dialogview);
							mEditTextArrayList.remove(editText);
							mRadioGroupArrayList.remove(rdaioGroup);
							// Renumber the remaining rows
							mCountHazardControl = 0;
							// Example: deleting row 2 of 3 leaves two children, which are
							// relabelled 1 and 2, and the count ends at 2, so the next added row
							// shows 3.
							for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
								LinearLayout mRootLinearLayout = (LinearLayout) mLinearLayout.getChildAt(i);
								LinearLayout mInnerLinearLayout = (LinearLayout) mRootLinearLayout.getChildAt(0);
								TextView mSerialNumber = (TextView) mInnerLinearLayout.getChildAt(0);
								++mCountHazardControl;
								mSerialNumber.setText("" + mCountHazardControl);
							}

						}
					});
					Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
					btnCancel.setText("Cancel");
					btnCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager) mContext
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							dialog.dismiss();
						}
					});
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		mEditTextArrayList.add(editText);
		mRadioGroupArrayList.add(rdaioGroup);
		mLinearLayout.addView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_add_more_add_hazard_and_control:
			addView(true);
			break;
		case R.id.textView_add_more_add_hazard_and_control:
			addView(true);
			break;

		default:
			break;
		}
	}

	/**
	 * Method for show delete Dialog
	 */
	public void dialogDeleteView(Context mContext, String msg) {
		// Shows the same confirmation dialog with a message from the caller; both of its buttons
		// only hide the keyboard and dismiss the dialog, so no row is touched.
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_multiple_new);
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
		text.setText(msg);

		TextView view = (TextView) dialog.findViewById(R.id.txt_dialog_Title);
		if (!dialog.isShowing())
			dialog.show();
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
		btnOk.setText("Delete");
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				dialog.dismiss();

			}
		});
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
		btnCancel.setText("Cancel");
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				dialog.dismiss();
			}
		});
	}
}
