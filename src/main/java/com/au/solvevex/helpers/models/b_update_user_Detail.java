package com.au.solvevex.helpers.models;

/**
 * Result of updating the user's details, filled by p_update_user_Detail from XML or by Gson from
 * the JSON UpdateDetails reply (keys IsSuccess, ErrorNumber, ErrorMessage, HasNewMessages,
 * NewMessageCount).
 */
public class b_update_user_Detail {
	boolean IsSuccess;
	int ErrorNumber;
	String ErrorMessage;
	boolean HasNewMessages;
	int NewMessageCount;

	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public void setErrorNumber(int errorNumber) {
		ErrorNumber = errorNumber;
	}
	public String getErrorMessage() {
		return ErrorMessage;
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
