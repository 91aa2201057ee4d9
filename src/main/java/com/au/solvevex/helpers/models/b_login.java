/*
 * Holds the result of a login: success flag, error message, registration key, auth token,
 * installation ID, a message count and settings for when to prompt for a rating. The four numeric
 * fields are set from strings. Each of those setters parses its text with Integer.parseInt. If
 * parsing fails, the setter logs the error and keeps the field's previous value.
 */
package com.au.solvevex.helpers.models;

import android.util.Log;

public class b_login {

	boolean IsSuccess;
	String ErrorMessage;
	String RegistrationKey;
	String AuthToken;
	String InstallationID;
	int MessageCount = 0;
	boolean EnableRatingPrompt = false;
	int RatingAfterXDays = 0;
	int RatingAfterXLaunches = 0;
	/**
	 * This is the only threshold that starts at -1 instead of 0. In AppRater, a
	 * PUSHES_UNTIL_PROMPT of -1 skips the push-count check.
	 */
	int RatingAfterXPush = -1;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.IsSuccess = isSuccess;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	public String getRegistrationKey() {
		return RegistrationKey;
	}

	public void setRegistrationKey(String registrationKey) {
		this.RegistrationKey = registrationKey;
	}

	public String getAuthToken() {
		return AuthToken;
	}

	public void setAuthToken(String auth_tok) {
		this.AuthToken = auth_tok;
	}

	public String getInstallationID() {
		return this.InstallationID;
	}

	public void setInstallationID(String installationID) {
		this.InstallationID = installationID;
	}
	public int getMessageCount() {
		return this.MessageCount;
	}

	public void setMessageCount(String messageCount) {
		// A null or non-numeric string such as "abc" or "" makes parseInt throw. The catch then
		// leaves MessageCount at its prior value, which is 0 by default.
		try {
			this.MessageCount = Integer.parseInt(messageCount);
		} catch (Exception e) {
			Log.e("JK", "Error parsing MessageCount" + e.getMessage());
		}
	}
	public boolean getEnableRatingPrompt() {
		return this.EnableRatingPrompt;
	}

	public void setEnableRatingPrompt(boolean enableRatingPrompt) {
		this.EnableRatingPrompt = enableRatingPrompt;
	}
	public int getRatingAfterXDays() {
		return this.RatingAfterXDays;
	}

	public void setRatingAfterXDays(String ratingAfterXDays) {
		try {
			this.RatingAfterXDays = Integer.parseInt(ratingAfterXDays);
		} catch (Exception e) {
			Log.e("JK", "Error parsing RatingAfterXDays" + e.getMessage());
		}
	}
	public int getRatingAfterXLaunches() {
		return this.RatingAfterXLaunches;
	}

	public void setRatingAfterXLaunches(String ratingAfterXLaunches) {
		try {
			this.RatingAfterXLaunches = Integer.parseInt(ratingAfterXLaunches);
		} catch (Exception e) {
			Log.e("JK", "Error parsing MessageCount" + e.getMessage());
		}
	}
	public int getRatingAfterXPush() {
		return this.RatingAfterXPush;
	}

	public void setRatingAfterXPush(String ratingAfterXPush) {
		try {
			this.RatingAfterXPush = Integer.parseInt(ratingAfterXPush);
		} catch (Exception e) {
			Log.e("JK", "Error parsing MessageCount" + e.getMessage());
		}
	}
}
