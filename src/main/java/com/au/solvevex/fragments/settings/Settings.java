/*
 * Builds the settings menu screen, whose rows open other screens, save a preference, apply a group
 * code or log out. onCreateView inflates the layout and calls createViews, which points each row
 * at onClick and hides rows depending on which flavor string resources equal "logan". onResume
 * takes over the shared toolbar on Main and blocks the screen with a login dialog when the user is
 * not logged in. The group code path runs from callAddAppGroupCodeDialog to the CheckAppGroupCode
 * background task, which saves the code and a downloaded logo and applies the code; on success its
 * progress dialog is handed to ChangeGroupCode, and on failure an error dialog reopens the entry
 * dialog.
 */
package com.au.solvevex.fragments.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertsList;
import com.au.solvevex.fragments.dams.DamAlertsNotices;
import com.au.solvevex.fragments.groups.GroupSubscribes;
import com.au.solvevex.fragments.settings.backgroundupdates.BackgroundUpdates;
import com.au.solvevex.fragments.watchzones.WatchZones;
import com.au.solvevex.helpers.chat.bean.ApplyAppGroupCodeModel;
import com.au.solvevex.helpers.chat.bean.CheckAppGroupCodeModel;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.helper.ChangeGroupCode;
import com.au.solvevex.helpers.interfaces.PushToTalkCallback;

import java.io.File;

