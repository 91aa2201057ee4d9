package com.au.solvevex.facebook;

/**
 * STAND-IN for the old Facebook SDK's error of a failed request; see Facebook.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
