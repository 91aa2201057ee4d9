package com.au.solvevex.helpers.models;

/**
 * One alert group of the GetGroupsList "Groups" array, filled by Gson (keys AlertGroupKey,
 * GroupName, Description, NewMessageCount, IsMember, latitude, longitude), or built by hand. The
 * position is public because callers copy it field by field.
 */
public class AlertsModel2 {
	int AlertGroupKey;
	String GroupName;
	String Description;
	int NewMessageCount = 0;
	boolean IsMember = false;
	public double latitude;
	public double longitude;

	public int getAlertGroupKey() {
		return AlertGroupKey;
	}
	public void setAlertGroupKey(int alertGroupKey) {
		AlertGroupKey = alertGroupKey;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getNewMessageCount() {
		return NewMessageCount;
	}
	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}
	public boolean isMember() {
		return IsMember;
	}
	public void setMember(boolean isMember) {
		IsMember = isMember;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
