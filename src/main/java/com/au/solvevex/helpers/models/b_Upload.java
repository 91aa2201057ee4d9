package com.au.solvevex.helpers.models;

/**
 * Upload result from p_Upload: success flag, error number and text, and the Url of the stored
 * upload.
 */
public class b_Upload {
	boolean IsSuccess;
	int ErrorNumber;
	String ErrorMessage;
	String Url;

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
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
}
