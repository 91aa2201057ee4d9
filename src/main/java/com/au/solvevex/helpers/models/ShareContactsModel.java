package com.au.solvevex.helpers.models;

/**
 * A phone contact offered for sharing by email or SMS. isChecked is public as well as behind
 * isChecked()/setChecked(), like ShareDirectoryModel.
 */
public class ShareContactsModel {
	private String name;
	private String email;
	private String contactNumber;
	public boolean isChecked;

	public ShareContactsModel(String name, String email, String contactNumber, boolean checked) {
		this.name = name;
		this.email = email;
		this.contactNumber = contactNumber;
		this.isChecked = checked;
	}

	public String getName() {
		return name;
	}
	public String getEmail() {
		return email;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean checked) {
		this.isChecked = checked;
	}
}
