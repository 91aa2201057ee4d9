package com.au.solvevex.helpers.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.au.solvevex.helpers.common.CommonMethods;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one JSON request to a web service method off the UI thread and hands the reply body to
 * the listener on the UI thread, tagged with the caller's request code. The body goes out as a
 * POST with Content-Type application/json; charset=utf-8 (method code 2, the only one the app
 * uses). Any parameters are added to the URL as a query string. The listener gets the body, or an
 * empty or null string when the request failed.
 */
public class HttpRequestUtility extends AsyncTask<String, Void, String> {

	/** Method code of a JSON POST. */
	public static final int POST = 2;

	/**
	 * Implemented by the screens that send requests. response_code is the request code the
	 * request was made with, so one listener can tell its requests apart.
	 */
	public interface HttpRequestResponseListener {
		void callBackHttpRequest(String strResponse, int response_code);
	}

	private HashMap<String, String> parameters;
	private String jsonBody;
	private String url;
	private int method;
	private int requestCode;
	private Context mContext;
	private HttpRequestResponseListener listener;
	private boolean showProgress;
	private ProgressDialog progressDialog;

	public HttpRequestUtility(HashMap<String, String> parameters, String jsonBody, String url, int method,
			int requestCode, Context context, HttpRequestResponseListener listener, boolean showProgress) {
		this.parameters = parameters;
		this.jsonBody = jsonBody;
		this.url = url;
		this.method = method;
		this.requestCode = requestCode;
		this.mContext = context;
		this.listener = listener;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgress)
			progressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
	}

	@Override
	protected String doInBackground(String... unused) {
		if (method != POST) {
			Log.e("HttpRequestUtility", "Unsupported method code " + method + " for " + url);
			return null;
		}
		try {
			// CommonMethods.post returns "" when the request fails.
			return CommonMethods.post(urlWithParameters(), jsonBody);
		} catch (Exception e) {
			Log.e("HttpRequestUtility", "Request to " + url + " failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (listener != null)
			listener.callBackHttpRequest(result, requestCode);
	}

	private String urlWithParameters() throws Exception {
		if (parameters == null || parameters.isEmpty())
			return url;
		StringBuilder sb = new StringBuilder(url);
		String separator = !url.contains("?") ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&";
		for (Map.Entry<String, String> e : parameters.entrySet()) {
			sb.append(separator).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			separator = "&";
		}
		return sb.toString();
	}
}
