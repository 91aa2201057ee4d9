package com.au.solvevex.helpers.helper;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

/**
 * Reloads the caller's talk groups, staying on the current screen (GetGroupListUserTask does the
 * same and then opens the group list). As in the sibling tasks, the app holds no address for the
 * talk service, so the reply stays empty and CommonVariables.globelTalkGroupObjList is left as it is.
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
		return "";
	}

	@Override
	protected void onPostExecute(String strResponce) {
		super.onPostExecute(strResponce);
		if (_ProgressDialog != null && _ProgressDialog.isShowing())
			_ProgressDialog.dismiss();
	}
}
