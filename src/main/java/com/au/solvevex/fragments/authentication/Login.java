/*
 * Runs the sign-in screen. It inflates the login layout and loads the saved email, password and
 * mobile number from shared preferences into both the fields and the shared CommonVariables
 * statics. A submit that passes validation is handed to LoginHelper. onCreateView calls
 * CreateViews before setListners, and setListners reads pref, which CreateViews assigns, so that
 * order must hold. The country spinner keeps its selection in its tag, which the login click reads
 * back. A group-code prompt posts the code to a web service asynchronously, and any failure comes
 * back to the main thread as a toast followed by the prompt again.
 */
package com.au.solvevex.fragments.authentication;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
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
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GPSTracker;
import com.au.solvevex.helpers.common.NetworkStateReceiver;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.GroupCodeModel;
import com.au.solvevex.helpers.utils.LoginHelper;
import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class Login extends Fragment {
    /**
     * Static, so it can be reached without a Login instance; CreateViews reassigns it, so it
     * refers to the button of the most recently created view.
     */
    public static Button btnForgot;
    View convertView;
    EditText edtEmailID, edtPassword, edtMobileNo;
    Button btnClear, btnRegister, btnLogin, btnLoginForget;
    Context mContext;
    /**
     * Opened in CreateViews; setListners and onResume read it without a null check, so both rely
     * on CreateViews having run first.
     */
    SharedPreferences pref;
    Dialog dialog;
    Fragment mFragment;
    Bundle mData;
    Validation networkValidation;
    Dialog waitDialog;
    /**
     * Loaded in setListners from the preference named by R.string.remember_login, defaulting to
     * false.
     */
    boolean remember_login = false;
    /**
     * Set while a DisplayMessageAlert dialog is up so a second call builds nothing; the dialog's
     * OK button clears it again.
     */
    boolean isDisplayMessage_Called = false;
    AlertDialogManager mAlertDialogManager;
    TextView tvNewUser;
    View viewLine;
    Spinner smstext1_country_code_edt;
    /**
     * Declared as SpinnerAdapter but created in CreateViews as an ArrayAdapter of strings;
     * onResume casts it back to look up an entry's position by its text.
     */
    SpinnerAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.login_screen, container, false);
        mContext = getActivity();

        CommonVariables._isBusyuser = false;
        CommonVariables._isClassAccess = true;
        mAlertDialogManager = new AlertDialogManager();
        // CreateViews binds every view and opens pref; setListners uses both, so swapping these
        // two calls would hit null fields.
        CreateViews();
        setListners();
        checkGroupCode();
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // An IllegalStateException from the analytics call is ignored so it cannot stop the
            // fragment from starting.
            CommonMethods.updateAnalytics("Login", "onStart", "onStart");
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume and also published to CommonVariables.mContext so shared
        // helpers see the current activity.
        mContext = getActivity();
        CommonVariables.mContext = getActivity();
        CommonVariables._isUserLoginNotification = false;


        // Restores the saved country by matching its stored text against the adapter entries with
        // equals; an empty saved value keeps the default chosen in CreateViews.
        String country = pref.getString(getResources().getString(R.string.SP_mobile_no_country), "");
        if (!country.equals("")) {
            int aus = ((ArrayAdapter) adapter).getPosition(country);
            smstext1_country_code_edt.setSelection(aus);
        }


        // The Handler is created on the main thread here, so the Main toolbar changes run on it at
        // least 100 ms later, after everything done synchronously in this resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Main.txtTitle.setText("");
                Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
                Main.menuDoneButton.setVisibility(View.INVISIBLE);
                Main.menuAddButton.setVisibility(View.INVISIBLE);
                Main.menuButton.setImageResource(R.drawable.menu);
                Main.menuButton.setVisibility(View.GONE);

            }
        }, 100);

        File dir = new File(getActivity().getFilesDir() + "/path_images_hdpi/images/hdpi/");
        if (dir.exists()) {
            new File(dir.getAbsolutePath(), "home_logo.jpg");
        }


        // Re-registered on each resume; each tap closes the navigation drawer if it is open and
        // opens it otherwise.
        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Main.mDrawerLayout.isDrawerOpen(Main.mDrawerList)) {

                    Main.mDrawerLayout.closeDrawer(Main.mDrawerList);
                } else {
                    Main.mDrawerLayout.openDrawer(Main.mDrawerList);
                }

            }
        });


        checkAdmin();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            CommonMethods.updateAnalytics("Login", "onStop", "onStop");
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The progress dialog is shared through CommonVariables, so it is dismissed here to keep
        // it from staying on screen after this view is gone.
        if (CommonVariables.progress_dialog != null) {
            if (CommonVariables.progress_dialog.isShowing()) {
                CommonVariables.progress_dialog.dismiss();
            }
        }
    }

    void checkAdmin() {
    }

    /**
     * Binds the views, builds the country spinner, fills the fields and CommonVariables from
     * preferences and finally shows the location disclaimer; the wait dialog it builds cannot be
     * cancelled by the user.
     */
    private void CreateViews() {
        waitDialog = new Dialog(getActivity());
        TextView txt = new TextView(getActivity());
        txt.setText("Wait");
        waitDialog.setContentView(txt);
        waitDialog.setCancelable(false);
        CommonVariables._isConnectionStart = false;
        Bugsnag.notify(new RuntimeException("fatal"));
        edtEmailID = (EditText) convertView.findViewById(R.id.edtLoginEmailId);
        edtPassword = (EditText) convertView.findViewById(R.id.edtLoginPassword);
        edtMobileNo = (EditText) convertView.findViewById(R.id.edtLoginMobileno);
        smstext1_country_code_edt = (Spinner) convertView.findViewById(R.id.edtLoginMobileno_countrycode);
        TextView tvLoginNote =  (TextView) convertView.findViewById(R.id.tvLoginNote);
        CommonMethods.hideMobileNumber(getActivity(),edtMobileNo);
        // The note text is kept only when either the flavor_melbwater or the flavor_seqwater
        // string resource equals "logan"; otherwise it is cleared.
        if(!"logan".equals(getString(R.string.flavor_melbwater)) && !"logan".equals(getString(R.string.flavor_seqwater))){
            tvLoginNote.setText("");
        }



        btnLogin = (Button) convertView.findViewById(R.id.btnlogin);
        btnRegister = (Button) convertView.findViewById(R.id.btnLoginRegister);
        btnClear = (Button) convertView.findViewById(R.id.btnLoginClear);
        btnLoginForget = (Button) convertView.findViewById(R.id.btnLoginForget);
        tvNewUser = (TextView) convertView.findViewById(R.id.tvNewUser);
        btnForgot=(Button)convertView.findViewById(R.id.btnForgot);
        viewLine =convertView.findViewById(R.id.viewLine);
        // When the flavor_weatheralerts string equals "logan", the forgot link, new-user text and
        // divider are hidden and the register button is relabelled.
        if("logan".equals(getString(R.string.flavor_weatheralerts))){
            btnLoginForget.setVisibility(View.GONE);
            tvNewUser.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            btnRegister.setText("REGISTER");
        }

        // Final so the anonymous listener below can index it; filled from the asset list returned
        // by CommonMethods.loadJSONFromAsset, and the listener treats position 0 as no country.
        final ArrayList<String> _list = new ArrayList<String>();
        _list.addAll(CommonMethods.loadJSONFromAsset(getActivity()));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, _list);
        smstext1_country_code_edt.setAdapter(adapter);
        smstext1_country_code_edt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 clears both the tag and the shared country code, so a later login
                // reads an empty value.
                if (position == 0) {
                    smstext1_country_code_edt.setTag("");
                    CommonVariables.mobile_country = "";
                } else {
                    // The tag keeps the whole entry, while only the text between the first "(" and
                    // the first ")" is shown and stored; for "Australia (+61)" indexOf gives 10
                    // and 14, so substring(11, 14) yields "+61".
                    smstext1_country_code_edt.setTag(_list.get(position));
                    String str = _list.get(position);
                    // entries look like "Country (code)"; show only the code
                    String code = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
                    try {
                        // If the row view cannot be cast or restyled the exception is ignored, and
                        // then mobile_country is left unchanged as well.
                        TextView text = (TextView) v;
                        text.setTextSize(14);
                        text.setText("" + code);
                        CommonVariables.mobile_country = code;
                    } catch (Exception ignore) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The default selection is the entry equal to R.string.australia; onResume may replace it
        // with a saved country.
        int aus = ((ArrayAdapter) adapter).getPosition(getActivity().getString(R.string.australia));
        smstext1_country_code_edt.setSelection(aus);
        // Cancels the pending intent on NetworkStateReceiver's static alarm manager, but only when
        // that manager has been created.
        if (NetworkStateReceiver.alarmManager != null) {
            NetworkStateReceiver.alarmManager.cancel(NetworkStateReceiver.pendingIntent);
        }

        // Mode 0 is Context.MODE_PRIVATE.
        pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);

        // Each saved value is copied into the shared CommonVariables as well as the field,
        // defaulting to "" when absent.
        edtPassword.setText(pref.getString(getResources().getString(R.string.SP_password), ""));
        CommonVariables.password = edtPassword.getText().toString();

        CommonVariables.mobile = pref.getString(getResources().getString(R.string.SP_mobile_no), "");
        // The posted runnable reads CommonVariables.mobile when it runs on the UI thread, not now,
        // so it shows whatever value the static holds at that moment.
        edtMobileNo.post(new Runnable() {
            @Override
            public void run() {
                edtMobileNo.setText(CommonVariables.mobile);

            }
        });

        CommonVariables.email = pref.getString(getResources().getString(R.string.SP_email), "");
        edtEmailID.post(new Runnable() {
            @Override
            public void run() {
                edtEmailID.setText(CommonVariables.email);
            }
        });

        showDisclaimerAlert();
    }

    /**
     * Wires all button handlers; it also reloads the remember flag, email and mobile from pref, so
     * it must follow CreateViews.
     */
    private void setListners() {
        File myDirectory = new File(Environment.getExternalStorageDirectory(), mContext.getString(R.string.app_name));
        if (myDirectory.exists()) {
            myDirectory.deleteOnExit();
        }


        mData = new Bundle();
        networkValidation = new Validation(getActivity());

        remember_login = pref.getBoolean(getResources().getString(R.string.remember_login), false);
        edtEmailID.setText(pref.getString(getResources().getString(R.string.SP_email), ""));
        edtMobileNo.setText(pref.getString(getResources().getString(R.string.SP_mobile_no), ""));

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then copies the three fields into CommonVariables and saves
                // them before any validation.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                CommonVariables.email = edtEmailID.getText().toString();
                CommonVariables.password = edtPassword.getText().toString();
                CommonVariables.mobile = edtMobileNo.getText().toString();

                SharedPreferences pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(getResources().getString(R.string.SP_email), CommonVariables.email);
                editor.putString(getResources().getString(R.string.SP_password), CommonVariables.password);
                editor.putString(getResources().getString(R.string.SP_mobile_no), CommonVariables.mobile);
                // commit writes synchronously, so the values read back just below are the ones
                // just saved.
                editor.commit();
                CommonVariables.email = pref.getString(getResources().getString(R.string.SP_email), "");
                CommonVariables.mobile = pref.getString(getResources().getString(R.string.SP_mobile_no), "");
                CommonVariables.password = pref.getString(getResources().getString(R.string.SP_password), "");
                // The spinner tag holds the whole selected entry, or "" for position 0; if no tag
                // was ever set the exception is ignored and the earlier country value stays.
                try {
                    CommonVariables.mobile_country = smstext1_country_code_edt.getTag().toString();
                } catch (Exception ignore) {
                }
                // Checks run in order and only the first failure is shown; for example, empty
                // email and empty password give only the no_email message.
                if (CommonVariables.email.equals("")) {
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.no_email), false);
                } else if (CommonVariables.password.equals("")) {
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.no_password), false);
                } else if (!Validation.checkEmail(CommonVariables.email)) {
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.invallid_email), false);
                } else if (!Validation.checkPassword(CommonVariables.password)) {
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.invallid_password), false);
                } else if (!Validation.chkmobile(CommonVariables.mobile) & BuildConfig.mobile_number) {
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.invalid_mobile_no), false);
                } else if (!Validation.checkNetworkRechability(getContext())) {
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.no_internet), false);
                } else {
                    // Reached only when every check passes; no values are passed in, since they
                    // were already stored in CommonVariables and preferences above.
                    LoginHelper lh = new LoginHelper();
                    lh.loginWithoutToken(getActivity(), getActivity().getSupportFragmentManager());
                }
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                // mData is one Bundle shared by this and forgotPassword, so its Title entry is
                // overwritten on each navigation.
                mFragment = new Register();
                mData.putString("Title", "Register");
                Main.changeFragment(mFragment, mData, getActivity().getSupportFragmentManager(), true);
                // Closes the DisplayMessageAlert dialog if one is still showing before leaving the
                // screen.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // Both forgot buttons route to the same handler.
        btnForgot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                forgotPassword(v);
            }
        });

        btnLoginForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                forgotPassword(v);

            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the fields are emptied; preferences and CommonVariables keep the old values
                // until the next login tap saves them again.
                edtEmailID.setText("");
                edtMobileNo.setText("");
                edtPassword.setText("");
            }
        });
    }

    /**
     * Same flow as the register handler, but it opens ForgetPassword with the Title "Forgot
     * Password".
     */
    void forgotPassword(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        mFragment = new ForgetPassword();
        mData.putString("Title", "Forgot Password");
        Main.changeFragment(mFragment, mData, getActivity().getSupportFragmentManager(), true);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    void checkGroupCode() {
        String groupCode = PreferenceConfigration.getAppGroupCode(getActivity());
        if (groupCode.isEmpty()) {
        }

    }

    /**
     * Does nothing once CommonVariables.isSkip is set. OK checks the network, then sends a
     * non-empty trimmed code to checkAppGroupCode, or shows a toast and reopens this prompt when
     * the code is blank.
     */
    public void enterGroupCode() {
        if (!CommonVariables.isSkip) {
            final EditText input = new EditText(getActivity());
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setPadding(10, 0, 0, 0);
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    getActivity());
            alert.setTitle(getString(R.string.please_enter_your_group_code));
            alert.setView(input);
            alert.setNegativeButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                            if (!Validation.checkNetworkRechability(getActivity())) {
                                Main.displayMessageAlert(mContext, getResources().getString(R.string.no_internet), false);
                            } else if (input.getText().toString().trim().length() > 0) {
                                checkAppGroupCode(input.getText().toString().trim());
                            } else {
                                Toast.makeText(getActivity(), "Group code should not be empty.", Toast.LENGTH_SHORT).show();
                                enterGroupCode();
                            }

                        }
                    });
            // The Skip button is left out when the flavor_nrc string equals "logan", so in that
            // case the prompt can only end through a code check.
            if (!"logan".equals(getString(R.string.flavor_nrc))) {
                alert.setPositiveButton("Skip",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                InputMethodManager imm = (InputMethodManager) getActivity()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                // Setting isSkip makes later calls to enterGroupCode, including
                                // those from showServerError, return without showing a prompt.
                                CommonVariables.isSkip = true;
                            }
                        });
            }
            // Returning true for the Back key consumes it, so Back does not close the prompt; all
            // other keys pass through.
            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (!CommonVariables.isSkip) {
                            Toast.makeText(getActivity(), "Group code should not be empty.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            alert.show();
        }
    }

    /**
     * Posts appId and groupCode as JSON; enqueue returns at once and OkHttp runs the callback on a
     * background thread. Network failure, a non-2xx status, an unsuccessful result, any parse
     * exception, or a failure while building the request all lead to showServerError.
     */
    void checkAppGroupCode(final String strGroupcode) {
        try {
            JSONObject json = new JSONObject();
            json.put("appId", "41");
            json.put("groupCode", strGroupcode);
            String request = "https://service.example/exo/phoneapp4JSON.asmx/CheckAppGroupCode";
            Call call = CommonMethods.postAsync(request, json.toString());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showServerError();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            String myResponse = response.body().string();
                            Gson gson = new Gson();
                            // The "d" property holds JSON as a string, so it is parsed twice: once
                            // to extract the string, then by Gson into GroupCodeModel.
                            String dJsonString = new JSONObject(myResponse).getString("d");
                            GroupCodeModel resultAppGroupCodeModelModel = gson.fromJson(dJsonString, GroupCodeModel.class);
                            if (resultAppGroupCodeModelModel.getIsSuccess()) {
                                //Success

                                PreferenceConfigration.setAppGroupCode(strGroupcode, getActivity());
                                // On success both the code and the raw "d" JSON are stored, and
                                // Main refreshes its image only when the logo field is not empty.
                                PreferenceConfigration.setAppGroupCodeResponse(dJsonString, getActivity());
                                if (resultAppGroupCodeModelModel.getAppLogoMainScreen6x().length() > 0) {
                                    ((Main) getActivity()).setMainImage();
                                }


                            } else {
                                showServerError();
                            }
                        } else {
                            showServerError();
                        }
                    } catch (Exception ex) {
                        showServerError();

                    } finally {
                        // The response is closed in finally so its connection is released on every
                        // path, including the error paths.
                        response.close();
                    }
                }
            });
        } catch (Exception ex) {
            showServerError();

        }
    }

    /**
     * Posts to the main looper with zero delay, so it may be called from the OkHttp thread; the
     * inner runOnUiThread then runs at once, because it is already on the main thread.
     */
    void showServerError() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Incorrect Group Code.", Toast.LENGTH_SHORT).show();
                        // Reopening the prompt makes a wrong code loop back to entry until a check
                        // succeeds or the user skips.
                        enterGroupCode();
                    }
                });
            }
        }, 0);
    }

    /**
     * Shows the disclaimer dialog when it has not yet been accepted; otherwise it shows the
     * location access alert only when GPSTracker reports that no location can be obtained.
     */
    private void showDisclaimerAlert() {
        if (!PreferenceConfigration.getLocationDisclaimerAccessAlertOnAppLaunch(getActivity())) {
            CommonMethods.callDisclaimerLocationDialog(mContext);
        } else {
            if (PreferenceConfigration.getLocationDisclaimerAccessAlertOnAppLaunch(getActivity())) {
                GPSTracker gpsTracker = new GPSTracker(getActivity());
                if (!gpsTracker.canGetLocation()) {
                    CommonMethods.callLocationDisclaimerAccessAlertOnAppLaunch(mContext);
                }
            }
        }
    }

    /**
     * Builds a title-less, non-cancelable dialog from customdialog_single with the message and an
     * OK button; the guard flag stops a second dialog from stacking while one is open.
     */
    private void DisplayMessageAlert(String msg) {

        if (!isDisplayMessage_Called) {
            isDisplayMessage_Called = true;
            dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog_single);
            dialog.setCancelable(false);
            TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
            text.setText(msg);
            dialog.dismiss();

            if (!dialog.isShowing())
                dialog.show();

            Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the guard before dismissing so the next call can show a new dialog.
                    isDisplayMessage_Called = false;
                    dialog.dismiss();
                }
            });
        }
    }

}
