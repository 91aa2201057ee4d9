/*
 * Wraps a list of EmergencyDirectoryModel entries together with a success flag, an error number
 * and an error message, but unlike b_Alert_List it has no delete flag. All fields start at Java
 * defaults (false, 0 and null), and getMember returns the stored list itself.
 */
package com.au.solvevex.helpers.models;

import java.util.ArrayList;

public class b_Directory_List {

	
	boolean IsSuccess;
	int ErrorNumber;
	ArrayList<EmergencyDirectoryModel> member;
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
	public ArrayList<EmergencyDirectoryModel> getMember() {
		return member;
	}
	public void setMember(ArrayList<EmergencyDirectoryModel> member) {
		this.member = member;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
}
