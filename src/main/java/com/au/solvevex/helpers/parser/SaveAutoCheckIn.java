/*
 * Carries one auto check-in location record as plain fields with getters and setters, holding no
 * logic and checking no values.
 */
package com.au.solvevex.helpers.parser;

public class SaveAutoCheckIn {
	/**
	 * The fields have package access. Until a setter or same-package code writes them, ints read
	 * 0, booleans false and strings null.
	 */
	int PrimaryKey;
	int AutoCheckinLocationKey;
	int APPID;
	int GeogSTSrid;
	int RadiusInMeters;
	/**
	 * The coordinates are kept as text, so no numeric range is enforced here.
	 */
	String Latitute;
	String Longitute;
	String Created_Date;
	String Updated_Date;
	boolean BillingAccountKey;
	boolean UpdatedByUserKey;

	public int getPrimaryKey() {
		return PrimaryKey;
	}

	public void setPrimaryKey(int primaryKey) {
		PrimaryKey = primaryKey;
	}

	public int getAutoCheckinLocationKey() {
		return AutoCheckinLocationKey;
	}

	/**
	 * Parameters share the field names, so the this. prefix is what directs each assignment to the
	 * field.
	 */
	public void setAutoCheckinLocationKey(int AutoCheckinLocationKey) {
		this.AutoCheckinLocationKey = AutoCheckinLocationKey;
	}

	public int getAPPID() {
		return APPID;
	}

	public void setAPPID(int APPID) {
		this.APPID = APPID;
	}

	public int getGeogSTSrid() {
		return GeogSTSrid;
	}

	public void setGeogSTSrid(int GeogSTSrid) {
		this.GeogSTSrid = GeogSTSrid;
	}

	public int getRadiusInMeters() {
		return RadiusInMeters;
	}

	public void setRadiusInMeters(int RadiusInMeters) {
		this.RadiusInMeters = RadiusInMeters;
	}

	public String getLatitute() {
		return Latitute;
	}

	public void setLatitute(String Latitute) {
		this.Latitute = Latitute;
	}

	public String getLongitute() {
		return Longitute;
	}

	public void setLongitute(String Longitute) {
		this.Longitute = Longitute;
	}

	/**
	 * getCreated_Dater reads Created_Date, and it is the only getter here whose name does not
	 * mirror its setter's.
	 */
	public String getCreated_Dater() {
		return Created_Date;
	}

	public void setCreated_Date(String Created_Date) {
		this.Created_Date = Created_Date;
	}

	public String getUpdated_Date() {
		return Updated_Date;
	}

	public void setUpdated_Date(String Updated_Date) {
		this.Updated_Date = Updated_Date;
	}

	public boolean isBillingAccountKey() {
		return BillingAccountKey;
	}

	public void setBillingAccountKey(boolean BillingAccountKey) {
		this.BillingAccountKey = BillingAccountKey;
	}

	public boolean isUpdatedByUserKey() {
		return UpdatedByUserKey;
	}

	public void setUpdatedByUserKey(boolean UpdatedByUserKey) {
		this.UpdatedByUserKey = UpdatedByUserKey;
	}
}
