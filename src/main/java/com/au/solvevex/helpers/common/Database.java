/*
 * Stores UserModel objects as Gson JSON strings in SnappyDB, keyed by the user's rego key. Each
 * call opens the store, does one read or write, and closes it in finally.
 */
package com.au.solvevex.helpers.common;

import android.content.Context;

import com.au.solvevex.helpers.models.UserModel;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

public class Database {

    /**
     * Any SnappyDB failure is swallowed, which leaves the caller with the new empty UserModel
     * created below.
     */
    public static UserModel getUserDetails(Context context, String regoKey) {
        UserModel entity = new UserModel();
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(context);
            Gson gson = new Gson();
            entity = gson.fromJson(snappydb.get(regoKey), UserModel.class);
        } catch (SnappydbException e) {

        } finally {
            if (snappydb != null) {
                try {
                    snappydb.close();
                } catch (SnappydbException e) {

                }
            }
        }
        return entity;
    }

    public static void setUserDetails(Context context, UserModel entity) {
        DB snappydb = null;
        try {
            snappydb = DBFactory.open(context);
            Gson gson = new Gson();
            String sentity = gson.toJson(entity);
            // Writing under an existing rego key replaces that user's earlier JSON.
            snappydb.put(entity.getRegoKey(), sentity);
        } catch (SnappydbException e) {

        } finally {
            if (snappydb != null) {
                try {
                    snappydb.close();
                } catch (SnappydbException e) {

                }
            }
        }

    }

}
