/*
 * Parses a JSON response whose "d" key holds a JSON string, and turns that string with Gson into a
 * b_Registration.
 */
package com.au.solvevex.helpers.parser;

import com.au.solvevex.helpers.models.b_Registration;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Register2Parser {
	
	/**
	 * The declared return type is Object, so callers cast the result to b_Registration. It is null
	 * when "d" is missing or the outer JSON is malformed.
	 */
	public Object parserJsonData(String strResponse) {
		b_Registration mRegistration = null;
		try {
			JSONObject jObject = new JSONObject(strResponse);
			if (jObject.has("d")) {
				String jString = jObject.getString("d");
				Gson gson = new Gson();
				mRegistration = gson.fromJson(jString.toString(),
						b_Registration.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRegistration;
	}
}
