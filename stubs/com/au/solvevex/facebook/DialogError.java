package com.au.solvevex.facebook;

/**
 * STAND-IN for the old Facebook SDK's error of a sign-in or post dialog that could not be shown; see
 * Facebook.
 */
public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
