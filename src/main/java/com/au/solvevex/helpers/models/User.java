package com.au.solvevex.helpers.models;

/**
 * Account details from the JSON GetRegistrationDetails reply, filled by Gson. The field names are
 * the reply keys. Unlike its twin VerifyLoginByAuthTokenModal, the success flag is read through
 * getIsSuccess.
 */
public class User {
	private boolean IsSuccess;
	String ErrorMessage;
	String NameFirst;
	String NameLast;
	String MobileNumber;
	String EmailAddress;

	public boolean getIsSuccess() {
		return IsSuccess;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public String getNameFirst() {
		return NameFirst;
	}
	public String getNameLast() {
		return NameLast;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
}
