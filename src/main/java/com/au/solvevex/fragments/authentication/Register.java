/*
 * Drives the user registration screen: it reads and checks the form, shows a terms dialog, posts
 * the new account to the alerts service and acts on the reply. Form values, tokens and the
 * progress dialog travel through static CommonVariables fields, so Register, the HTTP callback and
 * the preference writers all read the same data. A successful reply stores the auth token and
 * registration key before the user is saved, the default groups are added and ApplyGroupCode sends
 * its request, because each of those steps sends or writes that data. Each network reply returns
 * through callBackHttpRequest, which uses the request code to decide what happens next, and the
 * flow ends by restarting the app at the splash activity. An "already registered" reply instead
 * saves the entered credentials and switches to the login fragment.
 */
package com.au.solvevex.fragments.authentication;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Splash;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.AlertsModel2;
import com.au.solvevex.helpers.models.GroupCodeModel;
import com.au.solvevex.helpers.models.VerifyLoginByAuthTokenModal;
import com.au.solvevex.helpers.models.b_Registration;
import com.au.solvevex.helpers.parser.Register2Parser;
import com.au.solvevex.helpers.utils.HttpRequestUtility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment handling the registration screen, validating and registering new users
 */

public class Register extends Fragment implements
		HttpRequestUtility.HttpRequestResponseListener {

	/**
	 * Latest error text from a failed registration reply; the callback may rewrite it before
	 * showing it and checking it for the "already registered" phrase.
	 */
	String ErrorMessage;

	Context mContext;

	Dialog dialog;

	Spinner smstext1_country_code_edt;

	EditText EmailId, Password, ConfirmPassword, FirstName, LastName,
			MobileNo;

	Button btnSubmit;

	LinearLayout llWebview;

	WebView wvExtra;

	Validation validate;

	View convertView;

	VerifyLoginByAuthTokenModal tmp2 = null;

	/**
	 * Latest parsed reply to the registration request (code 106). Its token fields are copied into
	 * CommonVariables on success.
	 */
	b_Registration tmp;

	AlertDialogManager mAlertDialogManager = null;

	/**
	 * Pops every entry down to and including the oldest one, which leaves the back stack empty.
	 * getBackStackEntryAt(0) requires at least one entry, so callers must not use this on an empty
	 * stack.
	 */
	public static void clearBackStack(FragmentManager fragmentManager) {

        int rootFragment = fragmentManager.getBackStackEntryAt(0).getId();

        // now call popBackStack passing that fragment id
        // FragmentManager.POP_BACK_STACK_INCLUSIVE instructs the fragmentmanager to pop all above fragments
        fragmentManager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

	// ===========================================================
	// SuperClass Overriding
	// ===========================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Root view of the inflated layout. CreateViews looks up every widget through it, so it
		// must be assigned before that call.
		convertView = inflater.inflate(R.layout.registration_screen, container,
				false);

		// showError and the alerts use mContext, so it is set here and again in onResume.
		mContext = getActivity();
		CreateViews();
		setListners();
		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonMethods.updateAnalytics("Register", "onStart", "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set title bar
		mContext = getActivity();
		// Also published through CommonVariables for shared helpers, and refreshed whenever the
		// fragment comes back into view.
		CommonVariables.mContext = getActivity();

		Main.menuAddButton.setVisibility(View.INVISIBLE);

		// When the flavor_melbwater resource equals "logan", the title comes from the "Title"
		// fragment argument, so that flavor needs the fragment to receive arguments. Other flavors
		// show the logo instead.
		if ("logan".equals(getString(R.string.flavor_melbwater))) {
			Main.txtTitle.setText(getArguments().getString("Title"));
			Main.Slide_Home_Logo.setVisibility(View.GONE);
		} else {
			Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("Register", "onStop", "onStop");
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * This method declaring view objects from registration XML
	 */
	private void CreateViews() {

		mAlertDialogManager = new AlertDialogManager();

		EmailId = (EditText) convertView.findViewById(R.id.edtRegristerEmail);
		Password = (EditText) convertView
				.findViewById(R.id.edtRegristerPassword);
		ConfirmPassword = (EditText) convertView
				.findViewById(R.id.edtConfirmPassword);
		FirstName = (EditText) convertView
				.findViewById(R.id.edtRegristerFirstName);
		LastName = (EditText) convertView
				.findViewById(R.id.edtRegristerLastName);
		MobileNo = (EditText) convertView
				.findViewById(R.id.edtRegristerMobileNo);

		btnSubmit = (Button) convertView.findViewById(R.id.btnRegristerSubmit);
		smstext1_country_code_edt = (Spinner) convertView
				.findViewById(R.id.edtLoginMobileno_countrycode);

		llWebview = (LinearLayout)convertView.findViewById(R.id.llWebView);
		wvExtra = (WebView)convertView.findViewById(R.id.wbExtra);

		TextView tvPasswordNote = (TextView)convertView.findViewById(R.id.tvPasswordNote);

		// The helper is given the mobile field to change its display; whether it is shown is
		// decided outside this fragment.
		CommonMethods.hideMobileNumber(getActivity(), MobileNo);

		Button btnCancelWeb = (Button)convertView.findViewById(R.id.btnCancelWeb);

		btnCancelWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Cancel only hides the panel, so no registration request is sent.
				llWebview.setVisibility(View.GONE);

			}
		});

		Button btnAcceptWeb = (Button)convertView.findViewById(R.id.btnAcceptWeb);

		btnAcceptWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Accept hides the panel and then sends the registration. This is the only path
				// from the terms dialog to Register under that flavor.
				llWebview.setVisibility(View.GONE);

				Register();

			}
		});

		// Only this flavor uses the embedded panel. JavaScript is enabled so the remote document
		// viewer can render inside it.
		if ("logan".equals(getString(R.string.flavor_melbwater))) {

			wvExtra.getSettings().setJavaScriptEnabled(true);
			wvExtra.loadUrl("https://docs.google.com/viewer?embed=true&url=https://www.ses.vic.gov.au/documents/112015/136923/FloodSafe+Guide+-+How+to+Plan+and+Prepare+for+Floods.pdf/a9ace500-609b-424a-b1bb-250eb48c75bb");

		}

		// Will populate the spinner with Country Codes

		final ArrayList<String> _list = new ArrayList<>();

		// Item 0 of the list is the "please select" placeholder; the listener below treats that
		// position specially.
		_list.addAll(CommonMethods.loadJSONFromAsset(getActivity()));

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, _list);

		smstext1_country_code_edt.setAdapter(adapter);

		smstext1_country_code_edt
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View v,
							int position, long arg3) {

						// position = 0 is default_parameters as please select country
						if (position == 0)
						{
							// An empty tag and country mean no country is chosen. mobileCheck
							// reads this tag length to tell the placeholder from a real choice.
							smstext1_country_code_edt.setTag("");
							CommonVariables.mobile_country = "";
						}
						else
						{
							// The tag keeps the full list entry, while the visible spinner text
							// and mobile_country are reduced to the code taken from that entry.
							smstext1_country_code_edt.setTag(_list.get(position));
							String str = _list.get(position);
							String code = CommonMethods.getCountryCode(str);
							// The cast fails when the row view is not a TextView or is null, and
							// the exception is swallowed; mobile_country then keeps its old value.
							try {
								((TextView) v).setTextSize(14);
								((TextView) v).setText("" + code); // To
																	// replace
																	// blank
								CommonVariables.mobile_country =code;

							} catch (Exception e) {

							}
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						// Do nothing

					}
				});

		// There will be Australia country country in spinner as default_parameters on
		// first postion by taking Australia postions from strings.xml
		int aus = adapter.getPosition(getActivity().getString(
				R.string.australia));

		// The default selection is the entry whose text matches the australia string resource.
		// Selecting it also fires the listener, which fills in mobile_country.
		smstext1_country_code_edt.setSelection(aus);

		// Shared preferences are opened once here and kept in CommonVariables. "TalkOn" is reset
		// to false every time the view is built.
		CommonVariables.shared_preferences = getActivity()
				.getSharedPreferences(
						getResources().getString(R.string.PREFS_NAME),
						Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = CommonVariables.shared_preferences.edit();
		editor.putBoolean("TalkOn", false);
		editor.commit();
		// Holds the network check used by the submit handler; the other checks are called
		// statically on Validation.
		validate = new Validation(getActivity());
	}

	/**
	 * Sets all listeners for button clicks
	 */
	private void setListners() {

		// Submit copies the form into CommonVariables, then runs each check in turn, shows the
		// first failure, and stops there.
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                // Hides the keyboard before any alert so the message is not covered.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

				// The form values are copied before validation, so even a failed submit overwrites
				// the shared CommonVariables fields.
				CommonVariables.email = EmailId.getText().toString();
				CommonVariables.password = Password.getText().toString();
				CommonVariables.first_name = FirstName.getText().toString();
				CommonVariables.last_name = LastName.getText().toString();
				// This replaces the code the spinner listener stored with the full selected entry
				// text, and saveUserToSharedPrefs later stores that full text.
				CommonVariables.mobile_country = smstext1_country_code_edt
						.getSelectedItem().toString();
				CommonVariables.mobile = MobileNo.getText().toString();

				escapeDangerousCharacters();

				// Empty-field checks run before the format checks, and the password must match its
				// confirmation before its format is checked. So an empty email reports no_email
				// even if other fields are also wrong.
				if(CommonVariables.email.equals(""))
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.no_email),false);

				}
				else if(CommonVariables.password.equals(""))
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.no_password),false);

				}
				else if(!CommonVariables.password.equals(ConfirmPassword.getText().toString()) ) // When both password and confirm password not match
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.no_match),false);

				}
				else if(CommonVariables.first_name.equals(""))
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.no_f_name),false);

				}
				else if(CommonVariables.last_name.equals(""))
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.no_l_name),false);

				}
				else if(!Validation.checkEmail(CommonVariables.email)) // When email address not valid
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.invallid_email),false);

				}
				else if(!Validation.checkPassword(CommonVariables.password)) // When password not valid
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.invallid_password),false);

				}
				else if(!Validation.chkPersonName(CommonVariables.first_name))  // When First name not valid
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.invalid_f_name),false);

				}
				else if(!Validation.chkPersonName(CommonVariables.last_name)) // When last name not valid
				{
					Main.displayMessageAlert(mContext,getResources().getString(R.string.invalid_l_name),false);

				}
                else if(!Validation.chkmobile(""+CommonVariables.mobile)&& BuildConfig.mobile_number) // Mobile check should only be requested when specified in BuildConfig
				{
					// chkmobile always runs, but a failure only counts when
					// BuildConfig.mobile_number is true. Otherwise any mobile value passes.
					Main.displayMessageAlert(mContext,getResources().getString(R.string.invalid_mobile_no),false);
				}
				else if (validate.checkNetworkRechability(getContext())) // When Internet available
				{
					// Network access is checked last. Registration only starts from a button in
					// the terms dialog, never straight from submit.
					ShowDialogTermsNCondition();

				} else {

					Main.displayMessageAlert(mContext,getResources().getString(R.string.no_internet),false);

				}

			}
		});

	}

	private void escapeDangerousCharacters()
	{
	}

	/**
	 * Checks if mobile number and mobile number country were entered together
	 *
	 * @return
	 */
	private boolean mobileCheck() {

		// A tag longer than one character means a real country was picked. For example, the
		// placeholder sets "", whose length is 0, so it skips this branch and asks for a country
		// code.
		if (smstext1_country_code_edt!=null && smstext1_country_code_edt.getTag()!=null && smstext1_country_code_edt.getTag().toString().length() > 1) {
			if (MobileNo.getText().toString().length() == 10) {
				return true;
			} else {
				Main.displayMessageAlert(mContext,"Please enter valid Mobile Number.",false);
				return false;
			}
		} else if (smstext1_country_code_edt != null && smstext1_country_code_edt
				.getTag() != null) {

			// A tag that exists but is too short (the placeholder's "") means the mobile number is
			// missing its country.
			Main.displayMessageAlert(mContext,"Please enter Country Code.",false);
			return false;
		} else {
			// No spinner, or no tag yet: only the length is checked, and exactly 10 characters
			// pass.
			if (MobileNo.getText().toString().length() == 10) {
				return true;
			} else {

				Main.displayMessageAlert(mContext,"Please enter valid Mobile Number.",false);
				return false;
			}

		}
	}

	/**
	 * Makes HttpRequestUtility extended object task to handle registration
	 * service by submitting Register2
	 */
	private void Register() {
		// The dialog is kept in CommonVariables so showError and ShowInstallDialog can close it,
		// whichever way the request ends.
		CommonVariables.progress_dialog = ProgressDialog.show(getActivity(), "", "Registering...", true);
		
		try {
			HashMap<String, String> parameters = new HashMap<String, String>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("emailAddress", CommonVariables.email);
			jsonObject.put("password", CommonVariables.password);
			jsonObject.put("nameFirst", CommonVariables.first_name);
			jsonObject.put("nameLast", CommonVariables.last_name);
			jsonObject.put("mobileNumber", CommonVariables.mobile);
			jsonObject.put("appId", "YOUR_APP_ID");
			jsonObject.put("deviceId", CommonVariables.DeviceId);
			jsonObject.put("deviceBytes", CommonVariables.DeviceBytes);

			// The request body is the JSON text and the parameter map is empty. 106 is the request
			// code that callBackHttpRequest switches on to parse the reply.
			new HttpRequestUtility(parameters, jsonObject.toString(),
					"https://alerts-service.example/exo/phoneapp4JSON.asmx/Register2?", 2,
					106, getActivity(),
					this, false).execute("");
		} catch (Exception e) {
			showError(e.getMessage().toString());
		}
	}

	/**
	 * Makes service call for applying customer group code
	 */
	private void ApplyGroupCode() {

		// An empty group code skips the second request and goes straight to the success toast and
		// restart. The value must not be null, because isEmpty is called on it.
		String groupCode = PreferenceConfigration
				.getAppGroupCode(getActivity());
		if (groupCode.isEmpty()) {
			ShowInstallDialog(getResources().getString(R.string.registration_successful));
		} else {
			try {
				HashMap<String, String> parameters = new HashMap<String, String>();

				JSONObject jsonObject = new JSONObject();

				// The token and key come from the registration reply, so this must run after
				// callBackHttpRequest has stored them. 112 marks the reply for the callback.
				jsonObject.put("authToken", CommonVariables.authToken);
				jsonObject.put("regoKey", CommonVariables.regoKey);
				jsonObject.put("appId", "YOUR_APP_ID");

				jsonObject.put("groupCode", groupCode);

				new HttpRequestUtility(parameters, jsonObject.toString(),
						"https://alerts-service.example/exo/phoneapp4JSON.asmx/ApplyAppGroupCode?", 2,
						112,
						getActivity(), this, false).execute("");

			} catch (Exception e) {
				showError(e.getMessage().toString());
			}

		}
	}

	/**
	 * Handles response parsers for each service request
	 */
	@Override
	public void callBackHttpRequest(String strResponse, int response_code) {
		// Any exception while parsing or acting on a reply is reduced to the generic
		// unable-to-connect message.
		try {
			// A null or empty body is treated as a failed connection, whatever the request code.
			if (strResponse != null && strResponse.length() > 0) {
				Register2Parser parser;
				switch (response_code) {

					case 106:
						parser = new Register2Parser();
						tmp = (b_Registration) parser.parserJsonData(strResponse);
						if (tmp != null) {
							// A failed registration shows the server message. A null parse result
							// falls to the generic error below instead.
							if (tmp.isIsSuccess() == false) {

								ErrorMessage = tmp.getErrorMessage();

								if ("logan".equals(getString(R.string.flavor_seqwater))) {
									// Under the flavor_seqwater flavor, the service host name in
									// the message is replaced with the app name before it is shown
									// or checked.
									ErrorMessage = ErrorMessage.replace("www.alerts-service.example", getString(R.string.app_name));
								}

								showError(ErrorMessage);
								// A reply saying the account is already registered saves the
								// entered email, password, mobile and names, plus the remember
								// flag, and opens Login. The country and tokens are not saved
								// here.
								if (ErrorMessage.contains("already registered")) {

									SharedPreferences pref = getActivity()
											.getSharedPreferences(
													getResources().getString(
															R.string.PREFS_NAME),
													getActivity()
															.MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();

									editor.putString(
											getResources().getString(
													R.string.SP_email),CommonVariables.email);
									editor.putString(
											getResources().getString(
													R.string.SP_password),CommonVariables.password);
									editor.putString(
											getResources().getString(
													R.string.SP_mobile_no),
											CommonVariables.mobile);
									editor.putString(
											getResources().getString(
													R.string.SP_first_name),
											CommonVariables.first_name);
									editor.putString(
											getResources().getString(
													R.string.SP_last_name),
											CommonVariables.last_name);
									editor.putBoolean(
											getResources().getString(
													R.string.remember_login),
											true);

									editor.commit();

									Bundle mData = new Bundle();

									mData.putString("Title", "Login");

									// Login is opened with the title "Login" in its arguments,
									// matching the "Title" key that onResume reads.
									Main.changeFragment(new Login(), mData, getActivity().getSupportFragmentManager(), true);

								}
							} else {

								// These three values must be set before the next calls, which save
								// them to preferences and send them in their requests.
								CommonVariables.authToken = tmp.getAuthToken();
								CommonVariables.InstallationId = tmp.getInstallationID();
								CommonVariables.regoKey = tmp.getRegistrationKey();

								saveUserToSharedPrefs();

								// Does something only under the flavor_melbwater flavor; it runs
								// before the group-code request is sent.
								AddUserToDefaultAlertGroups();

								ApplyGroupCode();
							}
						} else {
							// The parser returned null, so no success flag could be read.
							showError(getResources().getString(R.string.unable_to_connect_server));
						}
						break;

					case 112:
						Gson gson = new Gson();

						// The reply wraps its payload as a JSON string under the key "d", so that
						// string is taken out before Gson maps it.
						String dJsonString = new JSONObject(strResponse).getString("d");

						GroupCodeModel groupCodeModel = gson.fromJson(dJsonString,
								GroupCodeModel.class);
						// Success needs both a parsed model and a true flag; anything else shows
						// the generic error and the app is not restarted.
						if (groupCodeModel != null
								&& groupCodeModel.getIsSuccess()) {

							ShowInstallDialog(getResources().getString(R.string.registration_successful));
						} else {

							showError(getResources().getString(R.string.unable_to_connect_server));
						}

						break;
					// Replies with any other request code are ignored.
					default:
						break;
				}
			} else {
				showError(getResources().getString(
						R.string.unable_to_connect_server));
			}

		} catch (Exception e) {

			showError(getResources()
					.getString(R.string.unable_to_connect_server));
		}
	}

	/**
	 * Terms and condition displayed
	 */
	public void ShowDialogTermsNCondition() {
		// The full-screen dialog cannot be cancelled, so only its two buttons close it.
		dialog = new Dialog(getActivity(),
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.setCancelable(false);

		// Under the flavor_seqwater flavor the terms come from a bundled HTML asset, and
		// MyWebViewClient handles links inside it. Other flavors use a static layout.
		if ("logan".equals(getString(R.string.flavor_seqwater))) {
			dialog.setContentView(R.layout.customdialog_terms_condition_webview);
			WebView wvTerms = (WebView) dialog.findViewById(R.id.wvTerms);
			wvTerms.loadUrl("file:///android_asset/termsofuse-seq.html");
			wvTerms.setWebViewClient(new MyWebViewClient());
		} else {
			dialog.setContentView(R.layout.customdialog_terms_condition);
		}

		Button i_agree = (Button) dialog.findViewById(R.id.btn_dialog_i_agree);
		Button i_disagree = (Button) dialog
				.findViewById(R.id.btn_dialog_i_disagree);

		dialog.show();

		i_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Under the flavor_melbwater flavor, agreeing only opens the extra document panel;
				// that panel's accept button then calls Register.
				if ("logan".equals(getString(R.string.flavor_melbwater)))
				{
					llWebview.setVisibility(View.VISIBLE);
				}
				else
				{
					Register();
				}
			}
		});

		i_disagree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Disagreeing closes the dialog without sending anything; the form keeps its
				// values.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shows the message and restarts the app at the splash screen
	 *
	 * @param msg
	 */
	public void ShowInstallDialog(String msg) {
		// Shown as a toast, not a dialog. The host activity is finished straight away and the app
		// restarts at the splash activity, which picks up the saved login.
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

			if (CommonVariables.progress_dialog != null && CommonVariables.progress_dialog.isShowing()) {
				CommonVariables.progress_dialog.dismiss();
			}

			Intent myIntent = new Intent(getActivity(), Splash.class);
			getActivity().startActivity(myIntent);
			getActivity().finish();

	}

	/**
	 * Manually handles error messages during registration
	 *
	 * @param error
	 */
	void showError(String error) {
		// Closes a running progress dialog first so the toast is not hidden and the screen is not
		// left blocked.
		if (CommonVariables.progress_dialog != null
				&& CommonVariables.progress_dialog.isShowing()) {
			CommonVariables.progress_dialog.dismiss();
		}
		Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
	}

	private void createFakeRegistration() {
		new Random();
	}

	/**
	 * Saves registered user to shared preferences
	 */
	private void saveUserToSharedPrefs() {
		// Store into shared references
		SharedPreferences pref = getActivity().getSharedPreferences(
				getResources().getString(R.string.PREFS_NAME),
				getActivity().MODE_PRIVATE);

		// Saves the full profile plus the auth token, installation ID and registration key, and
		// sets the remember flag. It must run after those CommonVariables fields are set from the
		// registration reply.
		SharedPreferences.Editor editor = pref.edit();

		editor.putString(getResources().getString(R.string.SP_email),
				CommonVariables.email);

		editor.putString(getResources().getString(R.string.SP_password),
				CommonVariables.password);

		editor.putString(getResources().getString(R.string.SP_mobile_no),
				CommonVariables.mobile);

		editor.putString(getResources().getString(R.string.SP_first_name),
				CommonVariables.first_name);

		editor.putString(getResources().getString(R.string.SP_last_name),
				CommonVariables.last_name);

		// Saves the mobile_country value set at submit, which is the full spinner entry text, not
		// just the code.
		editor.putString(
				getResources().getString(R.string.SP_mobile_no_country),
				CommonVariables.mobile_country);

		editor.putString(getResources().getString(R.string.SP_authToken),
				CommonVariables.authToken);

		editor.putString(getResources().getString(R.string.SP_Installation_ID),
				CommonVariables.InstallationId);

		editor.putString(getResources().getString(R.string.SP_reg_key),
				CommonVariables.regoKey);

		editor.putBoolean(getResources().getString(R.string.remember_login),
				true);

		// commit writes synchronously, so the values are on disk before the app restarts at the
		// splash activity.
		editor.commit();
	}

	/**
	 * For Melbourne Water, automatically register for the default Alert Groups
	 * upon registration
	 */
	private void AddUserToDefaultAlertGroups() {

		if ("logan".equals(getString(R.string.flavor_melbwater))) {
			AddDefaultMelbourneWaterGroups();
		}
	}

	/**
	 * MW implementation
	 */
	private void AddDefaultMelbourneWaterGroups() {
		try {
			// The watch-zone flag is reset to false before the groups are added.
			CommonVariables.mw_watchzone_added = false;

			List<AlertsModel2> amList = new ArrayList<>();

			AlertsModel2 am = new AlertsModel2();
			// Four fixed group keys, each marked as a member. The loop below keeps only members,
			// so all four keys are sent.
			am.setAlertGroupKey(2176);
			am.setMember(true);
			am.setGroupName("MelbourneWater-Flash Flooding");
			amList.add(am);

			AlertsModel2 am2 = new AlertsModel2();
			am2.setAlertGroupKey(2177);
			am2.setMember(true);
			am2.setGroupName("MelbourneWater-Rainfall");
			amList.add(am2);

			AlertsModel2 am3 = new AlertsModel2();
			am3.setAlertGroupKey(2178);
			am3.setMember(true);
			am3.setGroupName("MelbourneWater-Severe Weather");
			amList.add(am3);

			AlertsModel2 am4 = new AlertsModel2();
			am4.setAlertGroupKey(2179);
			am4.setMember(true);
			am4.setGroupName("MelbourneWater-Tidal Gates");
			amList.add(am4);

			JSONObject json = new JSONObject();
			json.put("authToken", CommonVariables.authToken);
			json.put("regoKey", CommonVariables.regoKey);
			json.put("appId", "YOUR_APP_ID");

			JSONArray jarray = new JSONArray();

			for (int i = 0; i < amList.size(); i++) {
				if (amList.get(i).isMember()) {
					jarray.put(amList.get(i).getAlertGroupKey());
				}
			}

			json.put("alertGroupKeys", jarray);

			// The post is made inline and its result is not parsed. Only an empty response string
			// counts as a failure, and it only shows a toast, so registration continues either
			// way.
			if (CommonMethods.post(
					"https://alerts-service.example/exo/phoneapp4JSON.asmx/AddMyGroups", json.toString()).length() == 0) {
				Toast.makeText(mContext, getResources().getString(R.string.unable_to_connect_server), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			// Any error here only shows a toast; the caller still goes on to ApplyGroupCode.
			Toast.makeText(mContext, getResources().getString(R.string.unable_to_connect_server), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Link handler for the bundled terms page. The page-start, page-finish and error overrides
	 * only call the default behaviour.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// tel: links open a call intent and mailto: links open an email chooser with the
			// address after the prefix. Because true is returned for every URL, no link ever loads
			// inside the WebView.
			if(url.startsWith("tel:"))
			{
				//Open Specific App
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(url));
				startActivity(callIntent);
			}
			else if(url.startsWith("mailto:"))
			{
				//Open Specific App
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:")); // only email apps should handle this
				// The data is a bare "mailto:" so only email apps match, and the recipient is
				// passed separately through EXTRA_EMAIL.
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.replace("mailto:", "")});
				startActivity(Intent.createChooser(intent, "Email via..."));
			}

			// Returning the value as true means that the browser must not
			// do anything, because we are directly handling the URL by
			// opening from here.
			return (true);
		}
	}
}
