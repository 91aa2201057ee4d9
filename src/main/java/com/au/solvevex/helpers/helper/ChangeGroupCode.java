package com.au.solvevex.helpers.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.interfaces.PushToTalkCallback;

/**
 * Moves the talk groups over to the group code just stored: the groups of the old code are
 * dropped and marked for reloading, then the callback gets the new code. It closes the progress
 * dialog that the group-code check left open.
 */
public class ChangeGroupCode extends AsyncTask<String, Void, String> {
	private final Activity mActivity;
	private final ProgressDialog progressDialog;
	private PushToTalkCallback callback;

	public ChangeGroupCode(Activity mActivity, ProgressDialog progressDialog) {
		this.mActivity = mActivity;
		this.progressDialog = progressDialog;
	}

	public void setCallback(PushToTalkCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		CommonVariables.globelTalkGroupObjList = null;
		CommonVariables.arrGetAllGroupUser = null;
		CommonVariables._isGroupChanged = true;
		return PreferenceConfigration.getAppGroupCode(mActivity);
	}

	@Override
	protected void onPostExecute(String groupCode) {
		super.onPostExecute(groupCode);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (callback != null)
			callback.requestPushToTalkCallback(groupCode);
	}
}
