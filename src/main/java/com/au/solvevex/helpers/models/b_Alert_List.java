/*
 * Wraps a list of b_Alert_List_Member entries together with a success flag, an error number, an
 * error message and a flag for whether delete is allowed.
 */
package com.au.solvevex.helpers.models;

import java.util.ArrayList;

public class b_Alert_List {

	
	boolean IsSuccess;
	int ErrorNumber;
	ArrayList<b_Alert_List_Member> member;
	/**
	 * AllowDelete starts true, while IsSuccess starts false, so deleting stays allowed unless
	 * setAllowDelete(false) is called.
	 */
	boolean AllowDelete=true;
	String ErrorMessage;
	
	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	public int getErrorNumber() {
		return ErrorNumber;
	}
	public void setErrorNumber(int errorNumber) {
		ErrorNumber = errorNumber;
	}
	/**
	 * Returns the stored list itself, which is null until setMember is called.
	 */
	public ArrayList<b_Alert_List_Member> getMember() {
		return member;
	}
	public void setMember(ArrayList<b_Alert_List_Member> member) {
		this.member = member;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	
	public boolean isAllowDelete() {
		return AllowDelete;
	}
	public void setAllowDelete(boolean allowDelete) {
		AllowDelete = allowDelete;
	}
}
