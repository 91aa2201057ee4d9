/*
 * Stores each refreshed FCM token in the same way the GCM registration path does. The token is
 * fetched from FirebaseInstanceId, Base64-encoded without line breaks and saved through
 * CommonMethods.saveDeviceIdAndBytes alongside the device's ANDROID_ID, so both paths write the
 * same pair of values.
 */
package com.au.solvevex;

import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.au.solvevex.helpers.common.CommonMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.prefs.Preferences;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseInsIDService";

    private String DATA_URL;
    private Preferences pref;
    private String refreshedToken;
    @Override
    public void onTokenRefresh() {
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "New Token received");

        System.out.println("NewToken received");

        String strDeviceBytes = Base64.encodeToString(refreshedToken.getBytes(), Base64.NO_WRAP);
        String strDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        CommonMethods.saveDeviceIdAndBytes(this, strDeviceId, strDeviceBytes);
    }


}
