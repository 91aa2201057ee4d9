package com.au.solvevex.helpers.helper;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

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

/**
 * Reloads the caller's talk groups into CommonVariables.globelTalkGroupObjList, staying on the
 * current screen (GetGroupListUserTask does the same and then opens the group list). As in the
 * sibling tasks, the app holds no address for the talk service, so the reply stays empty and the
 * list is left as it is.
 */
public class GetGroupListTask extends AsyncTask<String, Void, String> {
	private final FragmentActivity mActivity;
	private final boolean showProgress;
	private ProgressDialog _ProgressDialog;

	public GetGroupListTask(FragmentActivity mActivity, boolean showProgress) {
		this.mActivity = mActivity;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgress)
			_ProgressDialog = ProgressDialog.show(mActivity, "", "Loading...", true);
	}

	@Override
	protected String doInBackground(String... params) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "getgroup"));
		param.add(new BasicNameValuePair("user_id", CommonVariables.USER_ID));
		param.add(new BasicNameValuePair("user_type", CommonVariables.MUMBLE_USER_TYPE));
		param.add(new BasicNameValuePair("mode", CommonVariables.MUMBLE_USER_MODE));
		param.add(new BasicNameValuePair("group_code", PreferenceConfigration.getAppGroupCode(mActivity)));
		return "";
	}

	@Override
	protected void onPostExecute(String strResponce) {
		super.onPostExecute(strResponce);
		if (_ProgressDialog != null && _ProgressDialog.isShowing())
			_ProgressDialog.dismiss();
		if (strResponce == null || strResponce.length() == 0)
			return;
		try {
			JSONArray jArray = new JSONArray(strResponce);
			ArrayList<b_Contact_Group> groups = new ArrayList<b_Contact_Group>();
			for (int j = 0; j < jArray.length(); j++) {
				JSONObject json_data = jArray.getJSONObject(j);
				b_Contact_Group group = new b_Contact_Group();
				group.setGROUP_ID(json_data.getString(CommonVariables.GROUP_ID_RESPONSE));
				group.setGROUP_NAME(json_data.getString(CommonVariables.GROUP_NAME_RESPONSE));
				ArrayList<b_Contact_Group_User> users = new ArrayList<b_Contact_Group_User>();
				JSONArray jUserArray = json_data.getJSONArray("users");
				for (int k = 0; k < jUserArray.length(); k++) {
					JSONObject json_user = jUserArray.getJSONObject(k);
					b_Contact_Group_User user = new b_Contact_Group_User();
					user.setUSER_ID(json_user.getString(CommonVariables.USER_ID_RESPONSE));
					user.setUSER_TYPE(json_user.getString(CommonVariables.USER_TYPE_RESPONSE));
					user.setUSER_EMAIL(json_user.getString(CommonVariables.USER_EMAIL_RESPONSE));
					user.setUSER_FULL_NAME(json_user.getString(CommonVariables.USER_FULL_NAME_RESPONSE));
					String[] emailParts = user.getUSER_EMAIL().split("@");
					user.setUSER_NAME(emailParts.length > 0 ? emailParts[0] : user.getUSER_EMAIL());
					user.setUSER_GROUP_NAME(group.getGROUP_NAME());
					users.add(user);
				}
				group.setGroupUserList(users);
				groups.add(group);
			}
			CommonVariables.globelTalkGroupObjList = groups;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
