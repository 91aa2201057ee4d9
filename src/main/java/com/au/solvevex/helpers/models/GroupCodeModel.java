package com.au.solvevex.helpers.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the group logo reply. It holds a main-screen logo and a menu logo for each suffix
 * from 1x to 6x, plus the same status fields as the other replies.
 */
public class GroupCodeModel {

	/**
	 * Each logo is a String taken as sent, and no size is checked. Any of the twelve may be null
	 * when its key is missing.
	 */
	@SerializedName("AppLogoMainScreen1x")
	@Expose
	private String appLogoMainScreen1x;
	@SerializedName("AppLogoMenu1x")
	@Expose
	private String appLogoMenu1x;
	@SerializedName("AppLogoMainScreen2x")
	@Expose
	private String appLogoMainScreen2x;
	@SerializedName("AppLogoMenu2x")
	@Expose
	private String appLogoMenu2x;
	@SerializedName("AppLogoMainScreen3x")
	@Expose
	private String appLogoMainScreen3x;
	@SerializedName("AppLogoMenu3x")
	@Expose
	private String appLogoMenu3x;
	@SerializedName("AppLogoMainScreen4x")
	@Expose
	private String appLogoMainScreen4x;
	@SerializedName("AppLogoMenu4x")
	@Expose
	private String appLogoMenu4x;
	@SerializedName("AppLogoMainScreen5x")
	@Expose
	private String appLogoMainScreen5x;
	@SerializedName("AppLogoMenu5x")
	@Expose
	private String appLogoMenu5x;
	@SerializedName("AppLogoMainScreen6x")
	@Expose
	private String appLogoMainScreen6x;
	@SerializedName("AppLogoMenu6x")
	@Expose
	private String appLogoMenu6x;
	/**
	 * The status fields are wrappers, so an absent IsSuccess, ErrorNumber or NewMessageCount stays
	 * null. Check each one before unboxing.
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
	@SerializedName("NewMessageCount")
	@Expose
	private Integer newMessageCount;
	/**
	 * Url is passed through unchanged, and nothing here validates it.
	 */
	@SerializedName("Url")
	@Expose
	private String url;

	/**
	 * 
	 * @return
	 * The appLogoMainScreen1x
	 */
	public String getAppLogoMainScreen1x() {
		return appLogoMainScreen1x;
	}

