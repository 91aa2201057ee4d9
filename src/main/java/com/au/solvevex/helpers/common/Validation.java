package com.au.solvevex.helpers.common;

import android.content.Context;
import android.util.Patterns;

/**
 * Checks for what the user types, and whether the device is online. The checks are static; the
 * screens also call them through an instance.
 */
public class Validation {

	/** Shortest password accepted. */
	public static final int PASSWORD_MIN_LENGTH = 6;
	/** Length range of a mobile number without its country code. */
	public static final int MOBILE_MIN_LENGTH = 4;
	public static final int MOBILE_MAX_LENGTH = 12;

	Context mContext;

	public Validation(Context context) {
		this.mContext = context;
	}

	/** True when a Wi-Fi or mobile network is connected. */
	public static boolean checkNetworkRechability(Context context) {
		return CommonMethods.haveNetworkConnection(context);
	}

	/** True for a well-formed email address such as "name@example.com", spaces not allowed. */
	public static boolean checkEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** True when the password has at least PASSWORD_MIN_LENGTH characters. */
	public static boolean checkPassword(String password) {
		return password != null && password.length() >= PASSWORD_MIN_LENGTH;
	}

	/**
	 * True for a person's name: it starts with a letter and holds only letters, spaces,
	 * apostrophes, hyphens and full stops, e.g. "Mary-Jane O'Neil".
	 */
	public static boolean chkPersonName(String name) {
		return name != null && name.matches("\\p{L}[\\p{L} .'-]*");
	}

	/** True for a group name of letters and spaces only, with at least one letter. */
	public boolean checkName(String name) {
		return name != null && name.trim().length() > 0 && name.matches("[\\p{L} ]+");
	}

	/**
	 * True for a mobile number of MOBILE_MIN_LENGTH to MOBILE_MAX_LENGTH digits, without country
	 * code or spaces, e.g. "0412345678".
	 */
	public static boolean chkmobile(String mobile) {
		return mobile != null
				&& mobile.matches("[0-9]{" + MOBILE_MIN_LENGTH + "," + MOBILE_MAX_LENGTH + "}");
	}

	/**
	 * The opposite sense to chkmobile: true when the number is too short or too long, which is
	 * when callers show "Mobile number should be of minimum length 4 and maximum length 12."
	 */
	public static boolean chkmobileNo(String mobile) {
		return mobile == null || mobile.length() < MOBILE_MIN_LENGTH
				|| mobile.length() > MOBILE_MAX_LENGTH;
	}
}
