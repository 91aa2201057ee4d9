/*
 * Reads the "d" string from a JSON response and maps it with Gson to a b_Registration_Detail.
 */
package com.au.solvevex.helpers.parser;

import com.au.solvevex.helpers.models.b_Registration_Detail;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationDetailsParser {

	public b_Registration_Detail parserJsonData(String strResponse) {
		b_Registration_Detail mRegistrationDetailsModal = null;
		try {
			JSONObject jObject = new JSONObject(strResponse);
			// Without "d", or with malformed outer JSON, the result stays null. Gson syntax errors
			// in the "d" text are not caught and reach the caller.
			if (jObject.has("d")) {
				String jString = jObject.getString("d");
				Gson gson = new Gson();
				mRegistrationDetailsModal = gson.fromJson(jString.toString(),
						b_Registration_Detail.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRegistrationDetailsModal;
	}
}
