/*
 * Describes one contact-group user with group id and group-name strings, user name, full name and
 * display name, id, status, type and email. It also has two lists of its own type, contactList and
 * edcontactList, so one instance can carry other user instances. Every String and list starts as
 * null, and each accessor only copies a value in or out.
 */
package com.au.solvevex.helpers.models;

import java.util.ArrayList;

public class b_Contact_Group_User {

	/** Model for user contacts*/

	ArrayList<b_Contact_Group_User> contactList;
	ArrayList<b_Contact_Group_User> edcontactList;


	public String getGROUP_ID() {
		return GROUP_ID;
	}
	public void setGROUP_ID(String gROUP_ID) {
		GROUP_ID = gROUP_ID;
	}
	public String getUSER_GROUP_NAME() {
		return USER_GROUP_NAME;
	}
	public void setUSER_GROUP_NAME(String uSER_GROUP_NAME) {
		USER_GROUP_NAME = uSER_GROUP_NAME;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	/**
	 * The parameter is named USER_GROUP_NAME, but the value goes into USER_NAME, not into the
	 * USER_GROUP_NAME field.
	 */
	public void setUSER_NAME(String USER_GROUP_NAME) {
		this.USER_NAME = USER_GROUP_NAME;
	}
	public String getUSER_FULL_NAME() {
		return USER_FULL_NAME;
	}
	public void setUSER_FULL_NAME(String sSER_Full_NAME) {
		USER_FULL_NAME = sSER_Full_NAME;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getUSER_STATUS() {
		return USER_STATUS;
	}
	public void setUSER_STATUS(String uSER_STATUS) {
		USER_STATUS = uSER_STATUS;
	}
	public String getUSER_TYPE() {
		return USER_TYPE;
	}
	public void setUSER_TYPE(String uSER_TYPE) {
		USER_TYPE = uSER_TYPE;
	}
	public String getUSER_EMAIL() {
		return USER_EMAIL;
	}
	public void setUSER_EMAIL(String uSER_EMAIL) {
		USER_EMAIL = uSER_EMAIL;
	}
	/**
	 * This one declaration creates nine String fields with no modifier, so classes in this package
	 * can read them without the accessors.
	 */
	String GROUP_ID, USER_GROUP_NAME,
	USER_NAME, USER_FULL_NAME,USER_DISPLAY_NAME, USER_ID, USER_STATUS, USER_TYPE, USER_EMAIL;
	/**
	 * Returns the stored edcontactList itself, which is null until setEdcontactList is called.
	 * getContactList works the same way for contactList.
	 */
	public ArrayList<b_Contact_Group_User> getEdcontactList() {
		return edcontactList;
	}
	public void setEdcontactList(ArrayList<b_Contact_Group_User> edcontactList) {
		this.edcontactList = edcontactList;
	}
	public String getUSER_DISPLAY_NAME() {
		return USER_DISPLAY_NAME;
	}
	public void setUSER_DISPLAY_NAME(String uSER_DISPLAY_NAME) {
		USER_DISPLAY_NAME = uSER_DISPLAY_NAME;
	}
	public ArrayList<b_Contact_Group_User> getContactList() {
		return contactList;
	}
	public void setContactList(ArrayList<b_Contact_Group_User> contactList) {
		this.contactList = contactList;
	}
	
}
