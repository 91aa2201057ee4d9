/*
 * Keeps an SQLite database file in the app's files directory, copied from a bundled asset when it
 * cannot be opened, and reads and writes user profile rows in it. The constructor sets the shared
 * static DB_PATH and then calls createDataBase, which probes the file with checkDataBase and runs
 * copyDataBase only if the probe fails. The schema comes from the asset, so onCreate and onUpgrade
 * change nothing. Each profile method calls openDataBase, runs one statement on myDataBase and
 * closes it, and subclasses follow the same open, query, close order.
 */
package com.au.solvevex.helpers.chat.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.au.solvevex.R;
import com.au.solvevex.helpers.db.TableData;
import com.au.solvevex.helpers.models.UserProfileModel;
import com.au.solvevex.helpers.utils.LogConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {
	public static final int DB_VERSION = 1;

	/**
	 * Static and reassigned by every constructor call. createDataBase and openDataBase build their
	 * paths from it, so it must be set before either runs.
	 */
	public static String DB_PATH = "";

	/**
	 * Name of the database file under DB_PATH, also passed to SQLiteOpenHelper. DB_NAME_MY names
	 * the asset it is copied from, and here the two hold the same string.
	 */
	public static String DB_NAME = "club_marine.sqlite";

	/**
	 * Set by openDataBase and closed by each profile method after its statement. It is not the
	 * database that SQLiteOpenHelper manages itself.
	 */
	public SQLiteDatabase myDataBase;

	private final Context myContext;

	SharedPreferences pref;

	private static String DB_NAME_MY = "club_marine.sqlite";

	public DataBaseHelper(Context context) {

		super(context, DB_NAME, null, DB_VERSION);
		this.myContext = context;
		// Must come before createDataBase, since checkDataBase and copyDataBase both read this
		// path.
		DB_PATH = myContext.getFilesDir().getAbsolutePath() + "/";
		try {
			pref = context.getSharedPreferences(
					context.getResources().getString(R.string.PREFS_NAME), 0);
			// An Error thrown for a failed copy is not an IOException, so it passes out of the
			// constructor rather than being caught below.
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the bundled database from the assets into the files directory
	 * if it cannot be opened there yet.
	 * */
	public void createDataBase() throws IOException {
		// The copy happens only when the file cannot be opened. A failed copy is only printed, and
		// a partly written file is deleted, so the next call copies again.
		boolean dbExist = checkDataBase(DB_NAME);
		if (!dbExist) {
			try {
				copyDataBase(DB_NAME_MY, DB_NAME);
			} catch (Exception e) {
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDataBase(String dbName) {

		SQLiteDatabase checkDB = null;

		try{
		// Opening read-only serves as the existence test: a missing or unreadable file throws
		// SQLiteException and leaves checkDB null.
		checkDB = SQLiteDatabase.openDatabase(DB_PATH + dbName, null,
				SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			//database does't exist yet.
		 }

		if (checkDB != null) {
			// The handle was only a probe, so it is closed at once.
			checkDB.close();
		}

		return checkDB == null ? false : true;
	}

	private void copyDataBase(String assetfile, String dbName) {
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			// Open your local db as the input stream
			myInput = myContext.getAssets().open(assetfile);

			// Path to the just created empty db
			String outFileName = DB_PATH + dbName;

			File f = new File(outFileName);
			// Bytes are written only when no file is at the path. An existing file, even one
			// checkDataBase could not open, is kept, and the log line below still runs.
			if (!f.exists()) {
				f.createNewFile();

				// Open the empty db as the output stream
				myOutput = new FileOutputStream(outFileName);

				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop. Each pass copies at most
				// 1024 bytes.
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
			}
			LogConfig
			.logInfo(
					getClass().getSimpleName(),
					"***************************************\n####### Data base copied ##############\n***************************************");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// The file is removed only when the output stream had been opened, so a failure while
			// opening the asset leaves nothing to delete.
			if (myOutput != null) {
				new File(DB_PATH + dbName).delete();
			}
		} finally {
			try {
				if (myOutput != null) {
					myOutput.flush();
					myOutput.close();
				}
				if (myInput != null) {
					myInput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void openDataBase() {
		try {
			// Open the database
			String myPath = DB_PATH + DB_NAME;
			// On failure the exception is only printed and myDataBase keeps whatever it held
			// before, so callers get no signal.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	@Override
	public synchronized void close() {
		// Closes the handle opened by openDataBase before the helper's own database.
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	public void copyDatabaseFromAssets() {
		try {

			// The constructor already ran this, so a copy happens again only if the file can no
			// longer be opened. An IOException is ignored here.
			createDataBase();
		} catch (IOException e) {
		}
	}

	/**
	 * Empty because the tables come from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogConfig.logInfo("onUpgrade", "***onUpgrade Method Call***");
	}

	public void addUserProfile(UserProfileModel model) {
		ContentValues values = new ContentValues();

		values.put(TableData.COMMUN_USEREMAIL, model.getEmail());
		values.put(TableData.COMMUN_USERFIRSTNAME, model.getFirstname());
		values.put(TableData.COMMUN_USERLASTNAME, model.getLastname());
		values.put(TableData.COMMUN_USERMOBILENO, model.getMobileNo());
		values.put(TableData.COMMUN_USERMEMBERNO, model.getMemberno());
		values.put(TableData.COMMUN_USERPOLICYNO, model.getPolicyno());
		values.put(TableData.COMMUN_USEREXDATE, model.getExpdate());
		values.put(TableData.COLUMN_USERHULLMAKEDESCRIPTION,
				model.getHullMakeDescription());
		values.put(TableData.COLUMN_USERDOB, model.getDob());
		values.put(TableData.COLUMN_USERMEMBERPOSTCODE,
				model.getMemberPostcode());
		values.put(TableData.COLUMN_USER_NAME, model.getUserName());
		values.put(TableData.COLUMN_USER_PROFILEIMAGEPATH,
				 model.getProfileImagePath());
		values.put(TableData.COMMUN_CM_MEMBER_TYPE, model.getCmMemberType());

		openDataBase();

		// All thirteen columns come from model. insert returns -1 on failure, and that only skips
		// the log line.
		long index = myDataBase.insert(TableData.TABLE_USERPROFILE, null,
				values);

		if (index != -1) {
			LogConfig.logInfo(getClass().getSimpleName(),
					"####### addUserProfile #####");
		}
		myDataBase.close();
	}

	// Delete user Profile Data
	public void deleteUserProfile(UserProfileModel model) {
		openDataBase();
		// Removes every row whose email equals model's. A null email becomes the text "null"
		// through String.valueOf and matches only that text.
		myDataBase.delete(TableData.TABLE_USERPROFILE,
				TableData.COMMUN_USEREMAIL + " = ?",
				new String[] { String.valueOf(model.getEmail()) });
		myDataBase.close();
	}

	// Update user Profile Data
	public void updateUserProfile(String userEmail, UserProfileModel model) {

		ContentValues values = new ContentValues();

		values.put(TableData.COMMUN_USEREMAIL, model.getEmail());
		values.put(TableData.COMMUN_USERFIRSTNAME, model.getFirstname());
		values.put(TableData.COMMUN_USERLASTNAME, model.getLastname());
		values.put(TableData.COMMUN_USERMOBILENO, model.getMobileNo());
		values.put(TableData.COMMUN_USERMEMBERNO, model.getMemberno());
		values.put(TableData.COMMUN_USERPOLICYNO, model.getPolicyno());
		values.put(TableData.COMMUN_USEREXDATE, model.getExpdate());
		values.put(TableData.COLUMN_USERHULLMAKEDESCRIPTION,
				model.getHullMakeDescription());
		values.put(TableData.COLUMN_USERDOB, model.getDob());
		values.put(TableData.COLUMN_USERMEMBERPOSTCODE,
				model.getMemberPostcode());
		values.put(TableData.COLUMN_USER_NAME, model.getUserName());
		values.put(TableData.COLUMN_USER_PROFILEIMAGEPATH,
				 model.getProfileImagePath());
		values.put(TableData.COMMUN_CM_MEMBER_TYPE, model.getCmMemberType());

		openDataBase();

		// Rows are matched by userEmail, not by model's email, so the stored email can itself be
		// replaced. update returns the number of rows changed, which is 0 when none match.
		long state = myDataBase.update(TableData.TABLE_USERPROFILE, values,
				TableData.COMMUN_USEREMAIL + " = ?", new String[] { userEmail });
		if (state != -1) {
			LogConfig.logInfo(getClass().getSimpleName(),
					"####### updateUserProfile #####");
		}
		myDataBase.close();
	}

	public UserProfileModel getUserProfile(String user_email) {
		String selectuserProfile = "SELECT * FROM "
				+ TableData.TABLE_USERPROFILE + " WHERE "
				+ TableData.COMMUN_USEREMAIL + " = ?";
		UserProfileModel itemModel = null;
		openDataBase();
		Cursor cursor = myDataBase.rawQuery(selectuserProfile,
				new String[] { String.valueOf(user_email) });
		// With no matching row the method returns null. With several, each pass overwrites the
		// same model, so the last row's values are returned.
		if (cursor.moveToFirst()) {
			itemModel = new UserProfileModel();
			do {
				// A missing column makes getColumnIndex return -1 and the getter throw. The catch
				// keeps the fields set so far and moves on to the next row.
				try {
					itemModel.setUser_id(cursor.getInt(cursor
							.getColumnIndex(TableData.COMMUN_USERID)));

					itemModel.setEmail(cursor.getString(cursor
							.getColumnIndex(TableData.COMMUN_USEREMAIL)));

					itemModel.setFirstname(cursor.getString(cursor
							.getColumnIndex(TableData.COMMUN_USERFIRSTNAME)));

					itemModel.setLastname(cursor.getString(cursor
							.getColumnIndex(TableData.COMMUN_USERLASTNAME)));

					itemModel.setMobileNo(cursor.getString(cursor
							.getColumnIndex(TableData.COMMUN_USERMOBILENO)));
					itemModel.setMemberno(cursor.getString(cursor
							.getColumnIndex(TableData.COMMUN_USERMEMBERNO)));
					itemModel.setPolicyno(cursor.getString(cursor
							.getColumnIndex(TableData.COMMUN_USERPOLICYNO)));
					itemModel.setExpdate(cursor.getString(cursor
							.getColumnIndex(TableData.COMMUN_USEREXDATE)));
					itemModel
							.setHullMakeDescription(cursor
									.getString(cursor
											.getColumnIndex(TableData.COLUMN_USERHULLMAKEDESCRIPTION)));
					itemModel.setDob(cursor.getString(cursor
							.getColumnIndex(TableData.COLUMN_USERDOB)));
					itemModel
							.setMemberPostcode(cursor
									.getString(cursor
											.getColumnIndex(TableData.COLUMN_USERMEMBERPOSTCODE)));
					itemModel.setUserName(cursor.getString(cursor
							.getColumnIndex(TableData.COLUMN_USER_NAME)));
					itemModel
							.setProfileImagePath(cursor
									.getString(cursor
											.getColumnIndex(TableData.COLUMN_USER_PROFILEIMAGEPATH)));
					itemModel.setCmMemberType(cursor.getInt(cursor
							.getColumnIndex(TableData.COMMUN_CM_MEMBER_TYPE)));

				} catch (Exception e) {
					Log.e("cursor exception", "" + e);
					e.printStackTrace();
				}
			} while (cursor.moveToNext());
		} else {
			Log.e("cursor", "Data not found");
		}

		if (cursor != null) {
			cursor.close();
		}
		myDataBase.close();
		return itemModel;
	}

}
