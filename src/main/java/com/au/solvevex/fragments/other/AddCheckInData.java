/*
 * Lets the user check in or out with an optional note, sending that state and the device location
 * to the check-in service. On each resume, the state saved under CHECKINOUT in shared preferences
 * is loaded, and the toggle button is set up. The button's tag holds the state the next send would
 * store, matching the action its image shows. The header's Send button checks the location and
 * that the tag differs from the saved state, then runs AddMember_Async. That task posts in the
 * background and, on success, saves the tag as the new state and navigates back.
 */
package com.au.solvevex.fragments.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.b_login;

@SuppressLint("InflateParams")
public class AddCheckInData extends Fragment
{
	View convertView;
	ImageButton CheckInOutBtn;
	EditText CheckInOutEdit;
	Button CheckInSendBtn;
	/**
	 * Result of the last service call, written in doInBackground and read in onPostExecute.
	 */
	b_login objAddCheck;
	ProgressDialog _ProgressDialog;
	/**
	 * Saved state loaded in setData, where true means checked in; Send compares the button tag
	 * against it.
	 */
	Boolean currentCheck = false;
	long regkey;
	SharedPreferences pref;
	Dialog dialog;
	/**
	 * Guards DisplayMessage so only one dialog is open at a time; it is cleared when OK is tapped.
	 */
	boolean isDisplayMessage_Called=false; 
	/**
	 * Toast text for a successful send, set by setCheckinButton to match the action the button
	 * currently offers.
	 */
	String strCheckSMS="";
	int AppId=0;
	long alertKey=-1;
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		convertView = inflater.inflate(R.layout.add_check_in_data_new, container, false);
		
		CommonVariables.mContext = getActivity();
		createViews();
		return convertView;
	}



	@Override
	public void onResume()
	{
		super.onResume();
		CheckInOutBtn.requestFocus();
		// setData runs on every resume, so the saved state and click handlers are reloaded each
		// time the fragment returns.
		setData();
	}


	private void createViews()
	{
		CheckInOutEdit = (EditText) convertView.findViewById(R.id.CheckInOutEdit);		
		CheckInSendBtn = (Button) convertView.findViewById(R.id.CheckInSendBtn);
		CheckInOutBtn = (ImageButton) convertView.findViewById(R.id.CheckInOutBtn);
		
		// Main's header button is shown and relabelled here, and setData attaches its click
		// handler.
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Send");
	}


	@SuppressLint("CommitPrefEdits")
	private void setData()
	{

		pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME),Context.MODE_PRIVATE);
		String strRegKey = pref.getString(getResources().getString(R.string.SP_reg_key), "");
		// A missing key falls back to the empty string, which parseLong rejects with
		// NumberFormatException, so a numeric registration key must already be stored.
		regkey = Long.parseLong(strRegKey);
		
		AppId = Integer.parseInt("115");
		
		currentCheck = pref.getBoolean("CHECKINOUT", false);
		// With saved state false (checked out), the button gets the check-in image and tag true,
		// the state a send would store.
		setCheckinButton(currentCheck);

		Main.txtTitle.setText(getArguments().getString("Title"));
	    Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		
		
		CheckInOutBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Passing the current tag back in flips the button: tag true becomes the check-out
				// image with tag false, and the reverse.
				setCheckinButton(Boolean.valueOf(CheckInOutBtn.getTag().toString()));
			}
		});
		
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					      Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(convertView.getWindowToken(), 0);
				
				// Zero for both coordinates counts as no location, and nothing is sent.
				if(CommonMethods.getLatitude()==0 && CommonMethods.getLongitude()==0)
				{
					DisplayMessage("Location Services are disabled on your device. Please enable location services and try again.");
				}		
				else
				{
					// A tag equal to the saved state means the user toggled back to the current
					// state. For example, saved false with tag false after one tap is refused with
					// a message.
					if(Boolean.valueOf(CheckInOutBtn.getTag().toString())==currentCheck)
					{
						if(currentCheck)
							DisplayMessage("You are already checked in.  You can not check in before you check out.");
						else
							DisplayMessage("You are already checked out.  You can not check out before you check in.");
						// Resets the button to offer the action opposite the saved state, undoing
						// the user's toggle.
						setCheckinButton(Boolean.valueOf(CheckInOutBtn.getTag().toString()));
					}
					else
					{
						// The note text is the single task parameter and reaches the service as
						// params[0].
						new AddMember_Async().execute(CheckInOutEdit.getText().toString());
						
					}
				}

				
			}
		});
	}

	public void DisplayMessage(String msg)
	{
		// While a dialog from an earlier call is still open, later messages are dropped.
		if(isDisplayMessage_Called==false)
		{
			isDisplayMessage_Called = true;
			dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			//to hide title bar
			dialog.setContentView(R.layout.customdialog_single);
			// Not cancelable, so only the OK button closes it and clears the guard flag.
			dialog.setCancelable(false);
			TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
			text.setText(msg);
			dialog.dismiss();
			if(!dialog.isShowing())
					dialog.show();
				Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
	
				btnOk.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						isDisplayMessage_Called = false;
						dialog.dismiss();
					}
				});
			
		}
		
	}
	
	/**
	 * Sets the button to offer the opposite of check. True shows the check-out image with tag
	 * false and the check-out toast text; false shows the check-in image with tag true. The tag is
	 * therefore the state a successful send will save.
	 */
	void setCheckinButton(boolean check)
	{
		if(check)
		{
			strCheckSMS=getString(R.string.checkout_successful);
			CheckInOutBtn.setImageResource(R.drawable.check_out_btn);
			CheckInOutBtn.setTag(false);
		}
		else
		{
			strCheckSMS=getString(R.string.checkin_successful);
			CheckInOutBtn.setImageResource(R.drawable.check_in_btn);;
			CheckInOutBtn.setTag(true);
		}
	
	}

	private class AddMember_Async extends AsyncTask<String, Void, Void>
	{
		int check;

		@Override
		protected Void doInBackground(String... params)
		{

			objAddCheck = CommonMethods.callCheckInService(regkey, AppId,
					CommonMethods.getLatitude(),
					CommonMethods.getLongitude(), check, alertKey, params[0]);
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			_ProgressDialog = ProgressDialog.show(getActivity(), "",
					"Loading...", true);
			// AsyncTask runs this on the UI thread before doInBackground, so the service receives
			// the tag as it was at Send: 1 for check in, 0 for check out.
			if (Boolean.valueOf(CheckInOutBtn.getTag().toString()))
				check = 1;
			else
				check = 0;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if (_ProgressDialog != null && _ProgressDialog.isShowing())
				_ProgressDialog.dismiss();

			// On failure nothing is saved and the screen stays open, with the progress dialog
			// already dismissed.
			if (objAddCheck.isIsSuccess())
			{
				
				SharedPreferences.Editor editor = pref.edit();
				// The tag, not currentCheck, becomes the saved state, because it holds the state
				// just sent.
				editor.putBoolean("CHECKINOUT",Boolean.valueOf(CheckInOutBtn.getTag().toString()));
				editor.commit();
				Toast.makeText(getActivity(), strCheckSMS, Toast.LENGTH_SHORT).show();
				Main.goBack(getFragmentManager(), getActivity());
				}
		}
	}




}
