/*
 * Runs login and logout against a JSON web service. Each public entry point builds a JSON body and
 * fires an HttpRequestUtility with a request code and this object as listener, and
 * callBackHttpRequest routes the reply by that code. Credential login saves the returned token and
 * keys, then chains to token verification, then to a user-details fetch that ends on the main
 * screen. State is shared through static CommonVariables fields and the app's shared preferences,
 * and an entry point must set activity (and fm for login) before any callback runs. Every failure
 * goes through showError.
 */
package com.au.solvevex.helpers.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Splash;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.AuthDetailsForUserModal;
import com.au.solvevex.helpers.models.User;
import com.au.solvevex.helpers.models.VerifyLoginByAuthTokenModal;
import com.au.solvevex.helpers.parser.JSONParser;
import com.au.solvevex.helpers.parser.VerifyLoginByAuthTokenParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginHelper implements HttpRequestUtility.HttpRequestResponseListener {
    
    /**
     * Set by each public entry point; every callback uses it for resources, preferences, toasts
     * and navigation.
     */
    Activity activity;
    /**
     * Set only by the two login entry points; it is read only when swapping to Home inside Main.
     */
    FragmentManager fm;
    
    /**
     * Invoked by HttpRequestUtility with the raw body and the code given when the request was
     * built; unknown codes are ignored.
     */
    @Override
    public void callBackHttpRequest(final String strResponse, final int response_code) {
        switch (response_code) {
            case WSRequestCode.GET_AUTH_DETAILS_FOR_USER:
                gotAuthDetailsForUser(strResponse);
                break;
            case WSRequestCode.VERIFY_LOGIN_BY_AUTH_TOKEN4:
                gotLoginByAuthToken(strResponse);
                break;
            case WSRequestCode.GET_USER_DETAILS:
                gotUserDetails(strResponse);
                break;
            case WSRequestCode.LOGOUT_BY_AUTH_TOKEN4:
                loggedOut(strResponse);
                break;
            default:
                break;
        }
    }
    
    /**
     * First step of credential login: a null model (unparseable reply) and an empty body are both
     * reported as a connection failure.
     */
    void gotAuthDetailsForUser(String strResponse) {
        if (strResponse != null && strResponse.length() > 0) {
            SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), 0);
            final JSONParser parser = new JSONParser();
            final AuthDetailsForUserModal tempAuthDetailsForUserModal = parser.parseAuthDetails(strResponse);
            if (tempAuthDetailsForUserModal == null)
                showError(activity.getResources().getString(R.string.unable_to_connect_server));
            else if (!tempAuthDetailsForUserModal.isIsSuccess()) {
                showError(tempAuthDetailsForUserModal.getErrorMessage());
            }
            else {
                // Globals and preferences are overwritten before the emptiness check below, so
                // empty values still replace previously saved ones.
                CommonVariables.authToken = tempAuthDetailsForUserModal.getAuthenticationToken();
                CommonVariables.regoKey = tempAuthDetailsForUserModal.getRegistrationKey();
                CommonVariables.InstallationId = tempAuthDetailsForUserModal.getInstallationID();
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(activity.getResources().getString(R.string.SP_authToken), CommonVariables.authToken); 
                editor.putString(activity.getResources().getString(R.string.SP_reg_key), CommonVariables.regoKey);
                editor.putString(activity.getResources().getString(R.string.SP_Installation_ID), CommonVariables.InstallationId);
                // commit writes synchronously, which matters because loginWithToken reads the
                // token and key back from preferences, not from the globals.
                editor.commit(); 
                // Success from the server is not enough: an empty token or registration key is
                // still treated as an authentication failure.
                if (CommonVariables.authToken.length() == 0 || CommonVariables.regoKey.length() == 0) {
                    showError(activity.getResources().getString(R.string.msg_auth_fail));
                }
                else {
                    loginWithToken(activity, fm);
                }
            }
        }
        else {
            showError(activity.getResources().getString(R.string.unable_to_connect_server));
        }
    }
    
    /**
     * Second step: verifies the saved token, then stores the refreshed token, key and installation
     * id and asks for user details.
     */
    void gotLoginByAuthToken(String strResponse) {
        if (strResponse != null && strResponse.length() > 0) {
            SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), 0);
            final VerifyLoginByAuthTokenParser parser = new VerifyLoginByAuthTokenParser();
            final VerifyLoginByAuthTokenModal tempVerifyLoginByAuthTokenModal = parser.parserJsonData(strResponse);
            if (tempVerifyLoginByAuthTokenModal == null)
                showError(activity.getResources().getString(R.string.unable_to_connect_server));
            else if (!tempVerifyLoginByAuthTokenModal.isIsSuccess()) {
                showError(tempVerifyLoginByAuthTokenModal.getErrorMessage());
            }
            else {
                CommonVariables.authToken = tempVerifyLoginByAuthTokenModal.getAuthToken();
                CommonVariables.regoKey = tempVerifyLoginByAuthTokenModal.getRegistrationKey();
                CommonVariables.InstallationId = tempVerifyLoginByAuthTokenModal.getInstallationID();
                // Device id and bytes are not in this reply; they are reloaded from preferences,
                // defaulting to "".
                CommonVariables.DeviceBytes = pref.getString(activity.getResources().getString(R.string.SP_DeviceBytes), "");
                CommonVariables.DeviceId = pref.getString(activity.getResources().getString(R.string.SP_DeviceID), "");
                CommonVariables.logged_in = true;
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(activity.getResources().getString(R.string.SP_authToken), CommonVariables.authToken);
                editor.putString(activity.getResources().getString(R.string.SP_reg_key), CommonVariables.regoKey);
                editor.putString(activity.getResources().getString(R.string.SP_Installation_ID), CommonVariables.InstallationId);
                // Marks the login as remembered; loggedOut writes false back.
                editor.putBoolean(activity.getResources().getString(R.string.remember_login), true);
                editor.commit();
                // Runs with logged_in already true; loggedOut calls it again after clearing the
                // flag.
                CommonMethods.doLocationService(activity);
                // getUserDetails reads the globals set just above, so this call must stay after
                // them.
                getUserDetails();
            }
        }
        else {
            showError(activity.getResources().getString(R.string.unable_to_connect_server));
        }
    }
    
    /**
     * Final step: on success fills the profile globals, dismisses the progress dialog and
     * navigates.
     */
    void gotUserDetails(String strResponse) {
        if (strResponse != null && strResponse.length() > 0) {
            // The body passes through stripOutDkey and then loses its last two characters before
            // Gson parses it.
            String s = CommonMethods.stripOutDkey(strResponse);
            s = s.substring(0, s.length() - 2);
            final Gson gson = new Gson();
            User user = null;
            try {
                user = gson.fromJson(s, User.class);
            }
            catch (JsonSyntaxException e) {}
            if (user == null)
                showError(activity.getResources().getString(R.string.unable_to_connect_server));
            else if (!user.getIsSuccess()) {
                showError(user.getErrorMessage());
            }
            else {
                CommonVariables.logged_in = true;
                CommonVariables.mobile = user.getMobileNumber();
                CommonVariables.last_name = user.getNameLast();
                CommonVariables.first_name = user.getNameFirst();
                CommonVariables.email = user.getEmailAddress();
                final Bundle data = new Bundle();
                data.putString("Title", "");
                final Fragment mFragment = new Home();
                // The dialog exists only if loginWithoutToken created it; a token-only login may
                // have none, hence the null check.
                if (CommonVariables.progress_dialog != null && CommonVariables.progress_dialog.isShowing())
                    CommonVariables.progress_dialog.dismiss();
                // From Splash, Main is started and Splash finished, so the Home fragment and
                // bundle go unused; any other activity must be Main or the cast throws
                // ClassCastException.
                if (activity instanceof Splash) {
                    final Intent mainIntent = new Intent(activity, Main.class);
                    activity.startActivity(mainIntent);
                    activity.finish();
                }
                else {
                    final Main activity = (Main) this.activity;
                    Main.changeFragment(mFragment, data, fm, false);
                }
            }
        }
        else {
            showError(activity.getResources().getString(R.string.unable_to_connect_server));
        }
    }
    
    /**
     * The reply body is not read: local logout always runs whatever the server answered.
     */
    void loggedOut(String strResponse) {
        SharedPreferences pref = activity.getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), 0);
        SharedPreferences.Editor editor = pref.edit();
        // The update frequency (default 2) is read before the wipe so it can be written back.
        int update_time = pref.getInt(activity.getResources().getString(R.string.SP_Freq_value), 2);
        PreferenceConfigration.setAppGroupCode("", activity);
        PreferenceConfigration.setAppGroupCodeResponse("", activity);
        // Clears every key in this preferences file; only the values put afterwards survive, with
        // email and mobile taken from the globals and the password blanked.
        editor.clear();
        editor.commit();
        editor.putInt(activity.getResources().getString(R.string.SP_Freq_value), update_time);
        editor.putString(activity.getResources().getString(R.string.SP_email), CommonVariables.email);
        editor.putString(activity.getResources().getString(R.string.SP_mobile_no), CommonVariables.mobile);
        editor.putString(activity.getResources().getString(R.string.SP_password), "");
        editor.putBoolean(activity.getResources().getString(R.string.remember_login), false);
        editor.putBoolean("TalkOn", false);
        editor.commit();
        // Device id and bytes were erased by clear above, so they are saved again from the
        // globals.
        CommonMethods.saveDeviceIdAndBytes(activity, CommonVariables.DeviceId, CommonVariables.DeviceBytes);
        CommonVariables.shown_start_notification_message = false;
        CommonVariables.logged_in = false;
        CommonMethods.doLocationService(activity);
        // If the seqwater flavor resource equals the literal, the activity simply finishes;
        // otherwise Splash is opened first.
        if ("logan".equals(activity.getString(R.string.flavor_seqwater))) {
            activity.finish();
        }
        else {
            Intent myIntent = new Intent(activity, Splash.class);
            activity.startActivity(myIntent);
            activity.finish();
        }
        
    }
    
    /**
     * Credential login: shows the shared progress dialog, sends email, password and mobile from
     * the globals, and the reply is handled by gotAuthDetailsForUser.
     */
    public void loginWithoutToken(Activity act, FragmentManager frag_manager) {
        CommonVariables.progress_dialog = ProgressDialog.show(act, "", "Logging In...", true);
        activity = act;
        fm = frag_manager;
        // Left empty; all data travels in the JSON body.
        HashMap < String, String > parameters = new HashMap < String, String >();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emailAddress", CommonVariables.email);
            jsonObject.put("password", CommonVariables.password);
            jsonObject.put("mobileNumber", CommonVariables.mobile);
            jsonObject.put("appId", "115");
        }
        catch (Exception e) {}
        HttpRequestUtility login_http_request = new HttpRequestUtility(parameters, jsonObject.toString(), "https://service.example/exo/phoneapp4JSON.asmx/GetAuthDetailsForUser2", 2,
                WSRequestCode.GET_AUTH_DETAILS_FOR_USER, activity, this, false);
        login_http_request.execute("");
    }
    
    /**
     * Token login: reads token and key from preferences with a null default, and org.json's put
     * drops a key whose value is null, so a missing value is left out of the body. The reply goes
     * to gotLoginByAuthToken.
     */
    public void loginWithToken(Activity act, FragmentManager frag_manager) {
        activity = act;
        fm = frag_manager;
        HashMap < String, String > parameters = new HashMap < String, String >();
        JSONObject jsonObject = new JSONObject();
        try {
            DeviceInformation mDeviceInformation = new DeviceInformation();
            SharedPreferences pref = (activity).getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), 0);
            String token = pref.getString(activity.getResources().getString(R.string.SP_authToken), null);
            String reg_key = pref.getString(activity.getResources().getString(R.string.SP_reg_key), null);
            String dev_id = pref.getString(activity.getResources().getString(R.string.SP_DeviceID), "");
            String dev_bytes = pref.getString(activity.getResources().getString(R.string.SP_DeviceBytes), "");
            jsonObject.put("appId", "115");
            jsonObject.put("authToken", token);
            jsonObject.put("regoKey", reg_key);
            jsonObject.put("deviceId", dev_id);
            jsonObject.put("deviceBytes", dev_bytes);
            jsonObject.put("appVersion", activity.getResources().getString(R.string.app_ver));
            jsonObject.put("osVersion", mDeviceInformation.getmBuildVersion());
            jsonObject.put("handset", CommonMethods.getDeviceName());
        }
        catch (Exception e) {}
        HttpRequestUtility login_with_token_http_request = new HttpRequestUtility(parameters, jsonObject.toString(), "https://service.example/exo/phoneapp4JSON.asmx/VerifyLoginByAuthToken4", 2,
                WSRequestCode.VERIFY_LOGIN_BY_AUTH_TOKEN4, activity, this, false);
        login_with_token_http_request.execute("");
    }
    
    /**
     * Sends the saved token, key and device id; fm is not changed, and the reply goes to
     * loggedOut.
     */
    public void logoutWithToken(Activity act) {
        activity = act;
        HashMap < String, String > parameters = new HashMap < String, String >();
        JSONObject jsonObject = new JSONObject();
        try {
            SharedPreferences pref = (activity).getSharedPreferences(activity.getResources().getString(R.string.PREFS_NAME), 0);
            String token = pref.getString(activity.getResources().getString(R.string.SP_authToken), null);
            String reg_key = pref.getString(activity.getResources().getString(R.string.SP_reg_key), null);
            String dev_id = pref.getString(activity.getResources().getString(R.string.SP_DeviceID), "");
            jsonObject.put("authToken", token);
            jsonObject.put("regoKey", reg_key);
            jsonObject.put("appId", "115");
            jsonObject.put("deviceId", dev_id);
        }
        catch (Exception e) {}
        HttpRequestUtility logout_with_token_http_request = new HttpRequestUtility(parameters, jsonObject.toString(), "https://service.example/exo/phoneapp4JSON.asmx/LogoutByAuthToken2", 2,
                WSRequestCode.LOGOUT_BY_AUTH_TOKEN4, activity, this, false);
        logout_with_token_http_request.execute("");
    }
    
    /**
     * Relies on the globals and the activity field already set by gotLoginByAuthToken.
     */
    void getUserDetails() {
        HashMap < String, String > parameters = new HashMap < String, String >();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("authToken", CommonVariables.authToken);
            jsonObject.put("regoKey", CommonVariables.regoKey);
            jsonObject.put("installationId", CommonVariables.InstallationId);
            jsonObject.put("appId", "115");
        }
        catch (Exception e) {}
        HttpRequestUtility get_user_details_http_request = new HttpRequestUtility(parameters, jsonObject.toString(), "https://service.example/exo/phoneapp4JSON.asmx/GetRegistrationDetails", 2, WSRequestCode.GET_USER_DETAILS,
                activity, this, false);
        get_user_details_http_request.execute("");
    }
    
    /**
     * Shared failure path: every error, including a connection failure or a failed details fetch,
     * increments the stored bad-login counter.
     */
    void showError(String error) {
        if (CommonVariables.progress_dialog != null && CommonVariables.progress_dialog.isShowing())
            CommonVariables.progress_dialog.dismiss();
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        SharedPreferences pref = activity.getSharedPreferences(
                activity.getResources().getString(R.string.PREFS_NAME), 0);
        int badlogin = pref.getInt(activity.getResources().getString(R.string.SP_CountsBadLogin), 0);
        badlogin++;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(activity.getResources().getString(R.string.SP_CountsBadLogin), badlogin);
        editor.commit();
        try {
            // Only when the weatheralerts flavor resource equals the literal is the static forgot
            // button on Login shown; any exception reaching it is ignored.
            if ("logan".equals(activity.getString(R.string.flavor_weatheralerts))) {
                Login.btnForgot.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {}
    }
}
