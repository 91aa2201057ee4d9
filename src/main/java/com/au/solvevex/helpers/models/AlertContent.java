/*
 * Holds one alert's content as a plain mutable bean: a key, a send date kept as text, a subject,
 * plain-text bodies for SMS, tweet, web, email and Facebook, XML bodies for web, email and
 * Facebook, a success flag and an error message. Every accessor reads or writes one field directly
 * with no checks or conversion. Unset strings therefore stay null, AlertKey stays 0 and isSuccess
 * stays false.
 */
package com.au.solvevex.helpers.models;

public class AlertContent {
	/**
	 * The fields are package-private, so other classes in this package can read or write them
	 * without the accessors.
	 */
	int AlertKey;
	/**
	 * This is the raw string; nothing here parses it or converts it to a date or time zone.
	 */
	String DateSentUTC;
	String Subject;
	String TextForSms;
	String TextForTweet;
	String TextForWeb;
	String XmlTextForWeb;
	String ErrorMessage;
	String TextForEmail;
	String XmlTextForEmail;
	String TextForFacebook;
	String XmlTextForFacebook;
	boolean isSuccess;	

	public String getXmlTextForWeb() {
		return XmlTextForWeb;
	}

	public void setXmlTextForWeb(String xmlTextForWeb) {
		XmlTextForWeb = xmlTextForWeb;
	}
	
	public String getXmlTextForEmail() {
		return XmlTextForEmail;
	}
	
	public void setXmlTextForEmail(String xmlTextForEmail) {
		XmlTextForEmail = xmlTextForEmail;
	}
		
	public String getXmlTextForFacebook() {
		return XmlTextForFacebook;
	}
	public void setXmlTextForFacebook(String xmlTextForFacebook) {
		XmlTextForFacebook = xmlTextForFacebook;
	}
	
	public String getTextForEmail() {
		return TextForEmail;
	}
	public void setTextForEmail(String textForEmail) {
		TextForEmail = textForEmail;
	}
	
	public int getAlertKey() {
		return AlertKey;
	}
	public void setAlertKey(int alertKey) {
		AlertKey = alertKey;
	}
	
	public boolean isSuccess() {
		return isSuccess;
	}
	/**
	 * Under bean naming this pair forms a property called success, not isSuccess, even though it
	 * writes the isSuccess field.
	 */
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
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
	public String getTextForSms() {
		return TextForSms;
	}
	public void setTextForSms(String textForSms) {
		TextForSms = textForSms;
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
	public String getTextForWeb() {
		return TextForWeb;
	}
	public void setTextForWeb(String textForWeb) {
		TextForWeb = textForWeb;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
}
