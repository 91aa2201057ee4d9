/*
 * Describes one contact group with group id, name, type and email strings, user id, type and email
 * strings, a list of b_Contact_Group_User and a list of b_Contact_Group. The second list holds the
 * class's own type, so a group can contain further groups to any depth. The fields have no
 * modifier, and both lists are null until they are set.
 */
package com.au.solvevex.helpers.models;

import java.util.ArrayList;

public class b_Contact_Group {

	String GROUP_ID;
	String GROUP_NAME;
	String GROUP_TYPE;
	
	/** all the child in Group*/
	ArrayList<b_Contact_Group_User> arrGroupUser;
	ArrayList<b_Contact_Group> arrGroup;
	
	String USER_ID;
	public String getGROUP_ID() {
		return GROUP_ID;
	}
	public void setGROUP_ID(String gROUP_ID) {
		GROUP_ID = gROUP_ID;
	}
	public String getGROUP_EMAIL() {
		return GROUP_EMAIL;
	}
	public void setGROUP_EMAIL(String gROUP_EMAIL) {
		GROUP_EMAIL = gROUP_EMAIL;
	}

	/**
	 * This field is declared after its accessors, which Java allows anywhere in a class body.
	 * USER_TYPE and USER_EMAIL further down are placed the same way.
	 */
	String GROUP_EMAIL;
	public String getGROUP_TYPE() {
		return GROUP_TYPE;
	}
	public void setGROUP_TYPE(String gROUP_TYPE) {
		GROUP_TYPE = gROUP_TYPE;
	}
	public String getGROUP_NAME() {
		return GROUP_NAME;
	}
	public void setGROUP_NAME(String gROUP_NAME) {
		GROUP_NAME = gROUP_NAME;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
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
	String USER_TYPE,USER_EMAIL;
	public ArrayList<b_Contact_Group_User> getGroupUserList() {
		return arrGroupUser;
	}
	public void setGroupUserList(ArrayList<b_Contact_Group_User> arrGroupUser) {
		this.arrGroupUser = arrGroupUser;
	}
	
	/**
	 * Returns the stored arrGroup list itself, so changes the caller makes to it show up in this
	 * group.
	 */
	public ArrayList<b_Contact_Group> getGroupList() {
		return arrGroup;
	}
	public void setGroupList(ArrayList<b_Contact_Group> arrGroup) {
		this.arrGroup = arrGroup;
	}
}
