/*
 * Fetches the users for the app's group code and shows them in the given ListView, with each
 * user's checked flag set to false. doInBackground builds the request fields and sets strResponce.
 * onPostExecute dismisses the progress dialog, parses the JSON array into SetGroupUser objects in
 * the shared CommonVariables.arrGetAllGroupUser, and binds a SetGroupAdaptor over that list
 * together with the position given to the constructor.
 */
package com.au.solvevex.helpers.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.SetGroupUser;
import com.au.solvevex.helpers.parser.SetGroupAdaptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupUserSinking extends AsyncTask<String, Integer, String> {
	Context mContext;
	public ProgressDialog _ProgressDialog;
	SetGroupAdaptor _ListAdapter;
	/**
	 * Passed unchanged to SetGroupAdaptor.
	 */
	private int position;
	public ServiceHandler service;
	/**
	 * Public, so code holding the task can read the response text after it finishes.
	 */
	public String strResponce = null;
	private ListView lstView;
	/**
	 * The ListView is stored for later and is touched only in onPostExecute, which runs on the UI
	 * thread.
	 */
	public GetGroupUserSinking(Context comContext,ListView lstView,int pos){
		this.position = pos;
		this.mContext = comContext;
		service = new ServiceHandler();
		this.lstView = lstView;
	}

	@Override
	protected String doInBackground(String... params) {
		// This request carries only the action, mode and group code, with no user id.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "users"));
		param.add(new BasicNameValuePair("mode", CommonVariables.MUMBLE_USER_MODE));
		param.add(new BasicNameValuePair("group_code",PreferenceConfigration.getAppGroupCode(mContext)));
		strResponce  = "";
		System.out.println("background responce ="+ strResponce);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		_ProgressDialog = ProgressDialog.show(mContext, "", "Please wait...", true);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(_ProgressDialog!=null && _ProgressDialog.isShowing()){
			_ProgressDialog.dismiss();
		}
		// A null or empty response leaves both the shared list and the ListView as they were.
		if(strResponce !=null && strResponce.length()>0){
			try {
				JSONArray json = new JSONArray(strResponce);
				if(json.length()<0){
					CommonMethods.callIntentSingleClass("Responce field !");
				}else{
					// The list is rebuilt from scratch on each run, so code that kept a reference
					// to the previous list still sees the old contents.
					CommonVariables.arrGetAllGroupUser = new ArrayList<SetGroupUser>();
					CommonVariables.arrGetAllGroupUser.clear();
					for(int i=0;i<json.length();i++){
						JSONObject jObject = json.getJSONObject(i);
						SetGroupUser group = new SetGroupUser();
						// The user name is the email text before the first '@'; an email made only
						// of '@' characters splits into an empty array, and the full email is then
						// used instead.
						String[] strArray = jObject.getString(CommonVariables.USER_EMAIL_RESPONSE).split("@");
						if(strArray.length>0){
							group.setUSER_NAME(strArray[0]);
						}else{
							group.setUSER_NAME(jObject.getString(CommonVariables.USER_EMAIL_RESPONSE));
						}
						group.setUSER_ID(jObject.getString(CommonVariables.USER_ID_RESPONSE));
						group.setEMAIL(jObject.getString(CommonVariables.USER_EMAIL_RESPONSE));
						group.setUSER_Full_NAME(jObject.getString(CommonVariables.USER_FULL_NAME_RESPONSE));
						group.setCHECKED(false);
						CommonVariables.arrGetAllGroupUser.add(group);
					}
				}
				// If parsing throws, this line is skipped, so no adapter is set and the list keeps
				// whatever it showed before.
				_ListAdapter = new SetGroupAdaptor(mContext,position, CommonVariables.arrGetAllGroupUser);
				lstView.setAdapter(_ListAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
