package com.au.solvevex.helpers.models;

/**
 * One pending upload (photo, video or comment) as the upload screens build it and QueryHandler keeps
 * it in the pendingdata table: title, comment, file and its local path, type, position, the
 * account it belongs to, when it was made and, once sent, the Url the server gave it. Added tells
 * whether it has been saved to the table.
 */
public class b_Uploading_Content {
	String Id;
	String Tittle;
	String Comment;
	String FileName;
	String LocalPath;
	String Type;
	String Latitude;
	String Longitude;
	String Email_id;
	String Password;
	String Reg_key;
	String Upload_date;
	String SuccessfulURL;
	boolean Added = false;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTittle() {
		return Tittle;
	}
	public void setTittle(String tittle) {
		Tittle = tittle;
	}
	public String getComment() {
		return Comment;
	}
	public void setComment(String comment) {
		Comment = comment;
	}
	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public String getLocalPath() {
		return LocalPath;
	}
	public void setLocalPath(String localPath) {
		LocalPath = localPath;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getEmail_id() {
		return Email_id;
	}
	public void setEmail_id(String email_id) {
		Email_id = email_id;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public String getReg_key() {
		return Reg_key;
	}
	public void setReg_key(String reg_key) {
		Reg_key = reg_key;
	}
	public void setUpload_date(String upload_date) {
		Upload_date = upload_date;
	}
	public String getSuccessfulURL() {
		return SuccessfulURL;
	}
	public void setSuccessfulURL(String successfulURL) {
		SuccessfulURL = successfulURL;
	}
	public boolean isAdded() {
		return Added;
	}
	public void setAdded(boolean added) {
		Added = added;
	}
}
