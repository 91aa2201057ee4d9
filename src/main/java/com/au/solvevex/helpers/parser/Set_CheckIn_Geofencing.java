package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_login;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class Set_CheckIn_Geofencing {
	private String xmlResponse;
	private b_login objDetails;

	public Set_CheckIn_Geofencing(String xmlResponse) {
		this.xmlResponse = xmlResponse;
	}

	public b_login Get_CheckIn_Detail() {

		try {
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			int eventCode = xmlpull.getEventType();
			objDetails = null;

			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.START_TAG:

					// Fields are read only after SetAutoCheckinResult has started. If that element
					// never appears, the method returns null.
					if ("SetAutoCheckinResult".equals(xmlpull.getName())) {
						objDetails = new b_login();
						Log.e("XML", "ChildMaster");
					} else if (objDetails != null) {
						
						if ("IsSuccess".equals(xmlpull.getName())) {
							objDetails
									.setIsSuccess(Boolean.parseBoolean(Html
											.fromHtml(xmlpull.nextText())
											.toString()));
						} else if ("ErrorMessage".equals(xmlpull.getName())) {
							objDetails.setErrorMessage(Html.fromHtml(
									xmlpull.nextText()).toString());
						}
											
					}
					break;
				}

				eventCode = xmlpull.next();
			}

		} catch (Exception e) {
			// A parse failure is logged, and whatever was filled in before it is returned.
			Log.e("XML", "Failed to parse SetAutoCheckinResult reply", e);

		}
		return objDetails;
	}
}
