/*
 * Stores and reads the app's local SQLite data through the inherited db handle: pending uploads,
 * two parallel member tables, groups and group members. The constructor creates any of the five
 * tables that checkTableExists reports missing, so it must run before the other methods query
 * them. Each write or read method builds ContentValues or a query, calls open("ewndb"), uses db,
 * and calls close() before returning, so no connection is held between calls. Model objects carry
 * ids as strings: numeric row ids from the cursor are turned into text, and string ids go back in
 * as bind arguments to update and delete.
 */
package com.au.solvevex.helpers.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.au.solvevex.helpers.models.b_Contact;
import com.au.solvevex.helpers.models.b_Ewn_Member;
import com.au.solvevex.helpers.models.b_Ewn_Member1;
import com.au.solvevex.helpers.models.b_Uploading_Content;

import java.util.ArrayList;

/**
 * Adds table setup and per-table insert, update, read and delete methods on top of SQLiteHelper,
 * whose db field, open and close every method here relies on.
 */
public class QueryHandler extends SQLiteHelper
{

	/*
	 * Each method opens the database, performs its query or update and closes
	 * the connection again. Failures are caught and reported through the
	 * return value instead of being thrown.
	 */

	public QueryHandler(Context paramContext)
	{
		super(paramContext);
		try
		{
			
			checkDbAvailable();

			open("ewndb");
			
			// Each table is created only when checkTableExists returns false, so existing rows
			// survive later constructions; all five checks share one try, so an exception on one
			// table skips the creation of every table after it.
			if(checkTableExists("pendingdata")==false)
			{
				StringBuffer createTableSql_one = new StringBuffer();
				// In pendingdata, id is an INTEGER PRIMARY KEY, which SQLite uses as the row id,
				// so inserts that leave id out get a fresh value assigned.
				createTableSql_one.append("CREATE TABLE ").append("pendingdata (").append("id INTEGER PRIMARY KEY NOT NULL,")
					.append("email TEXT,").append("password TEXT,").append("reg_key TEXT,").append("pending_type TEXT,").append("folder_code TEXT,").append("lat TEXT,").append("lon TEXT,").append("file_name TEXT,")
					.append("comment TEXT").append(")");
				db.execSQL(createTableSql_one.toString());
			}
			
			if(checkTableExists("memberlist")==false)
			{
					StringBuffer createTableSql_one = new StringBuffer();
					// memberlist and memberlist1 have identical columns; AddMember/AddMember1 and
					// the matching update and read methods mirror each other, one per table.
					createTableSql_one.append("CREATE TABLE ").append("memberlist (")
						.append("id INTEGER PRIMARY KEY NOT NULL,")
						.append("email TEXT,").append("sms TEXT,").append("mobile TEXT,").append("email2 TEXT,").append("sms2 TEXT,").append("mobile2 TEXT").append(")");
					db.execSQL(createTableSql_one.toString());
			}
			
			if(checkTableExists("memberlist1")==false)
			{
					StringBuffer createTableSql_one = new StringBuffer();
					createTableSql_one.append("CREATE TABLE ").append("memberlist1 (")
						.append("id INTEGER PRIMARY KEY NOT NULL,")
						.append("email TEXT,").append("sms TEXT,").append("mobile TEXT,").append("email2 TEXT,").append("sms2 TEXT,").append("mobile2 TEXT").append(")");
					db.execSQL(createTableSql_one.toString());
			}
			
			if(checkTableExists("groupList")==false)
			{
				// group table
				StringBuffer createTableSql_one = new StringBuffer();
				// AUTOINCREMENT keeps group ids from being reused after a group is deleted, so an
				// old group_id left in groupMemberList cannot point to a newer group.
				createTableSql_one.append("CREATE TABLE ").append("groupList (")
				.append("group_id INTEGER PRIMARY KEY AUTOINCREMENT,").append("group_name TEXT")
				 .append(")");
				db.execSQL(createTableSql_one.toString());
				}
			
			if(checkTableExists("groupMemberList")==false)
			{
				// group member table
				StringBuffer createTableSql_one = new StringBuffer();
				// group_id links a member row to groupList.group_id, but no foreign key is
				// declared, so deleting a group does not remove its members by itself.
				createTableSql_one.append("CREATE TABLE ").append("groupMemberList (")
				.append("group_memberId INTEGER PRIMARY KEY AUTOINCREMENT,").append("group_memberName TEXT,")
				.append("group_membercontactNumber TEXT,").append("group_id INTEGER")
				 .append(")");
				db.execSQL(createTableSql_one.toString());
				}
			
		}
		catch (Exception e)
		{
			// setup failures are ignored; the connection is closed below
		}
		finally
		{
			try
			{
				// close runs whether setup succeeded or threw, so the constructor never leaves the
				// connection open.
				close();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when db.insert gives a positive row id; insert reports failure as -1, and
	 * an exception leaves b at false.
	 */
	public boolean insertPendingData(b_Uploading_Content uploadContent)
	{
		boolean b =false;

		try
		{
			Log.i("dd", " uploadContent.getLongitude()$$$"+uploadContent.getLongitude());
		    ContentValues values = new ContentValues();
			values.put("email", uploadContent.getEmail_id()); 
			values.put("password", uploadContent.getPassword()); 
			values.put("reg_key", uploadContent.getReg_key()); 
			values.put("pending_type", uploadContent.getType()); 
			values.put("folder_code", uploadContent.getLocalPath());
			values.put("lat", uploadContent.getLatitude()); 
			values.put("lon", uploadContent.getLongitude()); 
			values.put("file_name", uploadContent.getTittle()); 
		    values.put("comment", uploadContent.getComment());

			
		
			open("ewndb");
			// id is not put into values, so SQLite assigns it; that row id is what
			// getAllPendingData later hands back as the string id.
			long ll = db.insert("pendingdata", null, values);

			Log.v("dd", "member added successfully "+ll);
			close();
			if(ll>0)
			b=true;
			else
			b=false;

		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			Log.v("PP","EXCEPTION DUE TO@@@@@@@******"+ee);
		}

	return b;
	}
	/**
	 * Same pattern as insertPendingData for memberlist: true only on a positive row id.
	 */
	public boolean AddMember(b_Ewn_Member b_Ewn_Member_Obj)
	{
		boolean b =false;

		try
		{
		  ContentValues values = new ContentValues();
			values.put("email", b_Ewn_Member_Obj.getEmail1()); 
			values.put("sms", b_Ewn_Member_Obj.getSms1()); 
			values.put("mobile", b_Ewn_Member_Obj.getMobile1()); 
			values.put("email2", b_Ewn_Member_Obj.getEmail2()); 
			values.put("sms2", b_Ewn_Member_Obj.getSms2());
			values.put("mobile2", b_Ewn_Member_Obj.getMobile2());
			
			open("ewndb");
			long ll = db.insert("memberlist", null, values);

			Log.v("PP", "memeber added succefully"+ll);
			close();
			if(ll>0)
			b=true;
			else
			b=false;

		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			Log.v("PP","EXCEPTION DUE TO@@@@@@@******"+ee);
		}

	return b;
	}
	
	/**
	 * Copy of AddMember aimed at memberlist1, taking the b_Ewn_Member1 model.
	 */
	public boolean AddMember1(b_Ewn_Member1 b_Ewn_Member_Obj)
	{
		boolean b =false;

		try
		{
		  ContentValues values = new ContentValues();
			values.put("email", b_Ewn_Member_Obj.getEmail1()); 
			values.put("sms", b_Ewn_Member_Obj.getSms1()); 
			values.put("mobile", b_Ewn_Member_Obj.getMobile1()); 
			values.put("email2", b_Ewn_Member_Obj.getEmail2()); 
			values.put("sms2", b_Ewn_Member_Obj.getSms2());
			values.put("mobile2", b_Ewn_Member_Obj.getMobile2());
			
			open("ewndb");
			long ll = db.insert("memberlist1", null, values);

			Log.v("PP", "memeber added succefully"+ll);
			close();
			if(ll>0)
			b=true;
			else
			b=false;

		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			Log.v("PP","EXCEPTION DUE TO@@@@@@@******"+ee);
		}

	return b;
	}
	
	/**
	 * Returns the new group_id, or -1 when the insert fails or throws. The row id is cast from
	 * long to int, e.g. a row id of 7 returns 7, which can then be set as the group id of new
	 * members.
	 */
	public int AddGroup(b_Contact b_group)
	{
		long ll=-1;
		int groupID=-1;

		try
		{
			Log.v("dd", "group added succefully"+b_group.getGroupName());
			ContentValues values = new ContentValues();
			values.put("group_name", b_group.getGroupName());
			open("ewndb");
			ll = db.insert("groupList", null, values);
			Log.v("dd", "group added succefully"+ll);
			close();
			if(ll>0)
			groupID=(int) ll;
			else
				groupID=-1;

		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			close();
			Log.v("dd","EXCEPTION DUE TO@@@@@@@******"+ee);
		}
		finally{
		close();}
	return groupID;
	}
	
	/**
	 * Returns the row id from db.insert, -1 if the insert fails, or 0 if an exception is thrown
	 * before ll is assigned.
	 */
	public long  AddGroupMember(b_Contact b_group)
	{
		long ll=0;

		try
		{
			Log.v("Database =", "group member added succefully no ="+ b_group.getContactPhoneNumber());
		    ContentValues values = new ContentValues();
			values.put("group_memberName", b_group.getContactName());
			values.put("group_membercontactNumber",b_group.getContactPhoneNumber()); 
			// group_id is an INTEGER column; if getGroupId gives a numeric string such as "5",
			// SQLite's column affinity stores it as 5, which getAllGroupmemberByID can then match.
			values.put("group_id", b_group.getGroupId());
			open("ewndb");
			ll = db.insert("groupMemberList", null, values);
			Log.v("Database =", "group member added succefully ="+ll);
			close();

		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			close();
			
		}
		finally{
		close();}
	return ll;
	}
	
	
	/**
	 * Overwrites every column of the pendingdata row whose id equals uploadContent.getId(); the id
	 * must be the string form of an existing row id, as set by getAllPendingData.
	 */
	public boolean updatePendingData(b_Uploading_Content uploadContent)
	{
		
		try
		{
			Log.i("dd", " uploadContent.getLongitude()$$$ during update"+uploadContent.getLongitude());
			// id of the row to update
			String[] priKey = { uploadContent.getId() };

		    ContentValues values = new ContentValues();
			values.put("email", uploadContent.getEmail_id()); 
			values.put("password", uploadContent.getPassword()); 
			values.put("reg_key", uploadContent.getReg_key()); 
			values.put("pending_type", uploadContent.getType()); 
			values.put("folder_code", uploadContent.getLocalPath());
			values.put("lat", uploadContent.getLatitude()); 
			values.put("lon", uploadContent.getLongitude()); 
			values.put("file_name", uploadContent.getTittle()); 
			values.put("comment", uploadContent.getComment());

			open("ewndb");
			// An id with no matching row changes nothing and raises no exception.
			db.update("pendingdata", values, "id=?",priKey);
			Log.v("PP", "Record updated succefully");
			close();
			

		}
		catch (Exception e)
		{
			e.printStackTrace();
			close();
		}
		
		return false;
	}
	
	
	/**
	 * Same as updatePendingData for memberlist, keyed by getId(), which getAllMember fills from
	 * the id column.
	 */
	public boolean updateMember(b_Ewn_Member b_Ewn_Member_Obj)
	{
		
		try
		{
			String[] priKey = { b_Ewn_Member_Obj.getId() };


		    ContentValues values = new ContentValues();
			values.put("email", b_Ewn_Member_Obj.getEmail1()); 
			values.put("sms", b_Ewn_Member_Obj.getSms1()); 
			values.put("mobile", b_Ewn_Member_Obj.getMobile1()); 
			values.put("email2", b_Ewn_Member_Obj.getEmail2()); 
			values.put("sms2", b_Ewn_Member_Obj.getSms2());
			values.put("mobile2", b_Ewn_Member_Obj.getMobile2());
			
			open("ewndb");
			db.update("memberlist", values, "id=?",priKey);
			Log.v("PP", "Member Record updated succefully");
			close();
			

		}
		catch (Exception e)
		{
			e.printStackTrace();
			close();
			Log.v("PP","EXCEPTION DUE TO@@@@@@@******"+e);
		}
		
		return false;
	}
	
	/**
	 * Mirror of updateMember on memberlist1.
	 */
	public boolean updateMember1(b_Ewn_Member1 b_Ewn_Member_Obj)
	{
		
		try
		{
			String[] priKey = { b_Ewn_Member_Obj.getId() };


		    ContentValues values = new ContentValues();
			values.put("email", b_Ewn_Member_Obj.getEmail1()); 
			values.put("sms", b_Ewn_Member_Obj.getSms1()); 
			values.put("mobile", b_Ewn_Member_Obj.getMobile1()); 
			values.put("email2", b_Ewn_Member_Obj.getEmail2()); 
			values.put("sms2", b_Ewn_Member_Obj.getSms2());
			values.put("mobile2", b_Ewn_Member_Obj.getMobile2());
			
			open("ewndb");
			db.update("memberlist1", values, "id=?",priKey);
			Log.v("PP", "Member Record updated succefully");
			close();
			

		}
		catch (Exception e)
		{
			e.printStackTrace();
			close();
			Log.v("PP","EXCEPTION DUE TO@@@@@@@******"+e);
		}
		
		return false;
	}
	
	
	/**
	 * Returns the largest id in pendingdata, or 0 when the query throws. MAX(id) without GROUP BY
	 * yields exactly one row with one column, so moveToFirst lands on it even for an empty table.
	 */
	public int getMaximumId()
	{
		int Max_ID = 0;
		try
		{
			open("ewndb");
			Cursor c = db.rawQuery("SELECT MAX(id)    FROM   pendingdata", null);
			c.moveToFirst();
			int count = c.getColumnCount();
			Log.d("EWNDB", "" + count);
			// getColumnIndex(getColumnName(0)) resolves back to column 0, the MAX(id) value; on an
			// empty table that value is NULL.
			int maxNo = c.getInt(c.getColumnIndex(c.getColumnName(0)));
			Log.d("EWNDB", "" + maxNo);

			if (maxNo == 0)
			{
				Log.d("EWNDB", maxNo + "in if");
			}
			Max_ID = maxNo;

			c.close();
			close();
		}
		catch (Exception e)
		{
			Log.d("EWNDB", "in the exception" + Log.getStackTraceString(e));
			close();
		}
		return Max_ID;
	}
	
	/**
	 * Same query as getMaximumId, run on memberlist.
	 */
	public int getMaximumMemberId()
	{
		
		int Max_ID = 0;
		try
		{
			open("ewndb");
			Cursor c = db.rawQuery("SELECT MAX(id)    FROM   memberlist", null);
			c.moveToFirst();
			int count = c.getColumnCount();
			Log.d("MEMEBER COUNT", "" + count);
			int maxNo = c.getInt(c.getColumnIndex(c.getColumnName(0)));
			Log.d("EWNDB", "" + maxNo);

			if (maxNo == 0)
			{
				Log.d("MEMEBER COUN", maxNo + "in if");
			}
			Max_ID = maxNo;

			c.close();
			close();
		}
		catch (Exception e)
		{
			Log.d("EWNDB", "in the exception" + Log.getStackTraceString(e));
			close();
		}
		return Max_ID;
	}
	
	/**
	 * Same query as getMaximumId, run on memberlist1.
	 */
	public int getMaximumMemberId1()
	{
		
		int Max_ID = 0;
		try
		{
			open("ewndb");
			Cursor c = db.rawQuery("SELECT MAX(id)    FROM   memberlist1", null);
			c.moveToFirst();
			int count = c.getColumnCount();
			Log.d("MEMEBER COUNT", "" + count);
			int maxNo = c.getInt(c.getColumnIndex(c.getColumnName(0)));
			Log.d("EWNDB", "" + maxNo);

			if (maxNo == 0)
			{
				Log.d("MEMEBER COUN", maxNo + "in if");
			}
			Max_ID = maxNo;

			c.close();
			close();
		}
		catch (Exception e)
		{
			Log.d("EWNDB", "in the exception" + Log.getStackTraceString(e));
			close();
		}
		return Max_ID;
	}
	
	/**
	 * Returns every pendingdata row whose reg_key equals regKey; on any exception it returns the
	 * rows collected so far, possibly none.
	 */
	public ArrayList<b_Uploading_Content> getAllPendingData(String regKey)
	{
		ArrayList<b_Uploading_Content> one = new ArrayList<b_Uploading_Content>();
		try
		{
			open("ewndb");
			Cursor mCursor = db.query("pendingdata", new String[] { "id", "email", "password","reg_key", "pending_type", "folder_code",
					"lat", "lon","file_name","comment" }, "reg_key=?", new String[] { regKey }, null, null, null);
			mCursor.moveToFirst();
			int dataCount = mCursor.getCount();

			// The loop runs getCount times and stops early if moveToNext fails; e.g. with 3 rows
			// it reads rows 0, 1 and 2, then moveToNext returns false and break ends it. With 0
			// rows the body never runs.
			for (int i = 0; i < dataCount; i++)
			{
				b_Uploading_Content uploadContent = new b_Uploading_Content();
				// The integer id becomes a string, e.g. 12 becomes "12", the form
				// updatePendingData binds back in its where clause.
				uploadContent.setId(""+mCursor.getInt(mCursor.getColumnIndex("id")));
				Log.e("EWNDB", "GET ID"+uploadContent.getId());
				uploadContent.setEmail_id(mCursor.getString(mCursor.getColumnIndex("email")));
				uploadContent.setPassword(mCursor.getString(mCursor.getColumnIndex("password")));
				uploadContent.setReg_key(mCursor.getString(mCursor.getColumnIndex("reg_key")));
				uploadContent.setType(mCursor.getString(mCursor.getColumnIndex("pending_type")));
				uploadContent.setLocalPath(mCursor.getString(mCursor.getColumnIndex("folder_code")));
				Log.e("EWNDB", "GET LOCAL PATH"+uploadContent.getLocalPath());
				uploadContent.setLatitude(mCursor.getString(mCursor.getColumnIndex("lat")));
				Log.e("AJAY", "DBmainLat "+uploadContent.getLatitude());
				uploadContent.setLongitude(mCursor.getString(mCursor.getColumnIndex("lon")));
				Log.e("AJAY", "DBmainLat "+uploadContent.getLongitude());
				uploadContent.setTittle(mCursor.getString(mCursor.getColumnIndex("file_name")));
				uploadContent.setComment(mCursor.getString(mCursor.getColumnIndex("comment")));
				 
				one.add(uploadContent);

				if (!mCursor.moveToNext())
				{
					break;
				}
			}
			mCursor.close();
			close();
			return one;

		}
		catch (Exception ee)
		{
			close();
			
			return one;
		}

	}
	
	/**
	 * Reads all memberlist rows into b_Ewn_Member objects with the same cursor walk as
	 * getAllPendingData; an exception returns what was collected.
	 */
	public ArrayList<b_Ewn_Member>getAllMember()
	{
		ArrayList<b_Ewn_Member> one = new ArrayList<b_Ewn_Member>();
		try
		{
			open("ewndb");
			Cursor mCursor = db.query("memberlist", new String[] { "id","email","sms","mobile","email2","sms2","mobile2"}, null, null, null, null, null);
			mCursor.moveToFirst();
			int dataCount = mCursor.getCount();


			for (int i = 0; i < dataCount; i++)
			{
				b_Ewn_Member b_Ewn_Member_Obj = new b_Ewn_Member();
				b_Ewn_Member_Obj.setId(""+mCursor.getInt(mCursor.getColumnIndex("id")));
				Log.e("EWNDB", "GET Member ID"+b_Ewn_Member_Obj.getId());
				b_Ewn_Member_Obj.setEmail1(mCursor.getString(mCursor.getColumnIndex("email")));
				b_Ewn_Member_Obj.setSms1(mCursor.getString(mCursor.getColumnIndex("sms")));
				b_Ewn_Member_Obj.setMobile1(mCursor.getString(mCursor.getColumnIndex("mobile")));
				b_Ewn_Member_Obj.setEmail2(mCursor.getString(mCursor.getColumnIndex("email2")));
				b_Ewn_Member_Obj.setSms2(mCursor.getString(mCursor.getColumnIndex("sms2")));
				b_Ewn_Member_Obj.setMobile2(mCursor.getString(mCursor.getColumnIndex("mobile2")));
				 
				one.add(b_Ewn_Member_Obj);

				if (!mCursor.moveToNext())
				{
					break;
				}
			}
			mCursor.close();
			close();
		}
		catch (Exception ee)
		{
			close();
			return one;
		}
		finally{
		close();}
		return one;

	}
	
	/**
	 * Same as getAllMember, reading memberlist1 into b_Ewn_Member1 objects.
	 */
	public ArrayList<b_Ewn_Member1>getAllMember1()
	{
		ArrayList<b_Ewn_Member1> one = new ArrayList<b_Ewn_Member1>();
		try
		{
			open("ewndb");
			Cursor mCursor = db.query("memberlist1", new String[] { "id","email","sms","mobile","email2","sms2","mobile2"}, null, null, null, null, null);
			mCursor.moveToFirst();
			int dataCount = mCursor.getCount();


			for (int i = 0; i < dataCount; i++)
			{
				b_Ewn_Member1 b_Ewn_Member_Obj = new b_Ewn_Member1();
				b_Ewn_Member_Obj.setId(""+mCursor.getInt(mCursor.getColumnIndex("id")));
				Log.e("EWNDB", "GET Member ID of get all member"+b_Ewn_Member_Obj.getId());
				b_Ewn_Member_Obj.setEmail1(mCursor.getString(mCursor.getColumnIndex("email")));
				b_Ewn_Member_Obj.setSms1(mCursor.getString(mCursor.getColumnIndex("sms")));
				b_Ewn_Member_Obj.setMobile1(mCursor.getString(mCursor.getColumnIndex("mobile")));
				b_Ewn_Member_Obj.setEmail2(mCursor.getString(mCursor.getColumnIndex("email2")));
				b_Ewn_Member_Obj.setSms2(mCursor.getString(mCursor.getColumnIndex("sms2")));
				b_Ewn_Member_Obj.setMobile2(mCursor.getString(mCursor.getColumnIndex("mobile2")));
				 
				one.add(b_Ewn_Member_Obj);

				if (!mCursor.moveToNext())
				{
					break;
				}
			}
			mCursor.close();
			close();
		}
		catch (Exception ee)
		{
			close();
			return one;
		}
		finally{
		close();}
		return one;

	}
	
	/**
	 * Lists every group as a b_Contact on which only the group id, as a string, and the group name
	 * are set.
	 */
	public ArrayList<b_Contact>getAllGroup()
	{
		Log.d("dd", "getAllGroup call");
		ArrayList<b_Contact> one = new ArrayList<b_Contact>();
		try
		{
			open("ewndb");
			Cursor mCursor = db.query("groupList", new String[] { "group_id","group_name"}, null, null, null, null, null);
			mCursor.moveToFirst();
			int dataCount = mCursor.getCount();


			for (int i = 0; i < dataCount; i++)
			{
				b_Contact b_contgrop = new b_Contact();
				b_contgrop.setGroupId(String.valueOf(mCursor.getInt(mCursor.getColumnIndex("group_id"))));
				b_contgrop.setGroupName(mCursor.getString(mCursor.getColumnIndex("group_name")));
				Log.e("dd", "GET Member ID"+b_contgrop.getGroupId());
							 
				one.add(b_contgrop);

				if (!mCursor.moveToNext())
				{
					break;
				}
			}
			mCursor.close();
			close();
		}
		catch (Exception ee)
		{
			close();
			return one;
		}
		finally{
		close();}
		return one;

	}
	
	
	/**
	 * Returns the members whose group_id equals groupid; a string such as "3" matches the INTEGER
	 * column under SQLite's affinity rules. Each b_Contact carries the member id via setConactID,
	 * the group id, the name and the number.
	 */
	public ArrayList<b_Contact>getAllGroupmemberByID(String groupid)
	{
		Log.d("dd", "getAllGroup call"+groupid);
		ArrayList<b_Contact> one = new ArrayList<b_Contact>();
		try
		{
			open("ewndb");
			Cursor mCursor = db.query("groupMemberList", new String[] { "group_memberId","group_id","group_memberName","group_membercontactNumber"},"group_id = ?", new String[] {groupid} , null, null, null);
			mCursor.moveToFirst();
			int dataCount = mCursor.getCount();


			for (int i = 0; i < dataCount; i++)
			{
			    b_Contact b_contgrop = new b_Contact();
				b_contgrop.setConactID(String.valueOf(mCursor.getInt(mCursor.getColumnIndex("group_memberId"))));
				b_contgrop.setGroupId(String.valueOf(mCursor.getInt(mCursor.getColumnIndex("group_id"))));
				// String.valueOf on the fetched string turns a NULL name into the text "null"
				// rather than a null reference.
				b_contgrop.setContactName(String.valueOf(mCursor.getString(mCursor.getColumnIndex("group_memberName"))));
				b_contgrop.setContactPhoneNumber(mCursor.getString(mCursor.getColumnIndex("group_membercontactNumber")));
				Log.e("dd", "GET Member ID"+b_contgrop.getContactPhoneNumber());
							 
				one.add(b_contgrop);

				if (!mCursor.moveToNext())
				{
					break;
				}
			}
			mCursor.close();
			close();
		}
		catch (Exception ee)
		{
			close();
			
		}
		return one;

	}
	
	/**
	 * Deletes the pendingdata row with this id; the long is bound as text, e.g. 42 as "42", and a
	 * missing id deletes nothing. Errors are printed and swallowed.
	 */
	public void deleteRecord(long id)
	{
		try
		{

			String[] strArray = new String[] { "" + id };
			open("ewndb");
			db.delete("pendingdata", "id=?", strArray);
			close();
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
			close();
		}

	}
	
	/**
	 * Removes only the groupList row; its groupMemberList rows stay until deleteassociatedmember
	 * is called with the same id. There is no catch here, so a database exception reaches the
	 * caller after close runs.
	 */
	public void  deletegroup(String groupid)
	{
		
		try
		{
			open("ewndb");
			int result = db.delete("groupList", "group_id = ?", new String[] { groupid });
			Log.i("dd", "deletegroup result:"+result);
		}
		finally{
			close();}
	}
	
	/**
	 * Deletes one member row by group_memberId, the id getAllGroupmemberByID passes to
	 * setConactID; exceptions reach the caller after close.
	 */
	public void  deletegroupmember(String groupmemberid)
	{
		
		try
		{
			open("ewndb");
			int result = db.delete("groupMemberList", "group_memberId = ?", new String[] { groupmemberid });
			Log.i("dd", "deletegroup result:"+result);
		}
		finally{
			close();}
	}
	/**
	 * Deletes every member row of the given group, the step that clears what deletegroup leaves
	 * behind.
	 */
	public void  deleteassociatedmember(String groupid)
	{
		
		try
		{
			open("ewndb");
			int result = db.delete("groupMemberList", "group_id = ?", new String[] { groupid });
			Log.i("dd", "deleteassociatedmember result:"+result);
		}
		finally{
			close();}
	}
	
	
	/**
	 * Both conditions must hold, so a member id paired with another group's id deletes nothing.
	 * The bind array order matches the placeholders: memberId first, then groupid.
	 */
	public void  deleteassociatedmemberId(String memberId,String groupid)
	{
		
		try
		{
			Log.d("dd", "deleteassociatedmemberId"+memberId);
			Log.d("dd", "deleteassociatedmemberId"+groupid);
			String[] strArray = new String[] { memberId,groupid };

			open("ewndb");
			int result = db.delete("groupMemberList", "group_memberId=? AND group_id=?", strArray);
			Log.i("dd", "deleteassociatedmemberId result:"+result);
		}
		finally{
			close();}
	}
}
