package com.au.solvevex.helpers.models;

/**
 * Result of a web service call that only reports status (position update, delete alerts,
 * payment receipt), from p_updateGPSLocation.
 */
public class b_updateGPSLocation {
	boolean IsSuccess;
	int ErrorNumber;
	String ErrorMessage;
	boolean HasNewMessages;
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
