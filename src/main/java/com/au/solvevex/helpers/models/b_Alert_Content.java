/*
 * Stores the content of one alert. It holds the alert's key, a UTC sent-date string, a subject and
 * a URL, plus separate texts for SMS, web, email, Facebook and tweets, a success flag, an error
 * message and a File. Each value is reached only through a plain getter and setter, with no checks
 * or conversion.
 */
package com.au.solvevex.helpers.models;

import java.io.File;

public class b_Alert_Content {

	String AlertKey;
	/**
	 * The date is kept as a String, so whoever reads it must parse it into a time value.
	 */
	String DateSentUTC;
	String Subject;
	String Url;
	String TextForSms;
	String TextForWeb;
	String TextForEmail;
	String ErrorMessage;
	boolean IsSuccess;
	String TextForFacebook;
	String TextForTweet;
	
	public String getTextForTweet() {
		return TextForTweet;
	}
	public void setTextForTweet(String textForTweet) {
		TextForTweet = textForTweet;
	}
	public String getTextForFacebook() {
		return TextForFacebook;
	}
	public void setTextForFacebook(String textForFacebook) {
		TextForFacebook = textForFacebook;
	}
	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public String getAlertKey() {
		return AlertKey;
	}
	public void setAlertKey(String alertKey) {
		AlertKey = alertKey;
	}
	public String getDateSentUTC() {
		return DateSentUTC;
	}
	public void setDateSentUTC(String dateSentUTC) {
		DateSentUTC = dateSentUTC;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getTextForSms() {
		return TextForSms;
	}
	public void setTextForSms(String textForSms) {
		TextForSms = textForSms;
	}
	public String getTextForWeb() {
		return TextForWeb;
	}
	public void setTextForWeb(String textForWeb) {
		TextForWeb = textForWeb;
	}
	public String getTextForEmail() {
		return TextForEmail;
	}
	public void setTextForEmail(String textForEmail) {
		TextForEmail = textForEmail;
	}
	/**
	 * Only the File reference is stored. Nothing in this class creates, reads or deletes the file,
	 * so whoever sets it stays responsible for it.
	 */
	File forEmail;
	
	public File getForEmail() {
		return forEmail;
	}
	public void setForEmail(File forEmail) {
		this.forEmail = forEmail;
	}
}
