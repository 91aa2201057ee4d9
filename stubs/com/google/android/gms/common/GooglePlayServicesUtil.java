// Stand-in for Google Play services common (com.google.android.gms.common.GooglePlayServicesUtil):
// the stand-in Play services are part of the app, so they are always available and up to date.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Only a failure could be mended by the user, and none is ever reported. */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode != ConnectionResult.SUCCESS;
    }

    /** There is no Play services app to install or update, so there is no dialog to offer. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
