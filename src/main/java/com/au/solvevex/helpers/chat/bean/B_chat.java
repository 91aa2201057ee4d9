/*
 * Groups a success flag, an error message, an alert key, a UTC send date, a subject, a URL, five
 * text strings named per channel and a File. Each sits behind a plain getter and setter.
 */
package com.au.solvevex.helpers.chat.bean;

import java.io.File;

public class B_chat {
	/**
	 * Package-private fields can be read or set directly by other classes in this package.
	 */
	boolean IsSuccess;
	String ErrorMessage;
	String AlertKey;
	/**
	 * The send date stays a String; nothing here parses it or checks its format.
	 */
	String DateSentUTC;
	String Subject;
	String Url;
	String TextForSms;
	String TextForWeb;
	String TextForEmail;
	String TextForFacebook;
	String TextForTweet;
	/**
	 * A File object names a path only; holding one does not create or open the file.
	 */
	File forEmail;
	
    public File getForEmail() {
		return forEmail;
	}
	public void setForEmail(File forEmail) {
		this.forEmail = forEmail;
	}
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
	/**
	 * Named after the field, hence isIsSuccess; it returns false until set.
	 */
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
	
}
