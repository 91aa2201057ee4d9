/*
 * Carries one candidate user for a talk group: id, login name, full name and email as text, plus a
 * tick flag that its getter and setter pair reads and flips.
 */
package com.au.solvevex.helpers.models;

/**
 * One user offered for a talk group, with whether it is ticked. Starts unticked.
 */
public class SetGroupUser {
	String USER_ID;
	String USER_NAME;
	String USER_Full_NAME;
	String EMAIL;
	boolean CHECKED = false;

	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public String getUSER_Full_NAME() {
		return USER_Full_NAME;
	}
	public void setUSER_Full_NAME(String uSER_Full_NAME) {
		USER_Full_NAME = uSER_Full_NAME;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	/**
	 * The flag is a primitive boolean, so an entry never reads as null, only true or false.
	 */
	public boolean getCHECKED() {
		return CHECKED;
	}
	public void setCHECKED(boolean cHECKED) {
		CHECKED = cHECKED;
	}
}
