/*
 * Holds one directory entry as a mutable bean: call and display strings, a billing account key,
 * two Boolean flags and two Integer keys. The no-argument constructor leaves every field null. The
 * two-argument constructor sets only DisplayName and CallNumber and leaves the rest null.
 */
package com.au.solvevex.helpers.models;

public class DirectoryModel {
	String Call;
	String DisplayName;
	String CallNumber;
	String DisplayNumber;
	String BillingAccountKey;
	/**
	 * The Boolean and Integer wrappers stay null until they are set. Unboxing one before that, for
	 * example in an if test, throws NullPointerException.
	 */
	Boolean isDisplayColorRed;
	Boolean ShowOnHomeScreen;
	Integer PrimaryKey;
	Integer PhoneDirectoryKey;

	public DirectoryModel() {

	}

	public DirectoryModel(String DisplayNamei, String CallNumberi) {
		this.DisplayName = DisplayNamei;
		this.CallNumber = CallNumberi;
	}

	public String getCall() {
		return Call;
	}

	public void setCall(String call) {
		Call = call;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public String getCallNumber() {
		return CallNumber;
	}

	public void setCallNumber(String callNumber) {
		CallNumber = callNumber;
	}

	public String getDisplayNumber() {
		return DisplayNumber;
	}

	public void setDisplayNumber(String displayNumber) {
		DisplayNumber = displayNumber;
	}

	public String getBillingAccountKey() {
		return BillingAccountKey;
	}

	public void setBillingAccountKey(String billingAccountKey) {
		BillingAccountKey = billingAccountKey;
	}

	/**
	 * These accessors keep the field's lower-case is prefix (getisDisplayColorRed,
	 * setisDisplayColorRed), so callers must use these exact names.
	 */
	public Boolean getisDisplayColorRed() {
		return isDisplayColorRed;
	}

	public void setisDisplayColorRed(Boolean isDisplayColorRed) {
		this.isDisplayColorRed = isDisplayColorRed;
	}

	public Boolean getShowOnHomeScreen() {
		return ShowOnHomeScreen;
	}

	public void setShowOnHomeScreen(Boolean showOnHomeScreen) {
		ShowOnHomeScreen = showOnHomeScreen;
	}

	public Integer getPrimaryKey() {
		return PrimaryKey;
	}

	public void setPrimaryKey(Integer primaryKey) {
		PrimaryKey = primaryKey;
	}

	public Integer getPhoneDirectoryKey() {
		return PhoneDirectoryKey;
	}

	public void setPhoneDirectoryKey(Integer phoneDirectoryKey) {
		PhoneDirectoryKey = phoneDirectoryKey;
	}
}
