package com.au.solvevex.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.utils.LoginHelper;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Launcher. Starts error reporting, usage statistics and push registration, then opens Main. When the last login was
 * remembered (remember_login with a stored auth token and reg key) it first logs in with that token
 * through LoginHelper, which opens Main itself once the user details have arrived. A failed token
 * login opens Main too, at the Login screen.
 */
public class Splash extends FragmentActivity {

    /** Manifest meta-data that holds the Bugsnag API key (the name Bugsnag itself reads). */
    static final String BUGSNAG_API_KEY = "com.bugsnag.android.API_KEY";
    /** The key the manifest ships with: no Bugsnag project stands behind it. */
    static final String BUGSNAG_PLACEHOLDER_KEY = "YOUR_BUGSNAG_API_KEY";

    static boolean bugsnagStarted = false;

    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        pref = getSharedPreferences(getString(R.string.PREFS_NAME), 0);

        startBugsnag();
        startAnalytics();
        registerForPush();

        String token = pref.getString(getString(R.string.SP_authToken), "");
        String regKey = pref.getString(getString(R.string.SP_reg_key), "");
        if (pref.getBoolean(getString(R.string.remember_login), false) && token.length() > 0 && regKey.length() > 0) {
            loginWithStoredToken();
        }
        else {
            openMain();
        }
    }

    /**
     * LoginHelper reports a failed step only by a toast and by counting a bad login, and leaves
     * this screen open; the counter tells this screen to go on to the Login screen.
     */
    void loginWithStoredToken() {
        final String badLoginKey = getString(R.string.SP_CountsBadLogin);
        final int badLogins = pref.getInt(badLoginKey, 0);
        LoginHelper loginHelper = new LoginHelper() {
            @Override
            public void callBackHttpRequest(String strResponse, int response_code) {
                super.callBackHttpRequest(strResponse, response_code);
                if (!isFinishing() && pref.getInt(badLoginKey, 0) > badLogins) {
                    CommonVariables.logged_in = false;
                    openMain();
                }
            }
        };
        loginHelper.loginWithToken(this, getSupportFragmentManager());
    }

    void openMain() {
        startActivity(new Intent(this, Main.class));
        finish();
    }

    /**
     * Once per process. Bugsnag 3.9 sends a report on every notify; with the placeholder key no
     * release stage is notified, so nothing is sent.
     */
    void startBugsnag() {
        if (bugsnagStarted) {
            return;
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String apiKey = info.metaData.getString(BUGSNAG_API_KEY);
            Bugsnag.init(this, apiKey);
            if (BUGSNAG_PLACEHOLDER_KEY.equals(apiKey)) {
                Bugsnag.setNotifyReleaseStages();
            }
            bugsnagStarted = true;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Once per process: the tracker that CommonMethods.updateAnalytics sends to. A "no" to Main's
     * usage statistics question, saved from an earlier run, opts the app out again.
     */
    void startAnalytics() {
        if (CommonVariables.default_tracker != null) {
            return;
        }
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.setAppOptOut(!pref.getBoolean(getString(R.string.SP_DoAnonStats), true));
        CommonVariables.default_tracker = analytics.newTracker(getString(R.string.ga_trackingId));
    }

    /**
     * Asks the push service for a registration id the way the GCM client library did, while none
     * is stored. The service answers with com.google.android.c2dm.intent.REGISTRATION, which
     * GcmBroadcastReceiver hands to GCMIntentService; its onRegistered stores the id.
     */
    void registerForPush() {
        if (pref.getString(getString(R.string.SP_DeviceBytes), "").length() > 0) {
            return;
        }
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTER");
        registration.setPackage("com.google.android.gsf");
        registration.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0));
        registration.putExtra("sender", getString(R.string.app_googlegcmapikey));
        startService(registration);
    }
}
