/*
 * Saves, reads and deletes string values in the SnappyDB key-value store. Each call opens the
 * store afresh and closes it in a finally block, so a failed put, get or del still releases it.
 * Every exception is swallowed, so a failed save or delete leaves no trace. getDbString returns an
 * empty string both for a missing key and for any failure.
 */
package com.au.solvevex.helpers.db;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;

public class Snappy {
    public static final String alertKey = "clickedAlert";

    public static void saveDbString(Context context, final String key, final String saveString){
        try {
            final DB snappydb = DBFactory.open(context);
            try {
                snappydb.put(key, saveString);
            } finally {
                snappydb.close();
            }
        }catch (Exception e){}
    }

    public static String getDbString(Context context, final String key){
        String response="";
        try{
            final DB snappydb = DBFactory.open(context);
            try {
                if(snappydb.exists(key)){
                    response=snappydb.get(key);
                }
            } finally {
                snappydb.close();
            }
        }catch (Exception e){}
        return response;
    }

    public static void deleteDbString(Context context, final String key){
        try{
            final DB snappydb = DBFactory.open(context);
            try {
                if(snappydb.exists(key)){
                    snappydb.del(key);
                }
            } finally {
                snappydb.close();
            }
        }catch (Exception e){}
    }
}
