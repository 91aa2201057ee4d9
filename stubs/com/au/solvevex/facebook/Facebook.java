package com.au.solvevex.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * STAND-IN for the old Facebook SDK's Facebook class that GetFacebookAll uses. Facebook's sign-in
 * service can't be had here, so no account is ever signed in: there is no access token, and
 * authorize() and dialog() end in DialogListener.onError. Only the members the app calls are present.
 */
public class Facebook {

	/** Told how a sign-in or a dialog ended. */
	public interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}

	static final String NO_SIGN_IN = "Facebook sign-in is not available in this build";

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		listener.onError(new DialogError(NO_SIGN_IN));
	}

	public String getAccessToken() {
		return null;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		listener.onError(new DialogError(NO_SIGN_IN));
	}

	public void logout(Context context) {
	}
}
