package com.au.solvevex.helpers.models;

import java.util.ArrayList;

/**
 * A contact or a local SMS group (rows of groupList and groupMemberList), or an entry of the phone
 * directory that p_ContactList reads. red marks an entry shown in red, version the version row.
 * contactList and edcontactList are null until set and returned without copying.
 */
public class b_Contact {
	String ConactID;
	String ContactName;
	String ContactPhoneNumber;
	String GroupId;
	String GroupName;
	boolean selected = false;
	boolean red = false;
	boolean version = false;
	ArrayList<b_Contact> contactList;
	ArrayList<b_Contact> edcontactList;

	public String getConactID() {
		return ConactID;
	}
	public void setConactID(String conactID) {
		ConactID = conactID;
	}
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	public String getContactPhoneNumber() {
		return ContactPhoneNumber;
	}
	public void setContactPhoneNumber(String contactPhoneNumber) {
		ContactPhoneNumber = contactPhoneNumber;
	}
	public String getGroupId() {
		return GroupId;
	}
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setRed(boolean red) {
		this.red = red;
	}
	public void setVersion(boolean version) {
		this.version = version;
	}
	public void setContactList(ArrayList<b_Contact> contactList) {
		this.contactList = contactList;
	}
	public void setEdcontactList(ArrayList<b_Contact> edcontactList) {
		this.edcontactList = edcontactList;
	}
}
