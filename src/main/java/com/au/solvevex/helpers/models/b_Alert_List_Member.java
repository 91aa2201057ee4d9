package com.au.solvevex.helpers.models;

/**
 * One alert of an alert list. p_Alert_List fills it from XML and Gson from the "Alerts" array of
 * GetAlertsListWithDistances, whose item keys are the field names (AlertKey, DateSentUTC, Subject,
 * Url, Distance, positionLat, positionLong). The alert's position is read back as the
 * "distination" the map screens route to. type, checked and isFromPushNotification are local
 * list state that no reply carries.
 */
public class b_Alert_List_Member {
	String AlertKey;
	String DateSentUTC;
	String Subject;
	String Url;
	String Distance;
	String positionLat;
	String positionLong;
	String type;
	boolean checked = false;
	boolean isFromPushNotification = false;

	public String getAlertKey() {
		return AlertKey;
	}
	public void setAlertKey(String alertKey) {
		AlertKey = alertKey;
	}
	public String getDateSentUTC() {
		return DateSentUTC;
	}
	public void setDateSentUTC(String dateSentUTC) {
		DateSentUTC = dateSentUTC;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getDistinationLat() {
		return positionLat;
	}
	public void setDistinationLat(String distinationLat) {
		positionLat = distinationLat;
	}
	public String getDistinationLong() {
		return positionLong;
	}
	public void setDistinationLong(String distinationLong) {
		positionLong = distinationLong;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setIsFromPushNotification(boolean isFromPushNotification) {
		this.isFromPushNotification = isFromPushNotification;
	}
}
