/*
 * Saves chat messages into the message table and reads them back for one-to-one and group
 * conversations, using DataBaseHelper's database file and its open, query, close order. Each
 * method opens myDataBase, runs one statement and closes it before returning. Reads return rows
 * ordered by message_time, oldest first, and an empty list when nothing matches.
 */
package com.au.solvevex.helpers.chat.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.au.solvevex.helpers.chat.database.DataBaseHelper;
import com.au.solvevex.helpers.db.TableData;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryHelper extends DataBaseHelper {

	public ChatHistoryHelper(Context paramContext) {
		super(paramContext);

	}

	// Saving History to DB
	public boolean saveHistory(ChatHistory mHistory) {
		openDataBase();

		ContentValues values = new ContentValues();

		values.put(TableData.CHAT_PERSON_ID, mHistory.chat_person_id);
		values.put(TableData.CHAT_PERSON_NAME, mHistory.chat_person_name);
		values.put(TableData.CHAT_SENDER, mHistory.sender_name);
		values.put(TableData.CHAT_MESSAGE, mHistory.message);
		values.put(TableData.CHAT_MESSAGE_TIME, mHistory.message_time);

		long index = myDataBase.insert(TableData.TABLE_MESSAGE, null, values);
		myDataBase.close();

		// insert gives -1 on failure and a positive row id otherwise, so true means a row was
		// stored.
		if (index > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * @param user_id
	 *            me
	 * @param sender_id
	 *            you
	 */
	public List<ChatHistory> getAllHistoryForOneToOneChat(String user_id,
			String sender_id, String type) {
		openDataBase();

		String querySearchData = "SELECT user_id, message, sender_name,message_time,outgoing,message_type, message_xml,image,chat_person_name FROM "
				+ "message_table"
				+ " WHERE  "
				+ "user_id"
				+ " = ?"
				+ " AND "
				+ "message_type"
				+ " = ?"
				+ " AND "
				+ "sender_name"
				+ " = ?"
				+ " ORDER BY " + "message_time";
		List<ChatHistory> _list = new ArrayList<ChatHistory>();

		// Arguments follow the placeholder order: user_id, then type for message_type, then
		// sender_id for sender_name.
		Cursor cursor = myDataBase.rawQuery(querySearchData, new String[] {
				String.valueOf(user_id), String.valueOf(type),
				String.valueOf(sender_id) });

		if (cursor.moveToFirst()) {
			do {
				ChatHistory _obj = new ChatHistory();

				// Only columns 0 to 3 and 8 of the nine selected are read. Column 0 is user_id,
				// which is stored in chat_person_id.
				_obj.chat_person_id = cursor.getInt(0);
				_obj.message = cursor.getString(1);
				_obj.sender_name = cursor.getString(2);
				_obj.message_time = cursor.getLong(3);
				_obj.chat_person_name = cursor.getString(8);
				_list.add(_obj);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		myDataBase.close();

		return _list;
	}

	public List<ChatHistory> getAllHistoryForGroupChat(String GroupName) {
		openDataBase();

		// distinct drops rows that are equal in all five selected columns, so a message stored
		// twice with the same id, time and sender shows once.
		String querySearchData = "SELECT distinct "
				+ "chat_person_id" + ", "
				+ "chat_person_name" + "," + "message_time"
				+ "," + "message" + ", " + "sender_name"
				+ " FROM " + "message_table" + " WHERE  "
				+ "chat_person_name" + " = ?"
				+ " ORDER BY " + "message_time";

		Log.e("GroupChatLog", "Group Fetch Data Query");
		List<ChatHistory> _list = new ArrayList<ChatHistory>();

		Cursor cursor = myDataBase.rawQuery(querySearchData,
				new String[] { String.valueOf(GroupName) });

		if (cursor.moveToFirst()) {
			do {
				ChatHistory _obj = new ChatHistory();
				// Indexes follow the select order: id, name, time, message, sender.
				_obj.chat_person_id = cursor.getInt(0);
				_obj.chat_person_name = cursor.getString(1);
				_obj.message_time = cursor.getLong(2);
				_obj.message = cursor.getString(3);
				_obj.sender_name = cursor.getString(4);
				_list.add(_obj);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		myDataBase.close();

		return _list;
	}
}
