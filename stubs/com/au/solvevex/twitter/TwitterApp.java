package com.au.solvevex.twitter;

import android.content.Context;

/**
 * STAND-IN for the app's Twitter helper (a wrapper around Twitter's OAuth sign-in and status update).
 * Twitter's sign-in service can't be had here, so no account is ever signed in: there is no access
 * token, the user name is empty, authorize() reports an error to the listener and updateStatus()
 * throws. Only the members the app calls are present.
 */
public class TwitterApp {

	/** Told how a sign-in ended. */
	public interface TwDialogListener {
		public void onComplete(String value);

		public void onError(String value);
	}

	static final String NO_SIGN_IN = "Twitter sign-in is not available in this build";

	private TwDialogListener mListener;

	public TwitterApp(Context context, String consumerKey, String secretKey) {
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return false;
	}

	public void resetAccessToken() {
	}

	public String getUsername() {
		return "";
	}

	public void authorize() {
		if (mListener != null) {
			mListener.onError(NO_SIGN_IN);
		}
	}

	public void updateStatus(String status) throws Exception {
		throw new Exception(NO_SIGN_IN);
	}
}
