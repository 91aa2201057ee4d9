/*
 * Holds the status of a forgot-password request: the success flag, error number and text, and
 * whether new messages wait and how many.
 */
package com.au.solvevex.helpers.models;

/**
 * Forgot-password result from p_forgetpass.
 */
public class b_forgetpass {
	boolean IsSuccess;
	int ErrorNumber;
	String ErrorMessage;
	boolean HasNewMessages;
	/**
	 * Stays 0 until setNewMessageCount is called.
	 */
	int NewMessageCount;

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public void setErrorNumber(int errorNumber) {
		ErrorNumber = errorNumber;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public void setHasNewMessages(boolean hasNewMessages) {
		HasNewMessages = hasNewMessages;
	}
	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}
}
