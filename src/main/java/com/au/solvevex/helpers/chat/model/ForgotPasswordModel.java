/*
 * Plain holder for a success flag, an error message and number, a new-message count and flag, and
 * a URL. The fields are public and are also reached through the accessors, so both paths read and
 * write the same values.
 */
package com.au.solvevex.helpers.chat.model;

public class ForgotPasswordModel {

	public int NewMessageCount;
	public boolean IsSuccess;
	public String ErrorMessage;
	public int ErrorNumber;
	public boolean HasNewMessages;
	public String Url;

	public boolean isSuccess() {
		return IsSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.IsSuccess = isSuccess;
	}
	
	public boolean isHasNewMessages() {
		return HasNewMessages;
	}
	
	/**
	 * The parameter named isSuccess sets HasNewMessages, not IsSuccess.
	 */
	public void setHasNewMessages(boolean isSuccess) {
		this.HasNewMessages = isSuccess;
	}
	
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}

	public int getErrorNumber() {
		return ErrorNumber;
	}

	public void setErrorNumber(int errorNumber) {
		ErrorNumber = errorNumber;
	}

	public int getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}
}
