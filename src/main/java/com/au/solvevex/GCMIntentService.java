/*
 * Receives GCM callbacks and maps each one to local storage or a notification. On registration,
 * the id is Base64-encoded and saved together with the device's ANDROID_ID through CommonMethods,
 * and unregistering clears that saved pair. An incoming message becomes a notification built from
 * its "alertkey" and "alert" extras. Errors and deleted-message events are only logged.
 */
package com.au.solvevex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.receivers.GcmBroadcastReceiver;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * This class receive all message which come through google GCM server, this class observe the response, on the bases of server response,
 * {@link #onError(Context, String)} , {@link #onDeletedMessages(Context, int)},  {@link #onRegistered(Context, String)}, {@link #onUnregistered(Context, String)},
 * {@link #onMessage(Context, Intent)} receiver method are called.
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public static int i;

    /**
     * Initializes constructor of receiver class
     */
    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    protected String[] getSenderIds(Context context) {
        // Returns a one-element array holding the sender id read from a string resource.
        String[] ids = {getResources().getString(R.string.app_googlegcmapikey) };
        return ids;
    }

    @Override
    protected void onRegistered(Context mContext, String registrationId) {
        Log.i("GCM", "GCMIntentService onRegistered()");
        // NO_WRAP keeps the encoded id on one line; for example, the bytes of "abc" become "YWJj".
        String strDeviceBytes = Base64.encodeToString(registrationId.getBytes(), Base64.NO_WRAP);
        String strDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        CommonMethods.saveDeviceIdAndBytes(this, strDeviceId, strDeviceBytes);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        CommonMethods.clearDeviceIdAndBytes(this);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing or non-numeric alertkey makes parseLong throw; the empty catch then
                // skips the notification without stopping the handler.
                long alertKey = Long.parseLong(extras.getString("alertkey"));
                String msg = extras.getString("alert");
                CommonMethods.generateNotification(context, alertKey, msg);
            }
		} catch (Exception exception) {
		}
        // Placed after the try, so it runs whether or not a notification was shown, ending the
        // wakeful handling of this intent.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.e(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);

    }
}
