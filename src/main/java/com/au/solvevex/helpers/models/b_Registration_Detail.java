/*
 * Holds the reply to a registration-details request: first and last name, mobile number, email
 * address, the success flag and error text and number, and whether new messages wait and how many.
 * Each field is set through its own setter, whether p_Registration_Detail fills it from XML or
 * Gson fills it from JSON.
 */
package com.au.solvevex.helpers.models;

/**
 * Registration details, filled by p_Registration_Detail from XML or by Gson from JSON (keys are
 * the field names).
 */
public class b_Registration_Detail {
	/**
	 * Starts at 0, so a reply that carries no error number leaves it reading as 0.
	 */
	private int ErrorNumber = 0;
	String NameFirst;
	String NameLast;
	String MobileNumber;
	String EmailAddress;
	private boolean IsSuccess;
	private boolean HasNewMessages;
	/**
	 * Starts at 0 until setNewMessageCount or a reply sets it.
	 */
	private int NewMessageCount = 0;
	String ErrorMessage;

	public void setNameFirst(String nameFirst) {
		NameFirst = nameFirst;
	}
	public void setNameLast(String nameLast) {
		NameLast = nameLast;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public void setHasNewMessages(boolean hasNewMessages) {
		HasNewMessages = hasNewMessages;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public void setErrorNumber(int errorNumber) {
		this.ErrorNumber = errorNumber;
	}
	public void setNewMessageCount(int newMessageCount) {
		this.NewMessageCount = newMessageCount;
	}
}
