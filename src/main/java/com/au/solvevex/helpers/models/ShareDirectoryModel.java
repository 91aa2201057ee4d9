/*
 * Carries one directory entry: a name, a work-call value, a number and an email, plus two flags
 * and two int values that a list can use to arrange its rows. The constructor sets all eight
 * values at once, and the setters let each one change later. It implements Serializable, and every
 * field is a String, boolean or int, so instances can go wherever Java serialization is required.
 */
package com.au.solvevex.helpers.models;

import java.io.Serializable;

public class ShareDirectoryModel implements Serializable{
	private String name;
	private String workCall;
	private String numberFromDirectory;
	private String emailFromDirectory;
	/**
	 * isHeader and isChecked are public and also reachable through isHeader(), setHeader,
	 * isChecked() and setChecked, so both routes change the same flag.
	 */
	public boolean isHeader;
	public boolean isChecked;
	/**
	 * noOfChiled and headerIndex have no modifier, so classes in this package can read them
	 * without the accessors.
	 */
	int noOfChiled;
	int headerIndex;
	
	
	/**
	 * Arguments are stored in the order given: num goes to numberFromDirectory, email to
	 * emailFromDirectory, headerState to isHeader, checked to isChecked and noOfChild to
	 * noOfChiled.
	 */
	public ShareDirectoryModel(String name,String workCall,String num, String email,boolean headerState,boolean checked,int noOfChild,int headerIndex) {
		this.name = name;
		this.workCall = workCall;
		this.numberFromDirectory = num;
		this.emailFromDirectory = email;
		this.isHeader=headerState;
		this.isChecked=checked;
		this.noOfChiled=noOfChild;
		this.headerIndex=headerIndex;
	}

	
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the workCall
	 */
	public String getWorkCall() {
		return workCall;
	}
	/**
	 * @param workCall the workCall to set
	 */
	public void setWorkCall(String workCall) {
		this.workCall = workCall;
	}
	/**
	 * @return the numberFromDirectory
	 */
	public String getNumberFromDirectory() {
		return numberFromDirectory;
	}
	/**
	 * @param numberFromDirectory the numberFromDirectory to set
	 */
	public void setNumberFromDirectory(String numberFromDirectory) {
		this.numberFromDirectory = numberFromDirectory;
	}
	/**
	 * @return the emailFromDirectory
	 */
	public String getEmailFromDirectory() {
		return emailFromDirectory;
	}
	/**
	 * @param emailFromDirectory the emailFromDirectory to set
	 */
	public void setEmailFromDirectory(String emailFromDirectory) {
		this.emailFromDirectory = emailFromDirectory;
	}
	
	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	
	public int getNoOfChiled() {
		return noOfChiled;
	}



	public void setNoOfChiled(int noOfChiled) {
		this.noOfChiled = noOfChiled;
	}



	public int getHeaderIndex() {
		return headerIndex;
	}



	public void setHeaderIndex(int headerIndex) {
		this.headerIndex = headerIndex;
	}



}
