package com.au.solvevex.helpers.models;

/**
 * Status part of a radar reply: success flag and error text.
 */
public class Response {
	boolean IsSuccess;
	String ErrorMessage;

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
}
