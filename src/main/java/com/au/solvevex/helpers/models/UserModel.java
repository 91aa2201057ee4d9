package com.au.solvevex.helpers.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The local user record that Database keeps in SnappyDB as JSON under regoKey. It holds the
 * user's emergency directory, which starts empty.
 */
public class UserModel {
	String regoKey;
	List<EmergencyDirectoryModel> emergencyDirectory = new ArrayList<EmergencyDirectoryModel>();

	public String getRegoKey() {
		return regoKey;
	}
	public void setRegoKey(String regoKey) {
		this.regoKey = regoKey;
	}
	public List<EmergencyDirectoryModel> getEmergencyDirectory() {
		return emergencyDirectory;
	}
	public void setEmergencyDirectory(List<EmergencyDirectoryModel> emergencyDirectory) {
		this.emergencyDirectory = emergencyDirectory;
	}
}
