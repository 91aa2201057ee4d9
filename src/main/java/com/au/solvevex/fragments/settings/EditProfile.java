/*
 * Shows the signed-in user's profile (email, names, mobile number and dialling country) for
 * editing and sends the changes to a web service. The form is filled from the shared fields in
 * CommonVariables, and the country spinner shows only the bracketed dialling code of the chosen
 * entry. Both the form's update button and the toolbar's Done button open a dialog asking for the
 * current password, then updateUserDetails validates the form and updateProfile posts it as JSON.
 * The reply comes back through callBackHttpRequest, which on success writes the new values to
 * SharedPreferences and CommonVariables and pops this fragment off the back stack.
 */
package com.au.solvevex.fragments.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.other.AsteriskPasswordTransformationMethod;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.b_update_user_Detail;
import com.au.solvevex.helpers.parser.JSONParser;
import com.au.solvevex.helpers.utils.HttpRequestUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class EditProfile extends Fragment implements HttpRequestUtility.HttpRequestResponseListener {

	final String TAG = "EditProfile";
	private View convertView;
	Button btnUpdateDetails;
	/**
	 * strPassword holds what the user typed in the current-password dialog, strPass the stored
	 * password it is compared with, and strMobileCountryCodeOnly the dialling code picked in the
	 * spinner.
	 */
	String strPassword = "", strEmail = "", strPass = "", strMobileNo = "", strMobileCountryCodeOnly = "";
	EditText edtProfileEmail, edtProfileNewPassword, edtProfileConfPassword, edtProfileFirstName, edtProfileLastName, edtProfileMobileNo;
	Spinner spnProfileMobileCountry;
	ArrayList<String> _list;
	SharedPreferences pref;
	String InsId = null, RegKey = null;
	Validation validate;
	Context mContext;
	ProgressDialog _ProgressDialog;
	/**
	 * Last reply parsed in callBackHttpRequest; null means the reply could not be parsed.
	 */
	b_update_user_Detail tmp;
	String ErrorMessage;
	Dialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		convertView = (View) inflater.inflate(R.layout.editprofile, container, false);
		// The shared static context is set here and again in onResume, so after the user returns
		// to this screen it points at the current activity.
		CommonVariables.mContext = getActivity();
		mContext = getActivity();

		createViews();
		setListners();

		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mContext = getActivity();
		CommonVariables.mContext = getActivity();
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the email field's window token, so onCreateView must already have run createViews.
		imm.hideSoftInputFromWindow(edtProfileEmail.getApplicationWindowToken(), 0);

	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("EditProfile", "onStart", "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("EditProfile", "onStop", "onStop");
	}

	private void createViews() {
		validate = new Validation(getActivity());
		// The fragment must be created with an arguments Bundle, or getArguments() returns null
		// and this line throws.
		strEmail = getArguments().getString(getResources().getString(R.string.SP_email));
		strPass = getArguments().getString(getResources().getString(R.string.SP_password));
		pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
		RegKey = pref.getString(getResources().getString(R.string.SP_reg_key), null);
		InsId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);

		edtProfileEmail = (EditText) convertView.findViewById(R.id.edtProfileEmail);
		edtProfileNewPassword = (EditText) convertView.findViewById(R.id.edtProfileNewPassword);
		edtProfileConfPassword = (EditText) convertView.findViewById(R.id.edtProfileConfPassword);
		edtProfileFirstName = (EditText) convertView.findViewById(R.id.edtProfileFirstName);
		edtProfileLastName = (EditText) convertView.findViewById(R.id.edtProfileLastName);
		edtProfileMobileNo = (EditText) convertView.findViewById(R.id.edtProfileMobileNo);
		spnProfileMobileCountry = (Spinner) convertView.findViewById(R.id.edtProfileMobileCountry);
		btnUpdateDetails = (Button) convertView.findViewById(R.id.btnUpdateDetails);

		CommonMethods.hideMobileNumber(getActivity(), edtProfileMobileNo);

		_list = new ArrayList<String>();
		// Entry 0 of this list counts as "no country" in the selection listener below.
		_list.addAll(CommonMethods.loadJSONFromAsset(getActivity()));

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, _list);
		spnProfileMobileCountry.setAdapter(adapter);
		spnProfileMobileCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int position,
					long arg3) {
				// Position 0 clears both the tag and the stored code, so an unselected country is
				// sent as an empty code.
				if(position!=0){
					
					spnProfileMobileCountry.setTag(_list.get(position));
					
					// Show only the dialling code written between the brackets
					String str = _list.get(position);
					// An entry such as "Name (+61)" yields "+61", the text between the first "("
					// and the first ")".
					String code = str.substring(str.indexOf("(")+1,str.indexOf(")"));
					
					try {
						// v is the spinner's selected row view, and its text is replaced so the
						// closed spinner shows only the code; any failure here is swallowed, and
						// strMobileCountryCodeOnly then keeps its old value.
						TextView text = (TextView)v;
						text.setTextSize(14);
						text.setText(""+code);
						strMobileCountryCodeOnly = code;
						
					} catch (Exception e) {
					}
					
				}else{
					spnProfileMobileCountry.setTag("");
					strMobileCountryCodeOnly = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// Australia is the default; it is replaced below only when the stored country is found in
		// the list, because indexOf returns -1 for a missing entry.
		int aus = adapter.getPosition(getActivity().getString(R.string.australia));
		spnProfileMobileCountry.setSelection(aus);

		edtProfileEmail.setText(CommonVariables.email);
		edtProfileMobileNo.setText(CommonVariables.mobile);
		edtProfileFirstName.setText(CommonVariables.first_name);
		edtProfileLastName.setText(CommonVariables.last_name);
		int countrycodePosion = _list.indexOf(CommonVariables.mobile_country);
		if (countrycodePosion >= 0) {
			spnProfileMobileCountry.setSelection(countrycodePosion);
		}
		
		// The email and password read from the arguments above are replaced by the shared values,
		// so those are what the current password is checked against.
		strPass = CommonVariables.password;

		strEmail = CommonVariables.email;
		edtProfileMobileNo.clearFocus();
		edtProfileEmail.setText(strEmail);
		strMobileNo = edtProfileMobileNo.getText().toString();
		// Holds the whole text of the selected entry, not just the bracketed code, until the
		// selection listener overwrites it with the code.
		strMobileCountryCodeOnly = spnProfileMobileCountry.getSelectedItem().toString();
		
	}

	private void setListners() {

		btnUpdateDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button on the form and the toolbar's Done button take the same path, so
				// every update starts with the current-password prompt.
				askForOldPassword();
			}
		});

		// These toolbar views are static fields on Main shared by every screen, so each fragment
		// sets them up again for its own needs.
		Main.txtTitle.setText("Edit Profile");
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Done");
		Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				askForOldPassword();
			}
		});

		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonMethods.closeSlideView();
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(convertView.getApplicationWindowToken(), 0);
				// Hides the keyboard before popping, so it does not stay open on the previous
				// screen.
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

	}

	/**
	 * Builds a new dialog on each call; an empty entry shows a toast and calls this method again,
	 * so the prompt keeps coming back until text is entered or Cancel is pressed.
	 */
	private void askForOldPassword() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setTitle("Please enter your current password:");

		final EditText input = new EditText(getActivity());
		input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input.setTransformationMethod(new AsteriskPasswordTransformationMethod());
		alert.setView(input);
		// This call replaces the password input type set above with the plain text class; the
		// asterisks come from the transformation method.
		input.setInputType(0x00000001);
		input.setPadding(10, 0, 0, 0);
		
		// "Ok" sits on the negative button and "Cancel" on the positive one, so which label
		// appears on which side depends on where the platform puts those buttons.
		alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

				if (input.getText().toString().isEmpty()) {
					Toast.makeText(getContext(), "Please type your current password", Toast.LENGTH_SHORT).show();
					askForOldPassword();
				} else {
					strPassword = input.getText().toString();
					// strPassword must be set before this call, because updateUserDetails and
					// updateProfile both read it.
					updateUserDetails();
				}
			}
		});

		alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
			}
		});

		alert.show();
	}

	/**
	 * Runs the checks in a fixed order and shows only the first failing one: the entered
	 * password's format, a match with the stored password, then email, first name, last name and
	 * mobile. The network check comes last, after all other checks pass.
	 */
	private void updateUserDetails() {

		String strNewEmail = edtProfileEmail.getText().toString();
		String strNewPassword = edtProfileNewPassword.getText().toString();
		String strConfirmPassword = edtProfileConfPassword.getText().toString();
		String strFirstname = edtProfileFirstName.getText().toString();
		String strLastName = edtProfileLastName.getText().toString();
		String strNewMobileNo = edtProfileMobileNo.getText().toString();

		if (!(Validation.checkPassword(strPassword))) {
			Main.displayMessageAlert(getActivity(),
					getResources().getString(R.string.invallid_password), false);
		} else if (strPass != null && !(strPass.trim().equals(strPassword.trim()))) {
			Main.displayMessageAlert(getActivity(), getResources().getString(R.string.wrong_old_password), false);
		} else if (strNewEmail.isEmpty()) {
			Main.displayMessageAlert(getActivity(), getResources().getString(R.string.no_email), false);
		} else if (!(Validation.checkEmail(strNewEmail))) {
			Main.displayMessageAlert(getActivity(), getResources().getString(R.string.invallid_email), false);
		} else if (!(Validation.chkPersonName(strFirstname))) {
			Main.displayMessageAlert(getActivity(), getResources().getString(R.string.invalid_f_name), false);
		} else if (!(Validation.chkPersonName(strLastName))) {
			Main.displayMessageAlert(getActivity(), getResources().getString(R.string.invalid_l_name), false);
		} else if ((!(Validation.chkmobile(strNewMobileNo))) & BuildConfig.mobile_number) {
			Main.displayMessageAlert(getActivity(), getResources().getString(R.string.invalid_mobile_no), false);
		} else {

			// The new-password checks run only if either field has text; leaving both empty keeps
			// the current password.
			if (!strNewPassword.isEmpty() || !strConfirmPassword.isEmpty()) {

				if (strNewPassword.isEmpty()) {
					Main.displayMessageAlert(getActivity(), getResources().getString(R.string.no_new_password), false);
					return;
				}
				if (strConfirmPassword.isEmpty()) {
					Main.displayMessageAlert(getActivity(), getResources().getString(R.string.no_confirm_password),
							false);
					return;
				}
				if (!(Validation.checkPassword(strNewPassword))) {
					Main.displayMessageAlert(getActivity(), getResources().getString(R.string.invallid_password),
							false);
					return;
				}
				if (!(Validation.checkPassword(strConfirmPassword))) {
					Main.displayMessageAlert(getActivity(), getResources().getString(R.string.invallid_password),
							false);
					return;
				}
				if (!(strConfirmPassword.equals(strNewPassword))) {
					Main.displayMessageAlert(getActivity(),
							getResources().getString(R.string.new_confirm_pass_not_match), false);
					return;
				}

			}

			if (validate.checkNetworkRechability(getContext())) {
				updateProfile(strNewEmail, strFirstname, strLastName, strNewPassword, strNewMobileNo);
			} else {
				Main.displayMessageAlert(getActivity(), getResources()
						.getString(R.string.no_internet), false);
			}

		}

	}

	/**
	 * Sends the old email and mobile from CommonVariables to identify the account, and the new
	 * values in separate keys. The entered current password goes in "password".
	 */
	private void updateProfile(String strNewEmail, String strFirstname, String strLastName, String strNewPassword,
			String strNewMobileNo) {
		
		HashMap<String, String> parameters = new HashMap<String, String>();

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("regoKey", CommonVariables.regoKey);
			jsonObject.put("installationId", CommonVariables.InstallationId);
			jsonObject.put("emailAddress", CommonVariables.email);
			jsonObject.put("newNameFirst", strFirstname);
			jsonObject.put("newNameLast", strLastName);
			jsonObject.put("mobileNumber", CommonVariables.mobile);
			jsonObject.put("password", strPassword);
			
			// When no new password is given, changePassword is false and newPassword repeats the
			// current password.
			if (!strNewPassword.isEmpty()) {
				jsonObject.put("changePassword", true);
				jsonObject.put("newPassword", strNewPassword);
			} else {
				jsonObject.put("changePassword", false);
				jsonObject.put("newPassword", strPassword);
			}
			
			jsonObject.put("appId", "115");
			jsonObject.put("newEmailAddress", strNewEmail);
			jsonObject.put("newMobileNumber", strNewMobileNo);
		} catch (Exception e) {
		}

		// Request code 107 is the one callBackHttpRequest matches to handle this reply; the
		// response arrives through this fragment as the listener.
		new HttpRequestUtility(parameters, jsonObject.toString(), "https://api.example/exo/phoneapp4JSON.asmx/UpdateDetails", 2,
				107, getContext(), this,false)
				.execute("");

	}

	@Override
	public void callBackHttpRequest(String strResponse, int response_code) {

		switch (response_code) {

		 case 107:
		
			// A null response means no reply was received; it gets the non-cancelable dialog,
			// while a reply that cannot be parsed gets the ordinary alert.
			if (strResponse != null) {
				
				JSONParser parser = new JSONParser();
				tmp = parser.parseUserDetails(strResponse);
				if (tmp == null) {
					if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
						_ProgressDialog.dismiss();
					}
					Main.displayMessageAlert(getActivity(), getResources()
							.getString(R.string.unable_to_connect_server), false);
				} else if (!tmp.isIsSuccess()) {
					if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
						_ProgressDialog.dismiss();
					}
					ErrorMessage = tmp.getErrorMessage();
					Main.displayMessageAlert(getActivity(), ErrorMessage, false);
				} else {

					// Saves the values from the fields as they are now, not the ones sent, so
					// edits made while the request was running would be saved.
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean(("IsRegistrationDetail_Available"), false);
					editor.putString(
							getResources().getString(R.string.SP_email),
							edtProfileEmail.getText().toString());
					editor.putString(getResources().getString(R.string.SP_mobile_no),
							edtProfileMobileNo.getText().toString());

					// The stored password changes only when a new one was entered, which keeps it
					// in line with the changePassword flag sent.
					if (!edtProfileNewPassword.getText().toString().isEmpty()) {
						editor.putString(
								getResources().getString(R.string.SP_password),
								edtProfileNewPassword.getText().toString());
					}
					editor.apply();

					
					CommonVariables.first_name = edtProfileFirstName.getText().toString();
					CommonVariables.last_name = edtProfileLastName.getText().toString();
					CommonVariables.mobile = edtProfileMobileNo.getText().toString();
					CommonVariables.email = edtProfileEmail.getText().toString();
					// The full name is rebuilt from the new parts, so screens reading it see the
					// update without fetching it again.
					CommonVariables.FULL_USER_NAME = CommonVariables.first_name + " " + CommonVariables.last_name;

					Toast.makeText(getActivity(), "Details Updated.",
							Toast.LENGTH_SHORT).show();
					// Uses getFragmentManager here but getActivity().getSupportFragmentManager()
					// for the back button; both pop the last back-stack entry.
					getFragmentManager().popBackStack();
				}
			} else {
				ShowInstallDialog(getResources().getString(R.string.unable_to_connect_server));
			}
			
			break;
		 
		 default:
			break;
		}
	}
	
	/**
	 * Shows a dialog that back cannot close, so it goes away only when OK is pressed.
	 */
	public void ShowInstallDialog(String msg){
		dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);

		dialog.show();
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
}
