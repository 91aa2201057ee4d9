/*
 * Holds one chat entry: message text, status, sender name, a chat person id and name, and a
 * message time in milliseconds.
 */
package com.au.solvevex.helpers.chat.bean;

/**
 * Keeps Object's equals and hashCode, so list lookups such as indexOf compare by instance.
 */
public class ChatInfo 
{
	private String message;
	private String status;
	private String SenderName;
	private String ChatPersonId;
	private String ChatPersonName;
	private long timeInMillis;
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Reads the timeInMillis field, which is 0 until setMessageTime is called.
	 */
	public long getMessageTime() {
		return timeInMillis;
	}
	public void setMessageTime(long timeInMillis) {
		this.timeInMillis = timeInMillis;
	}
	
	public String getSenderName() {
		return SenderName;
	}
	public void setSenderName(String SenderName) {
		this.SenderName = SenderName;
	}
	public String getChatPersonId() {
		return ChatPersonId;
	}
	public void setChatPersonId(String ChatPersonId) {
		this.ChatPersonId = ChatPersonId;
	}
	public String getChatPersonName() {
		return ChatPersonName;
	}
	public void setChatPersonName(String ChatPersonName) {
		this.ChatPersonName = ChatPersonName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