	/**
	 * 
	 * @param appLogoMainScreen1x
	 * The AppLogoMainScreen1x
	 */
	public void setAppLogoMainScreen1x(String appLogoMainScreen1x) {
		this.appLogoMainScreen1x = appLogoMainScreen1x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMenu1x
	 */
	public String getAppLogoMenu1x() {
		return appLogoMenu1x;
	}

	/**
	 * 
	 * @param appLogoMenu1x
	 * The AppLogoMenu1x
	 */
	public void setAppLogoMenu1x(String appLogoMenu1x) {
		this.appLogoMenu1x = appLogoMenu1x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMainScreen2x
	 */
	public String getAppLogoMainScreen2x() {
		return appLogoMainScreen2x;
	}

	/**
	 * 
	 * @param appLogoMainScreen2x
	 * The AppLogoMainScreen2x
	 */
	public void setAppLogoMainScreen2x(String appLogoMainScreen2x) {
		this.appLogoMainScreen2x = appLogoMainScreen2x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMenu2x
	 */
	public String getAppLogoMenu2x() {
		return appLogoMenu2x;
	}

	/**
	 * 
	 * @param appLogoMenu2x
	 * The AppLogoMenu2x
	 */
	public void setAppLogoMenu2x(String appLogoMenu2x) {
		this.appLogoMenu2x = appLogoMenu2x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMainScreen3x
	 */
	public String getAppLogoMainScreen3x() {
		return appLogoMainScreen3x;
	}

	/**
	 * 
	 * @param appLogoMainScreen3x
	 * The AppLogoMainScreen3x
	 */
	public void setAppLogoMainScreen3x(String appLogoMainScreen3x) {
		this.appLogoMainScreen3x = appLogoMainScreen3x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMenu3x
	 */
	public String getAppLogoMenu3x() {
		return appLogoMenu3x;
	}

	/**
	 * 
	 * @param appLogoMenu3x
	 * The AppLogoMenu3x
	 */
	public void setAppLogoMenu3x(String appLogoMenu3x) {
		this.appLogoMenu3x = appLogoMenu3x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMainScreen4x
	 */
	public String getAppLogoMainScreen4x() {
		return appLogoMainScreen4x;
	}

	/**
	 * 
	 * @param appLogoMainScreen4x
	 * The AppLogoMainScreen4x
	 */
	public void setAppLogoMainScreen4x(String appLogoMainScreen4x) {
		this.appLogoMainScreen4x = appLogoMainScreen4x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMenu4x
	 */
	public String getAppLogoMenu4x() {
		return appLogoMenu4x;
	}

	/**
	 * 
	 * @param appLogoMenu4x
	 * The AppLogoMenu4x
	 */
	public void setAppLogoMenu4x(String appLogoMenu4x) {
		this.appLogoMenu4x = appLogoMenu4x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMainScreen5x
	 */
	public String getAppLogoMainScreen5x() {
		return appLogoMainScreen5x;
	}

	/**
	 * 
	 * @param appLogoMainScreen5x
	 * The AppLogoMainScreen5x
	 */
	public void setAppLogoMainScreen5x(String appLogoMainScreen5x) {
		this.appLogoMainScreen5x = appLogoMainScreen5x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMenu5x
	 */
	public String getAppLogoMenu5x() {
		return appLogoMenu5x;
	}

	/**
	 * 
	 * @param appLogoMenu5x
	 * The AppLogoMenu5x
	 */
	public void setAppLogoMenu5x(String appLogoMenu5x) {
		this.appLogoMenu5x = appLogoMenu5x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMainScreen6x
	 */
	public String getAppLogoMainScreen6x() {
		return appLogoMainScreen6x;
	}

	/**
	 * 
	 * @param appLogoMainScreen6x
	 * The AppLogoMainScreen6x
	 */
	public void setAppLogoMainScreen6x(String appLogoMainScreen6x) {
		this.appLogoMainScreen6x = appLogoMainScreen6x;
	}

	/**
	 * 
	 * @return
	 * The appLogoMenu6x
	 */
	public String getAppLogoMenu6x() {
		return appLogoMenu6x;
	}

	/**
	 * 
	 * @param appLogoMenu6x
	 * The AppLogoMenu6x
	 */
	public void setAppLogoMenu6x(String appLogoMenu6x) {
		this.appLogoMenu6x = appLogoMenu6x;
	}

	/**
	 * 
	 * @return
	 * The isSuccess
	 */
	public Boolean getIsSuccess() {
		return isSuccess;
	}

	/**
	 * 
	 * @param isSuccess
	 * The IsSuccess
	 */
	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * 
	 * @return
	 * The errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 
	 * @param errorMessage
	 * The ErrorMessage
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * 
	 * @return
	 * The errorNumber
	 */
	public Integer getErrorNumber() {
		return errorNumber;
	}

	/**
	 * 
	 * @param errorNumber
	 * The ErrorNumber
	 */
	public void setErrorNumber(Integer errorNumber) {
		this.errorNumber = errorNumber;
	}

	/**
	 * 
	 * @return
	 * The hasNewMessages
	 */
	public Boolean getHasNewMessages() {
		return hasNewMessages;
	}

	/**
	 * 
	 * @param hasNewMessages
	 * The HasNewMessages
	 */
	public void setHasNewMessages(Boolean hasNewMessages) {
		this.hasNewMessages = hasNewMessages;
	}

	/**
	 * 
	 * @return
	 * The newMessageCount
	 */
	public Integer getNewMessageCount() {
		return newMessageCount;
	}

	/**
	 * 
	 * @param newMessageCount
	 * The NewMessageCount
	 */
	public void setNewMessageCount(Integer newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	/**
	 * 
	 * @return
	 * The url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 
	 * @param url
	 * The Url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
