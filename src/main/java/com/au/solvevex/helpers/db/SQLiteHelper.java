/*
 * Wraps one SQLiteDatabase opened through a private SQLiteOpenHelper subclass whose create and
 * upgrade hooks are empty. Every table therefore has to be made later with createTableIfNotExists
 * or execSQL. open must run first, because db stays null until it succeeds. Before that,
 * checkTableExists, createTableIfNotExists and rawQuery throw, while execSQL and close only print
 * the error. checkDbAvailable and the three state queries all read the same handle.
 */
package com.au.solvevex.helpers.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper {
    protected SQLiteDatabase db = null;
    private static final String TAG = "SQLiteAdapter";
    private Context context = null;
    private DatabaseHelper dbHelper = null;

    public SQLiteHelper(Context context) {
        this.context = context;
    }

    public void open(String databaseName) {
        try {
            if (dbHelper == null) {
                // Only the name from the first call is used; later calls keep this helper and
                // ignore whatever name they pass. Version 1 with empty onCreate and onUpgrade
                // means no schema work happens on open.
                dbHelper = new DatabaseHelper(this.context, databaseName, null, 1);
                db = dbHelper.getWritableDatabase();
                db.setLockingEnabled(true);
            }
            // Reopens after close(): closing the helper closes db, so isOpen() turns false and
            // getWritableDatabase returns a fresh handle from the same helper.
            if (!db.isOpen()) {
                db = dbHelper.getWritableDatabase();
                db.setLockingEnabled(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void execSQL(String sql) {
        try {
            this.db.execSQL(sql);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            dbHelper.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean checkTableExists(String tableName) {
        Cursor cur = null;
        try {
            String COUNT_TABLE_ROWS = "SELECT COUNT(*) FROM sqlite_master where type='table' and name=?";
            // The name is bound as a parameter, and sqlite_master compares it exactly. A table
            // created as "groupList" is found for "groupList" but not for "grouplist". COUNT(*)
            // always yields one row, either 1 or 0, so moveToNext always lands on a row.
            cur = db.rawQuery(COUNT_TABLE_ROWS, new String[]{tableName});
            if (cur == null) {
                return false;
            }
            cur.moveToNext();
            int data = cur.getInt(0);
            if (0 == data) {
                return false;
            }
            return true;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
        }
    }

    public void createTableIfNotExists(String tableName, String createTable) {
        if (!checkTableExists(tableName)) {
            db.execSQL(createTable);
        }
    }

    /**
     * The returned cursor belongs to the caller, who must close it; this class keeps no reference
     * to it.
     */
    public Cursor rawQuery(String query, String[] selectionArgs) {
        return db.rawQuery(query, selectionArgs);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String databaseName,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, databaseName, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

    //block while db busy
    public void checkDbAvailable() {
        // Locks on the TAG string literal, so all instances share one lock. Polls every 100 ms
        // until the database is closed or no other thread holds its lock. An interrupt only cuts one
        // sleep short.
        synchronized (TAG) {
            do {
                // A database that is free on the first check returns at once without sleeping.
                // Once db is closed, the loop stops after the current pass even if it was still
                // locked.
                if (isDbLockedByOtherThreads()) {
                    try {
                        Log.d(TAG, "DbBusy wait for availabality");
                        Thread.sleep(100);
                    } catch (InterruptedException ie) {
                    }
                }
            } while(isOpen() && isDbLockedByOtherThreads());
        }
        Log.d(TAG, "DbAvailable");
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    public boolean isDbLockedByCurrentThread() {
        return db != null && db.isDbLockedByCurrentThread();
    }

    public boolean isDbLockedByOtherThreads() {
        return db != null && db.isDbLockedByOtherThreads();
    }
}
