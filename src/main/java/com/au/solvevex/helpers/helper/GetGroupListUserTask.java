/*
 * Loads the current user's groups and their members for the app's group code, rebuilds the shared
 * group list in CommonVariables, and then shows the group list screen. onPreExecute shows a
 * progress dialog on the UI thread. doInBackground builds the form fields and sets strResponce.
 * onPostExecute dismisses the dialog and parses that text into b_Contact_Group objects, each
 * holding its b_Contact_Group_User members, and finishClass then swaps in GroupListScreen.
 * strResponce is the only state passed from the background step to the UI step.
 */
package com.au.solvevex.helpers.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.au.solvevex.R;
import com.au.solvevex.fragments.groups.GroupListScreen;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.b_Contact_Group;
import com.au.solvevex.helpers.models.b_Contact_Group_User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupListUserTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog _ProgressDialog;
    Context mContext;
    FragmentActivity mActivity;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute only after
     * doInBackground returns, so the two steps never touch it at the same time.
     */
    String strResponce;
    ServiceHandler service;
    /**
     * Reassigned on each parsing pass, so after parsing it holds only the last group or user
     * built.
     */
    b_Contact_Group groupListObj;
    b_Contact_Group_User groupUserListObj;

    /**
     * The activity is both the dialog's context and the owner of the fragment manager used in
     * finishClass, so it must still be attached when the task finishes.
     */
    public GetGroupListUserTask(FragmentActivity mActivity) {
        this.mContext = mActivity;
        this.mActivity = mActivity;
        service = new ServiceHandler();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The request is identified by the action name, the current user's id, type and mode from
        // CommonVariables, and the group code saved in preferences.
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("action", "getgroup"));
        param.add(new BasicNameValuePair("user_id", CommonVariables.USER_ID));
        param.add(new BasicNameValuePair("user_type", CommonVariables.MUMBLE_USER_TYPE));
        param.add(new BasicNameValuePair("mode", CommonVariables.MUMBLE_USER_MODE));
        param.add(new BasicNameValuePair("group_code", PreferenceConfigration.getAppGroupCode(mActivity)));
        strResponce = "";
        System.out.println("Data show strResponce =" + strResponce);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Covers the screen with an indeterminate spinner until onPostExecute dismisses it.
        _ProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The dialog is dismissed before any checks, so it closes even when the response is empty
        // or fails to parse.
        if (_ProgressDialog != null && _ProgressDialog.isShowing()) {
            _ProgressDialog.dismiss();
        }
        // A null or empty response leaves the shared group list untouched and keeps the current
        // screen.
        if (strResponce != null && strResponce.length() > 0) {
            try {
                JSONArray jArray = new JSONArray(strResponce);
                // The shared list is replaced before parsing, so a JSONException part-way through
                // leaves only the groups completed before it.
                CommonVariables.globelTalkGroupObjList = new ArrayList<b_Contact_Group>();
                CommonVariables.globelTalkGroupObjList.clear();
                for (int j = 0; j < jArray.length(); j++) {
                    // Each group gets a fresh member list, so members never carry over from one
                    // group to the next.
                    ArrayList<b_Contact_Group_User> arrGroupUser = new ArrayList<b_Contact_Group_User>();
                    JSONObject json_data = jArray.getJSONObject(j);
                    groupListObj = new b_Contact_Group();
                    groupListObj.setGROUP_ID(json_data.getString(CommonVariables.GROUP_ID_RESPONSE));
                    String strGName = json_data.getString(CommonVariables.GROUP_NAME_RESPONSE);
                    groupListObj.setGROUP_NAME(strGName);
                    // Every group object must have a "users" array; if the key is missing,
                    // JSONException ends parsing for this group and all later ones.
                    JSONArray jUserArray = json_data.getJSONArray("users");
                    for (int k = 0; k < jUserArray.length(); k++) {
                        JSONObject json_data1 = jUserArray.getJSONObject(k);
                        groupUserListObj = new b_Contact_Group_User();
                        groupUserListObj.setUSER_TYPE(json_data1.getString(CommonVariables.USER_TYPE_RESPONSE));
                        groupUserListObj.setUSER_ID(json_data1.getString(CommonVariables.USER_ID_RESPONSE));
                        String strUserName = json_data1.getString(CommonVariables.USER_EMAIL_RESPONSE);
                        groupUserListObj.setUSER_EMAIL(strUserName);
                        groupUserListObj.setUSER_FULL_NAME(json_data1.getString(CommonVariables.USER_FULL_NAME_RESPONSE));
                        // The user name is the email text before the first '@', so "abc@def" gives
                        // "abc"; a value made only of '@' characters splits into an empty array,
                        // and the else branch then keeps the whole string.
                        String[] strArray = strUserName.split("@");
                        if (strArray.length > 0) {
                            groupUserListObj.setUSER_NAME(strArray[0]);
                        } else {
                            groupUserListObj.setUSER_NAME(strUserName);
                        }
                        // Each member records its group's name, so a user who belongs to two
                        // groups appears as two separate objects.
                        groupUserListObj.setUSER_GROUP_NAME(strGName);
                        groupUserListObj.setUSER_STATUS("3");
                        arrGroupUser.add(groupUserListObj);
                    }
                    groupListObj.setGroupUserList(arrGroupUser);
                    // A group is added only after all of its members parse, so one bad member
                    // drops the whole group and every group after it.
                    CommonVariables.globelTalkGroupObjList.add(groupListObj);
                }
                // Called once after all groups are parsed. An empty array commits no
                // transaction.
                if (jArray.length() > 0) {
                    finishClass();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces whatever fills content_frame with a new GroupListScreen titled "Groups", using the
     * slide-back animations; commit schedules the change rather than running it at once, and it
     * throws IllegalStateException if the activity has already saved its state.
     */
    public void finishClass() {
        Bundle data = new Bundle();
        data.putString("Title", "Groups");
        Fragment mFragment = new GroupListScreen();
        mFragment.setArguments(data);
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
        fragmentTranjection.setCustomAnimations(R.anim.slide_back_in, R.anim.slide_back_out);
        fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
    }
}
