package com.au.solvevex.helpers.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.au.solvevex.helpers.common.CommonMethods;

import java.util.HashMap;

/**
 * Sends one JSON request to a web service method off the UI thread and hands the reply body to
 * the listener on the UI thread, tagged with the caller's request code. The body goes out as a
 * POST with Content-Type application/json; charset=utf-8 (every caller passes method code 2, no
 * parameters and no progress dialog). The listener gets the body, or an empty or null string when
 * the request failed.
 */
public class HttpRequestUtility extends AsyncTask<String, Void, String> {

	/**
	 * Implemented by the screens that send requests. response_code is the request code the
	 * request was made with, so one listener can tell its requests apart.
	 */
	public interface HttpRequestResponseListener {
		void callBackHttpRequest(String strResponse, int response_code);
	}

	private String jsonBody;
	private String url;
	private int requestCode;
	private HttpRequestResponseListener listener;

	public HttpRequestUtility(HashMap<String, String> parameters, String jsonBody, String url, int method,
			int requestCode, Context context, HttpRequestResponseListener listener, boolean showProgress) {
		this.jsonBody = jsonBody;
		this.url = url;
		this.requestCode = requestCode;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... unused) {
		try {
			// CommonMethods.post returns "" when the request fails.
			return CommonMethods.post(url, jsonBody);
		} catch (Exception e) {
			Log.e("HttpRequestUtility", "Request to " + url + " failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		listener.callBackHttpRequest(result, requestCode);
	}
}
