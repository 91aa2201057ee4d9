/*
 * Holds one communication entry: a title string plus four int values (SID, ID, parent ID and a
 * selection value). Each is read and written through a plain getter and setter with no checks.
 */
package com.au.solvevex.helpers.models;

public class CommunicationModel {
	private int communicationSID;
	private int communicationID;
	private int communicationParentID;
	/**
	 * This is an int, not a boolean, so any number is accepted, and which values count as selected
	 * is left to callers. Like the other ints it is 0 until set.
	 */
	private int communicationIsSelected;
	private String communicationTitle;

	public String getCommunicationTitle() {
		return communicationTitle;
	}

	public void setCommunicationTitle(String communicationTitle) {
		this.communicationTitle = communicationTitle;
	}

	public int getCommunicationID() {
		return communicationID;
	}

	public void setCommunicationID(int communicationID) {
		this.communicationID = communicationID;
	}

	public int getCommunicationIsSelected() {
		return communicationIsSelected;
	}

	public void setCommunicationIsSelected(int communicationIsSelected) {
		this.communicationIsSelected = communicationIsSelected;
	}

	public int getCommunicationParentID() {
		return communicationParentID;
	}

	public void setCommunicationParentID(int communicationParentID) {
		this.communicationParentID = communicationParentID;
	}

	public int getCommunicationSID() {
		return communicationSID;
	}

	public void setCommunicationSID(int communicationSID) {
		this.communicationSID = communicationSID;
	}

}
