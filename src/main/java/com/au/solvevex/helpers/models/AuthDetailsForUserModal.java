/*
 * Holds status values and identifier strings as a mutable bean. The status values are a success
 * flag, a new-messages flag, an error number and message, a URL and a new-message count. The
 * identifiers are an authentication token and registration, application and installation IDs. Each
 * accessor reads or writes one field with no validation or conversion.
 */
package com.au.solvevex.helpers.models;

public class AuthDetailsForUserModal {
	/**
	 * ErrorNumber and NewMessageCount are set to 0 explicitly, which is the same as the int
	 * default. The flags start false and the strings start null.
	 */
	int ErrorNumber = 0;
	boolean IsSuccess;
	boolean HasNewMessages;
	String ErrorMessage;
	String Url;
	String AuthenticationToken;
	int NewMessageCount = 0;
	String RegistrationKey;
	String ApplicationID;
	String InstallationID;

	/**
	 * The getter names keep the field's Is prefix, which gives isIsSuccess and isHasNewMessages,
	 * so callers must use these exact names.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}

	public boolean isHasNewMessages() {
		return HasNewMessages;
	}

	public void setHasNewMessages(boolean hasNewMessages) {
		HasNewMessages = hasNewMessages;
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

	public String getAuthenticationToken() {
		return AuthenticationToken;
	}

	public void setAuthenticationToken(String authenticationToken) {
		AuthenticationToken = authenticationToken;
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

	public String getRegistrationKey() {
		return RegistrationKey;
	}

	public void setRegistrationKey(String registrationKey) {
		RegistrationKey = registrationKey;
	}

	public String getApplicationID() {
		return ApplicationID;
	}

	public void setApplicationID(String applicationID) {
		ApplicationID = applicationID;
	}

	public String getInstallationID() {
		return InstallationID;
	}

	public void setInstallationID(String installationID) {
		InstallationID = installationID;
	}
}
