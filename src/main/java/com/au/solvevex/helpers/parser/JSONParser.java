/*
 * Decodes JSON web responses whose payload sits as a string under the key "d": each method parses
 * the outer object, takes that string and has Gson build the model from it. A JSONException is
 * printed and gives null, and a response without "d" gives null with nothing logged. Gson's
 * JsonSyntaxException is unchecked and not caught here, so it reaches the caller.
 */
package com.au.solvevex.helpers.parser;

import com.au.solvevex.helpers.chat.model.ForgotPasswordModel;
import com.au.solvevex.helpers.models.AuthDetailsForUserModal;
import com.au.solvevex.helpers.models.DirectoryModel;
import com.au.solvevex.helpers.models.b_update_user_Detail;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	public AuthDetailsForUserModal parseAuthDetails(String strResponse) {
		AuthDetailsForUserModal mAuthDetailsForUserModal = null;
		try {
			JSONObject jObject = new JSONObject(strResponse);
			if (jObject.has("d")) {
				String jString = jObject.getString("d");
				Gson gson = new Gson();
				mAuthDetailsForUserModal = gson.fromJson(jString.toString(),
						AuthDetailsForUserModal.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mAuthDetailsForUserModal;
	}

	public ForgotPasswordModel parseForgotPassword(String strResponse) {
		ForgotPasswordModel mForgotPasswordModel = null;
		try {
			JSONObject jObject = new JSONObject(strResponse);
			if (jObject.has("d")) {
				String jString = jObject.getString("d");
				Gson gson = new Gson();
				mForgotPasswordModel = gson.fromJson(jString.toString(),
						ForgotPasswordModel.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mForgotPasswordModel;
	}

	public List<DirectoryModel> parseDirectoryDetails(String strResponse) {
		List<DirectoryModel> list = null;
		try {
			JSONObject jObject = new JSONObject(strResponse);
			if (jObject.has("d")) {
				String jString = jObject.getString("d");
				// Here the "d" text must itself be a JSON object, whose "Data" value is read as a
				// string holding a JSON array.
				JSONObject jObjectData = new JSONObject(jString);
				if (jObjectData.has("Data")) {
					jString = jObjectData.getString("Data");
					Gson gson = new Gson();
					// Arrays.asList gives a fixed-size list backed by the array: set works, but
					// add and remove throw UnsupportedOperationException. For example, a Data
					// value of "[{...},{...}]" yields a list of two DirectoryModel.
					list = Arrays.asList(gson.fromJson(
							jString.toString(), DirectoryModel[].class));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public b_update_user_Detail parseUserDetails(String strResponse) {
		b_update_user_Detail list = null;
		try {
			JSONObject jObject = new JSONObject(strResponse);
			if (jObject.has("d")) {
				String jString = jObject.getString("d");
				// Throws JSONException if "d" is not a JSON object
				new JSONObject(jString);
				Gson gson = new Gson();
				// Reached only when the check above succeeded, so a "d" that is not object text
				// leaves the result null.
				list = gson.fromJson(
						jString.toString(), b_update_user_Detail.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
