/*
 * Holds one contact entry as plain fields with getter and setter pairs, and nothing is checked or
 * converted on the way in or out.
 */
package com.au.solvevex.helpers.parser;

public class MyContacts {
	/**
	 * The fields have package access, so code in this package can read and write them without the
	 * accessors. Unset ints read 0, booleans false and strings null.
	 */
	int PrimaryKey;
	int PhoneDirectoryKey;
	String DisplayName;
	int CallNumber;
	String DisplayNumber;
	String Call;
	boolean IsDisplayColorRed;
	boolean ShowOnHomescreen;
	boolean Red;
	boolean Version;

	public int getPrimaryKey() {
		return PrimaryKey;
	}

	public void setPrimaryKey(int primaryKey) {
		PrimaryKey = primaryKey;
	}

	public int getPhoneDirectoryKey() {
		return PhoneDirectoryKey;
	}

	public void setPhoneDirectoryKey(int phoneDirectoryKey) {
		PhoneDirectoryKey = phoneDirectoryKey;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}

	public int getCallNumber() {
		return CallNumber;
	}

	public void setCallNumber(int callNumber) {
		CallNumber = callNumber;
	}

	public String getDisplayNumber() {
		return DisplayNumber;
	}

	public void setDisplayNumber(String displayNumber) {
		DisplayNumber = displayNumber;
	}

	public String getCall() {
		return Call;
	}

	public void setCall(String call) {
		Call = call;
	}

	public boolean isIsDisplayColorRed() {
		return IsDisplayColorRed;
	}

	public void setIsDisplayColorRed(boolean isDisplayColorRed) {
		IsDisplayColorRed = isDisplayColorRed;
	}

	public boolean isShowOnHomescreen() {
		return ShowOnHomescreen;
	}

	public void setShowOnHomescreen(boolean showOnHomescreen) {
		ShowOnHomescreen = showOnHomescreen;
	}

	/**
	 * Unlike the two boolean accessors above, Red and Version are read through get-prefixed
	 * methods.
	 */
	public boolean getRed() {
		return Red;
	}

	public void setRed(boolean rRed) {
		Red = rRed;
	}

	public boolean getVersion() {
		return Version;
	}

	/**
	 * The parameter has the field's name, so the this. prefix is what makes the assignment reach
	 * the field.
	 */
	public void setVersion(boolean Version) {
		this.Version = Version;
	}
}
