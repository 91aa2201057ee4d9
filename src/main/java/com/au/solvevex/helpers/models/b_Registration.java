package com.au.solvevex.helpers.models;

/**
 * Registration result, filled by p_Registration from XML or by Gson from the JSON Register2
 * reply (keys IsSuccess, ErrorMessage, RegistrationKey, AuthToken, InstallationID).
 */
public class b_Registration {

	boolean IsSuccess;
	String ErrorMessage;
	String RegistrationKey;
	String AuthToken;
	String InstallationID;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.IsSuccess = isSuccess;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.ErrorMessage = errorMessage;
	}

	public String getRegistrationKey() {
		return RegistrationKey;
	}

	public void setRegistrationKey(String registrationKey) {
		this.RegistrationKey = registrationKey;
	}

	public String getAuthToken() {
		return AuthToken;
	}

	public String getInstallationID() {
		return this.InstallationID;
	}

	public void setInstallationID(String installationID) {
		this.InstallationID = installationID;
	}
}
