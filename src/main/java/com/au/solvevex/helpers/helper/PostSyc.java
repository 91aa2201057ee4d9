/*
 * Posts a group's name and member ids as a multipart form under a caller-chosen action, then
 * reloads the group list. The constructor stores the action in CommonVariables.ADD_GROUP_ACTION.
 * doInBackground reads that action together with the group name and member ids, which also come
 * from CommonVariables, so those shared fields must be set before execute. The endpoint URL is the
 * first execute argument. onPostExecute shows the server's Status text for error code "101" and
 * otherwise starts GetGroupListUserTask.
 */
package com.au.solvevex.helpers.helper;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostSyc extends AsyncTask<String, Integer, String> {
	public ProgressDialog _ProgressDialog;
	FragmentActivity mActivity = null;
	String strEdit = "";
	JSONArray jsonArray = null;
	/**
	 * The action goes into a shared static rather than into this task, so no other caller may
	 * change it until this task's doInBackground has read it.
	 */
	public PostSyc(FragmentActivity mActivity,String Action){
		CommonVariables.ADD_GROUP_ACTION = Action;
		this.mActivity = mActivity;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		_ProgressDialog = ProgressDialog.show(mActivity, "", "Please wait...",true);
	}
	@Override
	protected String doInBackground(String... params) {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Connect and read timeouts come from CommonVariables; hitting either one is reported
			// as the string "ConnectTimeoutException".
			HttpConnectionParams.setConnectionTimeout(httpParameters, CommonVariables.timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, CommonVariables.timeoutSocket);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			// params[0] is the endpoint URL; calling execute with no argument throws
			// ArrayIndexOutOfBoundsException, which the generic catch logs before the task returns
			// an empty string.
			HttpPost post = new HttpPost(params[0]);
			MultipartEntity mpEntity = new MultipartEntity();
			mpEntity.addPart("action",new StringBody(CommonVariables.ADD_GROUP_ACTION, Charset.forName("UTF-8")));
			mpEntity.addPart("mode",new StringBody(CommonVariables.MUMBLE_USER_MODE, Charset.forName("UTF-8")));
			mpEntity.addPart("group_name",new StringBody(CommonVariables.ADD_GROUP_NAME, Charset.forName("UTF-8")));
			mpEntity.addPart("group_code",new StringBody(PreferenceConfigration.getAppGroupCode(mActivity),Charset.forName("UTF-8")));
			// When no ids are set, an empty JSON array "[]" is sent, so the request always
			// contains a user_id_array part.
			if(CommonVariables.arrADD_GROUP_USER_ID != null)
			{
				jsonArray = new JSONArray(CommonVariables.arrADD_GROUP_USER_ID);
				mpEntity.addPart("user_id_array", new StringBody(jsonArray.toString(),Charset.forName("UTF-8")));
			}else{
				jsonArray = new JSONArray("[]");
				mpEntity.addPart("user_id_array", new StringBody(jsonArray.toString(),Charset.forName("UTF-8")));
			}
			post.setEntity(mpEntity);
			HttpResponse response = httpClient.execute(post);
			HttpEntity resEntity = response.getEntity();
			// The whole response body is read as text and handed to onPostExecute as its argument.
			String strResponce = EntityUtils.toString(resEntity);
			System.out.println("post strResponce =" + strResponce);
			return strResponce;
		}catch (ConnectTimeoutException | SocketTimeoutException e) {
			return "ConnectTimeoutException";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}
		// Any other failure returns an empty string, which onPostExecute skips.
		return "";
	}
	@Override
	protected void onPostExecute(String strResponce) {
		super.onPostExecute(strResponce);

		if(_ProgressDialog != null && _ProgressDialog.isShowing())
		{
			_ProgressDialog.dismiss();
		}
		if(strResponce != null && strResponce.length()>0){
			try {
				JSONObject json = new JSONObject(strResponce);
				// Only error code "101" shows the server's Status text; any other JSON object,
				// with or without an error code, counts as success and reloads the groups.
				if(json.has("error code") && json.getString("error code").equals("101")){
					CommonMethods.callIntentSingleClass(json.getString("Status"));
				}else{
					// The reload runs as a new task with its own progress dialog, and it switches
					// to the group list only when at least one group comes back.
					new GetGroupListUserTask(mActivity).execute();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
