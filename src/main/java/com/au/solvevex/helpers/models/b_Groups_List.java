/*
 * Carries the outcome of a group-list request: a success flag, an error number and message, and
 * the list of b_Group_List_Member entries that came back.
 */
package com.au.solvevex.helpers.models;

import java.util.ArrayList;

public class b_Groups_List {
	boolean IsSuccess;
	int ErrorNumber;
	String ErrorMessage;
	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		this.IsSuccess = isSuccess;
	}
	public int getErrorNumber() {
		return ErrorNumber;
	}
	public void setErrorNumber(int errorNumber) {
		ErrorNumber = errorNumber;
	}
	/**
	 * The list is kept exactly as passed to setMember and is null until that setter runs, so check
	 * it before iterating.
	 */
	ArrayList<b_Group_List_Member> member;
	public ArrayList<b_Group_List_Member> getMember() {
		return member;
	}
	public void setMember(ArrayList<b_Group_List_Member> member) {
		this.member = member;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	
	
	
}
