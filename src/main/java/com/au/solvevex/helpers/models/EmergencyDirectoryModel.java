package com.au.solvevex.helpers.models;

/**
 * One emergency-directory contact, stored inside UserModel. Two entries are the same contact when
 * name and mobile match, which is what contains() on the directory checks before an add.
 * selected is null until the import list ticks or unticks the entry.
 */
public class EmergencyDirectoryModel {
	private String name;
	private String mobile;
	private String email = "";
	private String workCall = "";
	private String groupId;
	private Boolean selected;

	public EmergencyDirectoryModel(String name, String mobile) {
		this.name = name;
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getWorkCall() {
		return workCall;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public Boolean getSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof EmergencyDirectoryModel))
			return false;
		EmergencyDirectoryModel other = (EmergencyDirectoryModel) o;
		return String.valueOf(name).equals(String.valueOf(other.name))
				&& String.valueOf(mobile).equals(String.valueOf(other.mobile));
	}

	@Override
	public int hashCode() {
		return (String.valueOf(name) + "\n" + String.valueOf(mobile)).hashCode();
	}
}