@SuppressLint("NewApi")
public class Settings extends Fragment implements OnClickListener,
        PushToTalkCallback {
    /**
     * Menu rows built in createViews; each, except the circles checkbox, reports its clicks to
     * this fragment's onClick.
     */
    TextView tvHelpMeConfig, tvLocationUpdates, tvEditProfile, tvGroupCode,
            tvCommunications, tvWatchZones, tvLogout;
    CheckBox cbCircles;
    LinearLayout llCircles;
    private View convertView;
    /**
     * The most recent destination fragment built in onClick; it is replaced on every navigation
     * click.
     */
    Fragment mFragment = null;
    Bundle data;

    TextView tvGroupSubmissions;

    /**
     * Shared Preference is for holding data
     */
    SharedPreferences pref;

    Context mContext;

    /**
     * Opened in CheckAppGroupCode.onPreExecute; on success it is passed on still showing to
     * ChangeGroupCode, otherwise it is dismissed here.
     */
    ProgressDialog progressDialog;
    /**
     * Kept so that onResume can tell whether a login dialog is already on screen and not open a
     * second one.
     */
    Dialog loginDialog;

    /**
     * Used by the group code dialog to check the network before starting the background task.
     */
    Validation networkValidation;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		convertView = inflater.inflate(R.layout.setting_screen, container,
				false);
        // The global context is set as well, because CheckAppGroupCode reads the stored
        // credentials through CommonVariables.mContext.
        CommonVariables.mContext= getActivity();
		mContext= getActivity();
		// createViews looks every row up in convertView, so it must run after the inflate above.
		createViews();
		return convertView;
	}

	private void createViews() {
		// Mode 0 is private mode; ShowInfoDialog reads the same preferences file.
		pref = getActivity().getSharedPreferences(
                getResources().getString(R.string.PREFS_NAME), 0);

		tvHelpMeConfig = (TextView) convertView
				.findViewById(R.id.tvHelpMeConfig);
		tvHelpMeConfig.setOnClickListener(this);
		tvLocationUpdates = (TextView) convertView
				.findViewById(R.id.tvLocationUpdates);
		tvLocationUpdates.setOnClickListener(this);
		tvGroupSubmissions = (TextView) convertView
				.findViewById(R.id.tvGroupSubmissions);
		tvGroupSubmissions.setOnClickListener(this);
		tvEditProfile = (TextView) convertView.findViewById(R.id.tvEditProfile);
		tvEditProfile.setOnClickListener(this);
		tvGroupCode = (TextView) convertView.findViewById(R.id.tvGroupCode);
		tvGroupCode.setOnClickListener(this);
		tvCommunications = (TextView) convertView
				.findViewById(R.id.tvCommunications);
		tvCommunications.setOnClickListener(this);
		tvWatchZones = (TextView) convertView.findViewById(R.id.tvWatchZones);
		tvWatchZones.setOnClickListener(this);
		llCircles = (LinearLayout) convertView.findViewById(R.id.llCircles);
		cbCircles = (CheckBox) convertView.findViewById(R.id.cbCircles);
		tvLogout = (TextView) convertView.findViewById(R.id.tvLogout);
		tvLogout.setOnClickListener(this);

		// The checkbox saves its state under the show_circles key on each click, and getCircles
		// reads it back with false as the default; commit writes the change synchronously.
		cbCircles.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor editor = pref.edit();
				editor.putBoolean(getString(R.string.show_circles),
						cbCircles.isChecked());
				editor.commit();
			}
		});

		networkValidation = new Validation(getActivity());

		// Rows are shown or hidden by comparing each flavor string resource with "logan". If
		// flavor_aurecon holds any other value, both group rows are GONE.
		if (!"logan".equals(getString(R.string.flavor_aurecon))) {
			tvGroupSubmissions.setVisibility(View.GONE);
			tvGroupCode.setVisibility(View.GONE);
		}
		// The Help Me row is hidden for every flavor.
		tvHelpMeConfig.setVisibility(View.GONE);

		if (!"logan".equals(getString(R.string.flavor_weatheralerts)))
			tvLogout.setVisibility(View.GONE);

		// For these three flavors the communications row is relabelled and Watch Zones is hidden.
		if ("logan".equals(getString(R.string.flavor_melbwater)) || "logan".equals(getString(R.string.flavor_seqwater)) || "logan".equals(getString(R.string.flavor_ipswich))) {
			tvCommunications.setText("COMMUNICATIONS");
			tvWatchZones.setVisibility(View.GONE);
		}

		// A match on any of these seven flavors hides both rows. This runs after the relabelling
		// above, so it takes effect even when a flavor also matched there.
		if ("logan".equals(getString(R.string.flavor_ewnhd)) || "logan".equals(getString(R.string.flavor_logan)) || "logan".equals(getString(R.string.flavor_nrc)) || "logan".equals(getString(R.string.flavor_ewndemo)) || "logan".equals(getString(R.string.flavor_safeatwork)) || "logan".equals(getString(R.string.flavor_weatheralerts)) || "logan".equals(getString(R.string.flavor_lmcc))) {
			tvCommunications.setVisibility(View.GONE);
			tvWatchZones.setVisibility(View.GONE);
		}

		// The circles row is made visible and filled only for the ewndemo flavor.
		if ("logan".equals(getString(R.string.flavor_ewndemo))) {
			getCircles();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        CommonVariables.mContext= getActivity();
		mContext= getActivity();
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuDoneButton.setText("Info");
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		// The toolbar's right button is relabelled "Info" and opens the info dialog.
		Main.menuDoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowInfoDialog();
			}
		});
		Main.menuButton.setImageResource(R.drawable.back_button);
		// The back button hides the keyboard before popping this fragment off the back stack.
		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                CommonMethods.hideKeyboard(getActivity(), v);
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});

        // A missing network only produces a warning; the screen stays usable.
        Validation chkValidation = new Validation(getActivity());
        if (!chkValidation.checkNetworkRechability(getContext())) {
            Main.displayMessageAlert(mContext, getActivity().getResources()
                    .getString(R.string.no_internet), false);
        }

        // When not logged in, a dialog that cannot be cancelled is shown, unless it is still
        // showing, and its only button leaves the screen.
        if (!CommonVariables.logged_in && (loginDialog == null || !loginDialog.isShowing())) {
            ShowLoginDialog("Login first to view Settings.");
        }
	}

	@Override
	public void onClick(View v) {
		// A fresh bundle is made for each click so that extras from an earlier click are not
		// carried over.
		data = new Bundle();
		switch (v.getId()) {
		case R.id.tvHelpMeConfig:
			mFragment = new EmergencyPeople();
			data.putString("Title", "Help Me Settings");
			data.putString("ClassName", "Settings");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;
		case R.id.tvLocationUpdates:
			data = new Bundle();
			mFragment = new BackgroundUpdates();
			data.putString("Title", "Location Updates");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;
		case R.id.tvEditProfile:
			mFragment = new EditProfile();
			data.putString("Title", "Check-In Config");
			data.putString("ClassName", "Settings");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;
		case R.id.tvGroupSubmissions:
			mFragment = new GroupSubscribes();
			data.putString("Title", "Group Subcribes");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;
		case R.id.tvGroupCode:
            callAddAppGroupCodeDialog();

			break;
		case R.id.tvCommunications:
			// The Communications target depends on flavor: seqwater or ipswich opens
			// DamAlertsNotices and melbwater opens AlertsList, both with the setup notice type;
			// any other flavor opens Communications.
			if ("logan".equals(getString(R.string.flavor_seqwater)) || "logan".equals(getString(R.string.flavor_ipswich))) {
				mFragment = new DamAlertsNotices();
				data.putString("ClassName", "DamAlertsNotices");
				data.putString(getString(R.string.bundle_title),
						"Communications");
				data.putString(getString(R.string.bundle_notice_type),
						getString(R.string.bundle_notice_type_setup));
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			} else if ("logan".equals(getString(R.string.flavor_melbwater))) {
				data.putString(getString(R.string.bundle_title),
						"Communications");
				data.putString("ClassName", "AlertsList");
				data.putString(getString(R.string.bundle_notice_type),
						getString(R.string.bundle_notice_type_setup));
				Main.changeFragment(new AlertsList(), data, getActivity()
						.getSupportFragmentManager(), true);
			} else {
				mFragment = new Communications();
				data.putString("Title", "Communications");
				data.putString("ClassName", "Communications");
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			}
			break;
		case R.id.tvWatchZones:
			mFragment = new WatchZones();
			data.putString("Title", "Watch Zones");
			data.putString("ClassName", "WatchZones");
			Main.changeFragment(mFragment, data, getActivity()
					.getSupportFragmentManager(), true);
			break;
		// The cast requires the host activity to be Main; any other host throws
		// ClassCastException.
		case R.id.tvLogout:
			((Main) getActivity()).Logout();
			break;
		}
	}

	/**
	 * Asks for a group code, filled in with the stored one. "Ok" is set as the negative button and
	 * "Skip" as the positive, so their placement follows those roles rather than their labels.
	 */
	private void callAddAppGroupCodeDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Please enter your group code:");

		final EditText input = new EditText(getActivity());
        alert.setView(input);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(PreferenceConfigration.getAppGroupCode(getActivity()));
        input.setPadding(10, 0, 0, 0);
        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

                // The network is checked before any work starts. Input is trimmed first, so "  "
                // has length 0 and leads to showEmptyFieldDialog, which reopens this dialog.
                if (!networkValidation.checkNetworkRechability(getContext())) {
                    Main.displayMessageAlert(mContext, getResources()
                            .getString(R.string.no_internet), false);
				} else {
					if (input.getText().toString().trim().length() > 0) {
						CheckAppGroupCode objAppGroupCode = new CheckAppGroupCode(
								input.getText().toString().trim());
						objAppGroupCode.execute();
					} else {
						showEmptyFieldDialog();

					}
				}
			}
		});
		// Skip only hides the keyboard; the stored group code is left as it was.
		alert.setPositiveButton("Skip", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.

				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

			}
		});

		alert.show();
	}

	/**
	 * Validates a group code off the UI thread. doInBackground records the outcome in isSuccess,
	 * and onPostExecute reads it on the UI thread; the String result is unused.
	 */
	public class CheckAppGroupCode extends AsyncTask<String, String, String> {

		private String strGroupcode;
		private boolean isSuccess = false;

		public CheckAppGroupCode(String groupcode) {
			this.strGroupcode = groupcode;
		}

		@Override
		protected String doInBackground(String... params) {

			// "115" is the same app id that is later passed as APPID to the apply call.
			CheckAppGroupCodeModel resultAppGroupCodeModel = CommonMethods
					.callCheckAppGroupCodeWS("115", strGroupcode);

			// The code is saved as soon as the check succeeds, before the logo and apply steps.
			// When the logo URL is empty or the download returns null, the apply call is skipped
			// and isSuccess stays true.
			if (resultAppGroupCodeModel.isIsSuccess()) {
				isSuccess = true;
				PreferenceConfigration.setAppGroupCode(strGroupcode,
						getActivity());
				{

					Bitmap bitmap = null;
					File mFile1 = null;
					if (resultAppGroupCodeModel.getAppLogoMainScreen6x()
							.length() > 0) {
						bitmap = CommonMethods
								.downloadBitmap(resultAppGroupCodeModel
										.getAppLogoMainScreen6x());

						if (bitmap != null) {
							// The logo goes to a nested folder under the app's private files
							// directory; mkdirs creates any missing parents, and each successful
							// run writes over home_logo.jpg.
							File dir = new File(getActivity().getFilesDir() + "/path_images_hdpi/images/hdpi/");
							if (!dir.exists())
								dir.mkdirs();
                            mFile1 = new File(dir.getAbsolutePath(),
                                    "home_logo.jpg");

							CommonMethods.saveBitmap(bitmap, mFile1);
							Log.d("Login: _file= ", mFile1.getPath());

							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
								}
							});

							// The group code is applied to the account only once the logo has been saved
							String strEmail = PreferenceConfigration
									.getstrEmail(CommonVariables.mContext);
							String strPassword = PreferenceConfigration
									.getstrPassword(CommonVariables.mContext);
							String strMobile = PreferenceConfigration
									.getstrMobile(CommonVariables.mContext);
							String registrationkey = PreferenceConfigration
									.getregistrationkey(CommonVariables.mContext);
							String installationid = PreferenceConfigration
									.getinstallationid(CommonVariables.mContext);
							String APPID = "115";
							String AppGroupCode = PreferenceConfigration
									.getAppGroupCode(CommonVariables.mContext);
							// The apply call is made only when a non-empty code is stored; if it
							// reports failure, isSuccess is reset, and onPostExecute then shows
							// the error dialog.
							if (PreferenceConfigration.getAppGroupCode(CommonVariables.mContext)
									.length() > 0) {
								ApplyAppGroupCodeModel objApplyAppGroupCodeModel = CommonMethods
										.callApplyAppGroupCode(strEmail, strPassword,
												strMobile, registrationkey,
												installationid, APPID, AppGroupCode);
								if (objApplyAppGroupCodeModel.isIsSuccess()) {
								} else {
									isSuccess = false;
								}
							}
						}
					}
				}
			}

			// Always null; the outcome travels through isSuccess.
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Indeterminate progress dialog shown on the fragment's context while the check runs.
			progressDialog = ProgressDialog.show(mContext, "", "Loading...",
					true);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// On failure the progress dialog is closed and the error dialog leads back to code
			// entry. On success it stays open and is passed to ChangeGroupCode.
			if (!isSuccess) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				showErrorAppGroupDialog();
			} else {
				// The network is checked again before the follow-up task; without a connection the
				// progress dialog is closed and a network alert is shown.
				if (CommonMethods.haveNetworkConnection(getActivity())) {
					ChangeGroupCode mPushToTalkLogin = new ChangeGroupCode(
							getActivity(), progressDialog);
					// The callback comes back to requestPushToTalkCallback, which is empty.
					// THREAD_POOL_EXECUTOR runs the task in parallel instead of waiting behind
					// other AsyncTasks on the default serial executor.
					mPushToTalkLogin.setCallback(Settings.this);
					mPushToTalkLogin.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { "" });
				} else {
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					networkAlertDialog();
				}

			}

		}
	}

	/**
	 * Its Ok button reopens the entry dialog, so the user keeps being asked until a code is
	 * accepted or Skip is pressed.
	 */
	private void showErrorAppGroupDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Alert");
		alert.setMessage("The group code is invalid and can not proceed further.");
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				callAddAppGroupCodeDialog();
			}
		});

		alert.show();

	}

	private void showEmptyFieldDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Alert");
		alert.setMessage("Group code should not be empty.");
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				callAddAppGroupCodeDialog();
			}
		});

		alert.show();

	}
	/**
	 * Its Ok button only closes the alert; the stored group code keeps the value already saved.
	 */
	private void networkAlertDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Alert");
		alert.setMessage(getActivity().getResources().getString(
				R.string.connection_error_network));
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});

		alert.show();
	}

	/**
	 * Opens a full-panel info dialog showing the version and registration number, with links to
	 * About Us, Terms and Conditions, and Instructions.
	 */
	private void ShowInfoDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				android.R.style.Theme_Panel);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_info);
		dialog.setCancelable(true);

        TextView version = (TextView) dialog.findViewById(R.id.version);
        TextView about = (TextView) dialog.findViewById(R.id.about);
		TextView terms = (TextView) dialog.findViewById(R.id.terms);
		TextView instructions = (TextView) dialog
				.findViewById(R.id.instructions);

		// The Instructions link is hidden when the weatheralerts flavor resource equals "logan".
		if ("logan".toString().equals(getString(R.string.flavor_weatheralerts)))
			instructions.setVisibility(View.GONE);

        about.setText(getString(R.string.home_about_us));
		terms.setText(getString(R.string.home_terms_and_conditions));
		instructions.setText(getString(R.string.home_instructions));

		SharedPreferences pref = getContext()
                .getSharedPreferences(
                        getResources().getString(R.string.PREFS_NAME), 0);
		// When no registration key is stored, the default "" leaves the line ending in "REGO NO ".
		String regkey = pref.getString(getString(R.string.SP_reg_key), "");

		try {
			PackageInfo pinfo = getActivity()
					.getPackageManager()
					.getPackageInfo(
							getActivity().getPackageName(), 0);
            int versionCode = pinfo.versionCode;
            String versionName = pinfo.versionName;
			Log.e("V-", versionName);
			// Single quotes are removed from the version name, so "'2.1'" is shown as "2.1".
			String v = versionName.replace("'", "");
			Log.e("V--", v);
            version.setText("VERSION " + v + " REGO NO " + regkey);
		} catch (Exception e) {
            // Used when the package lookup throws or versionName is null (replace on null throws);
            // the app_ver string resource is shown instead.
            version.setText("VERSION "
							+ getResources().getString(R.string.app_ver)
                            + " REGO NO " + regkey);
        }
		// One bundle is shared by the three links. Each link closes the dialog before navigating,
		// so only one of them writes its title.
		final Bundle data = new Bundle();

        about.setOnClickListener(new OnClickListener() {

			@Override
            public void onClick(View view) {
				dialog.dismiss();
				data.putString(getString(R.string.bundle_title),
                        getString(R.string.home_about_us));
				Fragment mFragment = new AboutUs();
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			}
		});

		terms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				data.putString(getString(R.string.bundle_title),
						getString(R.string.home_terms_and_conditions));
				Fragment mFragment = new TermsAndConditions();
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			}
		});

		instructions.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				data.putString(getString(R.string.bundle_title),
						getString(R.string.home_instructions));
				Fragment mFragment = new Instructions();
				Main.changeFragment(mFragment, data, getActivity()
						.getSupportFragmentManager(), true);
			}
		});

		dialog.show();

	}

	/**
	 * The result from ChangeGroupCode is ignored.
	 */
	@Override
	public void requestPushToTalkCallback(String strResponce) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Start and stop of this screen are reported to analytics under the "Settings" name.
		CommonMethods.updateAnalytics("Settings", "onStart",
				"onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("Settings", "onStop", "onStop");
	}

	/**
	 * The dialog is stored in loginDialog before it is shown, so the next onResume sees it as
	 * showing. setCancelable(false) means the back key cannot close it.
	 */
	public void ShowLoginDialog(String msg) {
		final Dialog dialog = new Dialog(getActivity(),
				android.R.style.Theme_Panel);
		loginDialog = dialog;

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);

		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);
		dialog.show();

		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Popping the back stack leaves Settings, so a user who is not logged in cannot
				// stay on this screen.
				getActivity().getSupportFragmentManager().popBackStack();

			}
		});
	}

	// show circles

	void getCircles() {
		// Shows the circles row and sets the checkbox from the saved preference, which defaults to
		// false when it has never been set.
		llCircles.setVisibility(View.VISIBLE);
		cbCircles.setChecked(pref.getBoolean(getString(R.string.show_circles),
				false));
	}

}
