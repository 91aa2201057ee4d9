/*
 * Holds the same success flag and twelve logo strings as ApplyAppGroupCodeModel, a main-screen and
 * a menu logo for each variant 1x to 6x, plus an error message. All have plain getters and
 * setters. The two classes share no type, so code written for one cannot take the other. Fields
 * keep Java defaults until set: IsSuccess is false and strings null.
 */
package com.au.solvevex.helpers.chat.bean;

public class CheckAppGroupCodeModel 
{   
	/**
	 * Package-private, so classes in this package can bypass the accessors.
	 */
	boolean IsSuccess;
	/**
	 * Each string is stored as given; no format or emptiness is checked.
	 */
	String AppLogoMainScreen1x;
	String AppLogoMenu1x;
	String AppLogoMainScreen2x;
	String AppLogoMenu2x;
	String AppLogoMainScreen3x;
	String AppLogoMenu3x;
	String AppLogoMainScreen4x;
	String AppLogoMenu4x;
	String AppLogoMainScreen5x;
	String AppLogoMenu5x;
	String AppLogoMainScreen6x;
	String AppLogoMenu6x;
	/**
	 * Nothing links ErrorMessage to IsSuccess, so both can be set in any combination.
	 */
	String ErrorMessage;
	
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	/**
	 * Named after the field, hence isIsSuccess rather than isSuccess.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
		public String getAppLogoMainScreen1x() {
		return AppLogoMainScreen1x;
	}
	public void setAppLogoMainScreen1x(String appLogoMainScreen1x) {
		AppLogoMainScreen1x = appLogoMainScreen1x;
	}
	public String getAppLogoMenu1x() {
		return AppLogoMenu1x;
	}
	public void setAppLogoMenu1x(String appLogoMenu1x) {
		AppLogoMenu1x = appLogoMenu1x;
	}
	public String getAppLogoMainScreen2x() {
		return AppLogoMainScreen2x;
	}
	public void setAppLogoMainScreen2x(String appLogoMainScreen2x) {
		AppLogoMainScreen2x = appLogoMainScreen2x;
	}
	public String getAppLogoMenu2x() {
		return AppLogoMenu2x;
	}
	public void setAppLogoMenu2x(String appLogoMenu2x) {
		AppLogoMenu2x = appLogoMenu2x;
	}
	public String getAppLogoMainScreen3x() {
		return AppLogoMainScreen3x;
	}
	public void setAppLogoMainScreen3x(String appLogoMainScreen3x) {
		AppLogoMainScreen3x = appLogoMainScreen3x;
	}
	public String getAppLogoMenu3x() {
		return AppLogoMenu3x;
	}
	public void setAppLogoMenu3x(String appLogoMenu3x) {
		AppLogoMenu3x = appLogoMenu3x;
	}
	public String getAppLogoMainScreen4x() {
		return AppLogoMainScreen4x;
	}
	public void setAppLogoMainScreen4x(String appLogoMainScreen4x) {
		AppLogoMainScreen4x = appLogoMainScreen4x;
	}
	public String getAppLogoMenu4x() {
		return AppLogoMenu4x;
	}
	public void setAppLogoMenu4x(String appLogoMenu4x) {
		AppLogoMenu4x = appLogoMenu4x;
	}
	public String getAppLogoMainScreen5x() {
		return AppLogoMainScreen5x;
	}
	public void setAppLogoMainScreen5x(String appLogoMainScreen5x) {
		AppLogoMainScreen5x = appLogoMainScreen5x;
	}
	public String getAppLogoMenu5x() {
		return AppLogoMenu5x;
	}
	public void setAppLogoMenu5x(String appLogoMenu5x) {
		AppLogoMenu5x = appLogoMenu5x;
	}
	public String getAppLogoMainScreen6x() {
		return AppLogoMainScreen6x;
	}
	public void setAppLogoMainScreen6x(String appLogoMainScreen6x) {
		AppLogoMainScreen6x = appLogoMainScreen6x;
	}
	public String getAppLogoMenu6x() {
		return AppLogoMenu6x;
	}
	public void setAppLogoMenu6x(String appLogoMenu6x) {
		AppLogoMenu6x = appLogoMenu6x;
	}
	
}
