/*
 * Unwraps a JSON reply whose payload is a string under key d and maps that string with Gson onto a
 * VerifyLoginByAuthTokenModal. It returns null when d is absent or the outer text is not valid
 * JSON.
 */
package com.au.solvevex.helpers.parser;

import com.au.solvevex.helpers.models.VerifyLoginByAuthTokenModal;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyLoginByAuthTokenParser {

	public VerifyLoginByAuthTokenModal parserJsonData(String strResponse)
	{
		VerifyLoginByAuthTokenModal mVerifyLoginByAuthTokenModal = null;
		
		try{
			JSONObject jObject = new JSONObject(strResponse);
			if(jObject.has("d"))
			{
				String jString = jObject.getString("d");
				Gson gson = new Gson();
				
				mVerifyLoginByAuthTokenModal = gson.fromJson(jString.toString(), VerifyLoginByAuthTokenModal.class);
			}
			
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mVerifyLoginByAuthTokenModal;
	}
	
}
