/*
 * Holds one entry of a group list: its name, key and description, plus a subscribed flag, a
 * checked flag and a new-message count, each read and written through plain getters and setters
 * with no checks.
 */
package com.au.solvevex.helpers.models;

public class b_Group_List_Member{
	String GroupName;
	String AlertGroupKey;
	String Description;
	/**
	 * Both flags start false and the count starts at zero, and they keep those values until a
	 * setter changes them.
	 */
	boolean isSubscribed = false;
	boolean isChecked = false;
	int NewMessageCount=0;
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		this.GroupName = groupName;
	}
	public String getAlertGroupKey() {
		return AlertGroupKey;
	}
	public void setAlertGroupKey(String alertGroupKey) {
		this.AlertGroupKey = alertGroupKey;
	}
	
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public boolean isSubscribed() {
		return isSubscribed;
	}
	public void setSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}
	public int getNewMessageCount() {
		return NewMessageCount;
	}
	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}
	
}
