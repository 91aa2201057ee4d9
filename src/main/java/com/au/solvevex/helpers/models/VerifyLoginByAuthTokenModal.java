/*
 * Holds the result of a login check by auth token. It carries a success flag, an error number and
 * message, the user's first and last name, mobile number and email, a new-message flag and count,
 * a URL, registration, application and installation identifiers, an auth token and the
 * rating-prompt settings. Values only pass in and out through getters and setters, and nothing is
 * checked here. Every int starts at 0 and every boolean at false, so a new instance has IsSuccess
 * false and ErrorNumber 0 until its setters are called.
 */
package com.au.solvevex.helpers.models;

public class VerifyLoginByAuthTokenModal {
	/**
	 * ErrorNumber and NewMessageCount are set to 0 explicitly, which is the same value Java
	 * already gives the other int fields.
	 */
	private int ErrorNumber = 0;
	/**
	 * The String fields have no modifier, so classes in this package can read and write them
	 * directly. The private int and boolean fields can only be reached through their accessors.
	 */
	String NameFirst;
	String NameLast;
	String MobileNumber;
	String EmailAddress;
	private boolean IsSuccess;
	private boolean HasNewMessages;
	private int NewMessageCount = 0;
	String ErrorMessage;
	String Url;
	String RegistrationKey;
	String ApplicationID;
	String InstallationID;
	private boolean EnableRatingPrompt;
	String AuthToken;
	private int  RatingAfterXDays;
	private int RatingAfterXLaunches;
	private int RatingAfterXPush;
	
	
	public String getNameFirst() {
		return NameFirst;
	}
	public void setNameFirst(String nameFirst) {
		NameFirst = nameFirst;
	}
	public String getNameLast() {
		return NameLast;
	}
	public void setNameLast(String nameLast) {
		NameLast = nameLast;
	}
	public String getMobileNumber() {
		return MobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}
	/**
	 * The getter is named isIsSuccess because the field itself is IsSuccess. The same pattern
	 * gives isHasNewMessages and isEnableRatingPrompt.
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
	public int getErrorNumber() {
		return ErrorNumber;
	}
	public void setErrorNumber(int errorNumber) {
		this.ErrorNumber = errorNumber;
	}
	public int getNewMessageCount() {
		return NewMessageCount;
	}
	public void setNewMessageCount(int newMessageCount) {
		this.NewMessageCount = newMessageCount;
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
	public boolean isEnableRatingPrompt() {
		return EnableRatingPrompt;
	}
	public void setEnableRatingPrompt(boolean enableRatingPrompt) {
		EnableRatingPrompt = enableRatingPrompt;
	}
	public String getAuthToken() {
		return AuthToken;
	}
	public void setAuthToken(String authToken) {
		AuthToken = authToken;
	}
	public int getRatingAfterXDays() {
		return RatingAfterXDays;
	}
	public void setRatingAfterXDays(int ratingAfterXDays) {
		RatingAfterXDays = ratingAfterXDays;
	}
	public int getRatingAfterXLaunches() {
		return RatingAfterXLaunches;
	}
	public void setRatingAfterXLaunches(int ratingAfterXLaunches) {
		RatingAfterXLaunches = ratingAfterXLaunches;
	}
	public int getRatingAfterXPush() {
		return RatingAfterXPush;
	}
	public void setRatingAfterXPush(int ratingAfterXPush) {
		RatingAfterXPush = ratingAfterXPush;
	}
	
}
