/*
 * Holds one member profile as plain values: an int id, text for contact, membership and personal
 * details, an image path and an int member type. Each value goes in and out through a matching
 * setter and getter, with no checks or conversion between them.
 */
package com.au.solvevex.helpers.models;

/**
 * A member profile as the chat database stores it: one row of its user table.
 */
public class UserProfileModel {
	int user_id;
	/**
	 * Each String field stays null until its setter runs, and the getters return exactly what was
	 * stored.
	 */
	String email;
	String firstname;
	String lastname;
	String mobileNo;
	String memberno;
	String policyno;
	/**
	 * expdate and dob are kept as plain text, so no date parsing or format check happens in this
	 * model.
	 */
	String expdate;
	String hullMakeDescription;
	String dob;
	String memberPostcode;
	String userName;
	String profileImagePath;
	/**
	 * An unset profile reads 0 from getCmMemberType, not null, since this is a primitive int.
	 */
	int cmMemberType;

	/**
	 * user_id stays 0 until this setter is called.
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFirstname() {
		return firstname;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getMemberno() {
		return memberno;
	}
	public void setMemberno(String memberno) {
		this.memberno = memberno;
	}
	public String getPolicyno() {
		return policyno;
	}
	public void setPolicyno(String policyno) {
		this.policyno = policyno;
	}
	public String getExpdate() {
		return expdate;
	}
	public void setExpdate(String expdate) {
		this.expdate = expdate;
	}
	public String getHullMakeDescription() {
		return hullMakeDescription;
	}
	public void setHullMakeDescription(String hullMakeDescription) {
		this.hullMakeDescription = hullMakeDescription;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getMemberPostcode() {
		return memberPostcode;
	}
	public void setMemberPostcode(String memberPostcode) {
		this.memberPostcode = memberPostcode;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getProfileImagePath() {
		return profileImagePath;
	}
	public void setProfileImagePath(String profileImagePath) {
		this.profileImagePath = profileImagePath;
	}
	public int getCmMemberType() {
		return cmMemberType;
	}
	public void setCmMemberType(int cmMemberType) {
		this.cmMemberType = cmMemberType;
	}
}
