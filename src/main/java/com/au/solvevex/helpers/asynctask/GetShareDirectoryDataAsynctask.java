/*
 * Loads the bundled share_directory.json asset in the background and turns it into two flat,
 * sectioned lists: one of entries with an e-mail address and one of entries with a number. A
 * progress dialog is shown before loading and dismissed afterwards, and then the listener receives
 * both lists on the main thread. Each JSON key becomes a header row followed by its qualifying
 * entries, with keys in reverse string order. A header with no qualifying entries is dropped. Read
 * or parse failures are only logged, so the lists handed over may be partly filled, or null if the
 * asset could not be read.
 */
package com.au.solvevex.helpers.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.au.solvevex.helpers.models.ShareDirectoryModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShareDirectoryDataAsynctask extends AsyncTask<Void, Void, Void> {
	private ArrayList<ShareDirectoryModel> directoryList;
	/**
	 * Filled in doInBackground and read in onPostExecute; AsyncTask makes these writes visible to
	 * the main thread.
	 */
	public ArrayList<ShareDirectoryModel > mDirectoryEmailList;
	public ArrayList<ShareDirectoryModel > mDirectorySmsList;

	private Context mContext;
	private ProgressDialog mProgressDialog;

	private GetShareDirectoryDataAsynctaskResultListener callerReference;

	/**
	 * Called once loading ends, including after a failure.
	 */
	public interface GetShareDirectoryDataAsynctaskResultListener {
		void directoryDataReceiver(ArrayList<ShareDirectoryModel > mDirectoryEmailList, ArrayList<ShareDirectoryModel > mDirectorySmsList);
	}

	public GetShareDirectoryDataAsynctask(GetShareDirectoryDataAsynctaskResultListener callerReference, Context context) {
		this.callerReference = callerReference;
		mContext	= context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
		mProgressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			InputStream is = mContext.getAssets().open("share_directory.json");

			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String json = new String(buffer, "UTF-8");
			if (json != null && !json.isEmpty()) {
				mDirectoryEmailList   = new ArrayList<>();
				mDirectorySmsList	= new ArrayList<>();
				try {
					JSONObject jsonObject = new JSONObject(json);
					Iterator<?> keysListIterator = jsonObject.keys();

					ArrayList<String> keysList = new ArrayList<>();
					while (keysListIterator.hasNext()) {
						String key = (String) keysListIterator.next();
						keysList.add(key);
					}
					// Sorting and then reversing gives descending key order; for example, keys
					// "A", "C", "B" become "C", "B", "A".
					Collections.sort(keysList);
					Collections.reverse(keysList);
					// Email list: a header per key, followed by entries that have an e-mail address
					for (int k = 0; k < keysList.size(); k++) {
						String key = keysList.get(k);
						Log.e("key",key);
						JSONArray jsonArray = jsonObject.getJSONArray(key);
						// The header's index is the list size before it is added, and each child
						// records that index. For example, a first key with two e-mail entries
						// yields the header at index 0 and children at 1 and 2 that both point to
						// 0.
						int headerIndex = mDirectoryEmailList.size();
						// The child count starts as the full array length and is corrected below
						// to the number of entries that qualify.
						mDirectoryEmailList.add(new ShareDirectoryModel(key, null, null, null, true, false, jsonArray.length(), headerIndex));
						int childCount = 0;
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject subJsonObject = jsonArray.getJSONObject(i);
							// getString throws JSONException when a field is absent, which ends
							// the whole parse with the lists as built so far.
							if (!subJsonObject.getString("emailFromDirectory").isEmpty()) {
								childCount += 1;
								ShareDirectoryModel directoryModel = new ShareDirectoryModel(
										subJsonObject.getString("name"),
										subJsonObject.getString("work_call"),
										subJsonObject.getString("numberFromDirectory"),
										subJsonObject.getString("emailFromDirectory"),
										false, false, 0, headerIndex);
								mDirectoryEmailList.add(directoryModel);
							}
						}
						if (childCount == 0){
							// The header is the last element at this point, so removing it by
							// index leaves the earlier sections' indices unchanged.
							mDirectoryEmailList.remove(headerIndex);
						} else {
							mDirectoryEmailList.get(headerIndex).setNoOfChiled(childCount);
						}

					}

					// SMS list: a header per key, followed by entries that have a number
					for (int k = 0; k < keysList.size(); k++) {
						String key = keysList.get(k);
						JSONArray jsonArray = jsonObject.getJSONArray(key);
						int headerIndex = mDirectorySmsList.size();
						mDirectorySmsList.add(new ShareDirectoryModel(key, null, null, null, true, false, jsonArray.length(), headerIndex));
						int childCount = 0;
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject subJsonObject = jsonArray.getJSONObject(i);
							if (!subJsonObject.getString("numberFromDirectory").isEmpty()) {
								childCount += 1;
								ShareDirectoryModel directoryModel = new ShareDirectoryModel(
										subJsonObject.getString("name"),
										subJsonObject.getString("work_call"),
										subJsonObject.getString("numberFromDirectory"),
										subJsonObject.getString("emailFromDirectory"),
										false, false, 0, headerIndex);
								mDirectorySmsList.add(directoryModel);
							}
						}
						if (childCount == 0){
							mDirectorySmsList.remove(headerIndex);
						} else {
							mDirectorySmsList.get(headerIndex).setNoOfChiled(childCount);
						}
					}

				} catch (JSONException e) {
					Log.e("" ,"Exceptione / GetDirectoryDataAsynctask / onPostExecute : " + e);
				}
			}
		} catch (IOException e) {
			Log.e("" ,"IOException / GetDirectoryDataAsynctask / doInBackground : " + e);
		}

		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		mProgressDialog.dismiss();
		callerReference.directoryDataReceiver(mDirectoryEmailList,mDirectorySmsList);
	}

}
