/*
 * Plain record of one chat message row, filled and read by ChatHistoryHelper.
 */
package com.au.solvevex.helpers.chat.model;

public class ChatHistory {

	public int chat_person_id;
	public String sender_name;
	public String message;
	public long message_time;
	public String chat_person_name;
}
