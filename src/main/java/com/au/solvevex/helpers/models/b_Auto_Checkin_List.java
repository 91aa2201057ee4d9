/*
 * Wraps a list of SaveAutoCheckIn entries together with a success flag, an error number, an error
 * message and a flag for whether delete is allowed, in the same shape as b_Alert_List.
 */
package com.au.solvevex.helpers.models;

import com.au.solvevex.helpers.parser.SaveAutoCheckIn;

import java.util.ArrayList;

public class b_Auto_Checkin_List {

	
	boolean IsSuccess;
	int ErrorNumber;
	ArrayList<SaveAutoCheckIn> arrayAutoCheckin;
	/**
	 * AllowDelete starts true, so deleting stays allowed until setAllowDelete(false) is called.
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
	 * getMember and setMember read and write arrayAutoCheckin. The returned list is the stored
	 * one, and it is null until set.
	 */
	public ArrayList<SaveAutoCheckIn> getMember() {
		return arrayAutoCheckin;
	}
	public void setMember(ArrayList<SaveAutoCheckIn> arrayAutoCheckin) {
		this.arrayAutoCheckin = arrayAutoCheckin;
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
