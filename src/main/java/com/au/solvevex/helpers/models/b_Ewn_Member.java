/*
 * Holds one member's id plus two sets of email, SMS and mobile strings. From the two email fields
 * it works out which addresses are usable.
 */
package com.au.solvevex.helpers.models;

public class b_Ewn_Member {

	

	private String id;
	private String email1;
	private String sms1;
	private String mobile1;
	private String email2;
	private String sms2;
	private String mobile2;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEmail1() {
		return email1;
	}
	public void setEmail1(String email1) {
		this.email1 = email1;
	}
	public String getSms1() {
		return sms1;
	}
	public void setSms1(String sms1) {
		this.sms1 = sms1;
	}
	public String getMobile1() {
		return mobile1;
	}
	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}
	public String getEmail2() {
		return email2;
	}
	public void setEmail2(String email2) {
		this.email2 = email2;
	}
	public String getSms2() {
		return sms2;
	}
	public void setSms2(String sms2) {
		this.sms2 = sms2;
	}
	public String getMobile2() {
		return mobile2;
	}
	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}
	
	/**
	 * An email counts only if it is non-null and non-empty. A value of a single space has length
	 * 1, so it still counts.
	 */
	public boolean hasEmail(){
		return (email1 != null && email1.length() >0) || (email2 != null && email2.length() > 0);
	}
	
	/**
	 * Builds a new array on each call: both emails if both are set, otherwise whichever one is
	 * set, otherwise an empty array. For example, email1 "a" with email2 "" gives {"a"}.
	 */
	public String[] getEmails(){
		if (!hasEmail()){
			return new String[0];
		}
		if (email1 != null && email1.length() >0 && email2 != null && email2.length() > 0){
			return new String[]{email1, email2};
		} else if (email1 != null && email1.length() >0){
			return new String[]{email1};
		} else if (email2 != null && email2.length() > 0){
			return new String[]{email2};
		}
		return new String[0];
	}
}
