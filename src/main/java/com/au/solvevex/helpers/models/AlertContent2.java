package com.au.solvevex.helpers.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlertContent2 {

	/**
	 * Every field uses a wrapper type, so keys absent from the JSON stay null. Unboxing such a
	 * value into an int or boolean throws.
	 */
	@SerializedName("AlertKey")
	@Expose
	private Integer alertKey;
	/**
	 * The date stays as the raw string sent, and nothing here parses it.
	 */
	@SerializedName("DateSentUTC")
	@Expose
	private String dateSentUTC;
	@SerializedName("Subject")
	@Expose
	private String subject;
	@SerializedName("TextForSms")
	@Expose
	private String textForSms;
	@SerializedName("TextForTweet")
	@Expose
	private String textForTweet;
	@SerializedName("TextForEmail")
	@Expose
	private String textForEmail;
	@SerializedName("TextForFacebook")
	@Expose
	private String textForFacebook;
	/**
	 * isSuccess may be null, so test it with Boolean.TRUE.equals rather than unboxing it.
	 */
	@SerializedName("IsSuccess")
	@Expose
	private Boolean isSuccess;
	@SerializedName("ErrorMessage")
	@Expose
	private String errorMessage;
	@SerializedName("ErrorNumber")
	@Expose
	private Integer errorNumber;
	@SerializedName("HasNewMessages")
	@Expose
	private Boolean hasNewMessages;
	/**
	 * The count is nullable and is set independently of hasNewMessages. No check ties the two
	 * together.
	 */
	@SerializedName("NewMessageCount")
	@Expose
	private Integer newMessageCount;
	@SerializedName("Url")
	@Expose
	private String url;

	/**
	 * 
	 * @return The alertKey
	 */
	public Integer getAlertKey() {
		return alertKey;
	}

	/**
	 * 
	 * @param alertKey The AlertKey
	 */
	public void setAlertKey(Integer alertKey) {
		this.alertKey = alertKey;
	}

	/**
	 * 
	 * @return The dateSentUTC
	 */
	public String getDateSentUTC() {
		return dateSentUTC;
	}

	/**
	 * 
	 * @param dateSentUTC The DateSentUTC
	 */
	public void setDateSentUTC(String dateSentUTC) {
		this.dateSentUTC = dateSentUTC;
	}

	/**
	 * 
	 * @return The subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * 
	 * @param subject The Subject
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * 
	 * @return The textForSms
	 */
	public String getTextForSms() {
		return textForSms;
	}

	/**
	 * 
	 * @param textForSms The TextForSms
	 */
	public void setTextForSms(String textForSms) {
		this.textForSms = textForSms;
	}

	/**
	 * 
	 * @return The textForTweet
	 */
	public String getTextForTweet() {
		return textForTweet;
	}

	/**
	 * 
	 * @param textForTweet The TextForTweet
	 */
	public void setTextForTweet(String textForTweet) {
		this.textForTweet = textForTweet;
	}

	/**
	 * 
	 * @return The textForEmail
	 */
	public String getTextForEmail() {
		return textForEmail;
	}

	/**
	 * 
	 * @param textForEmail The TextForEmail
	 */
	public void setTextForEmail(String textForEmail) {
		this.textForEmail = textForEmail;
	}

	/**
	 * 
	 * @return The textForFacebook
	 */
	public String getTextForFacebook() {
		return textForFacebook;
	}

	/**
	 * 
	 * @param textForFacebook The TextForFacebook
	 */
	public void setTextForFacebook(String textForFacebook) {
		this.textForFacebook = textForFacebook;
	}

	/**
	 * 
	 * @return The isSuccess
	 */
	public Boolean getIsSuccess() {
		return isSuccess;
	}

	/**
	 * 
	 * @param isSuccess The IsSuccess
	 */
	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * 
	 * @return The errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 
	 * @param errorMessage The ErrorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * 
	 * @return The errorNumber
	 */
	public Integer getErrorNumber() {
		return errorNumber;
	}

	/**
	 * 
	 * @param errorNumber The ErrorNumber
	 */
	public void setErrorNumber(Integer errorNumber) {
		this.errorNumber = errorNumber;
	}

	/**
	 * 
	 * @return The hasNewMessages
	 */
	public Boolean getHasNewMessages() {
		return hasNewMessages;
	}

	/**
	 * 
	 * @param hasNewMessages The HasNewMessages
	 */
	public void setHasNewMessages(Boolean hasNewMessages) {
		this.hasNewMessages = hasNewMessages;
	}

	/**
	 * 
	 * @return The newMessageCount
	 */
	public Integer getNewMessageCount() {
		return newMessageCount;
	}

	/**
	 * 
	 * @param newMessageCount The NewMessageCount
	 */
	public void setNewMessageCount(Integer newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	/**
	 * 
	 * @return The url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 
	 * @param url The Url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
