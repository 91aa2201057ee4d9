/*
 * Pulls the IsSuccess and ErrorMessage values out of an XML response into one Response object,
 * matching those tag names at any depth. If a tag occurs more than once, the last value read wins.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Xml;

import com.au.solvevex.helpers.models.Response;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RadarMapResponceParser {
	private String xmlResponse;
	/**
	 * Created in the constructor and returned by every call, so a second call fills the same
	 * object again.
	 */
	private Response mResponse;

	public RadarMapResponceParser(String xmlResponse) {
		this.xmlResponse = xmlResponse;
		mResponse = new Response();
	}

	public Response getReponseData() {
		try {
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			int eventCode = xmlpull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {

				case XmlPullParser.START_DOCUMENT:
				case XmlPullParser.START_TAG:
					String xp = xmlpull.getName();
					if ("IsSuccess".equals(xp)) {
						String xpnt = xmlpull.nextText();
						// Boolean.parseBoolean yields true only for "true" in any letter case.
						mResponse.setIsSuccess(Boolean.parseBoolean(Html.fromHtml(xpnt).toString()));
					} else if ("ErrorMessage".equals(xp)) {
						String xpnt = xmlpull.nextText();
						mResponse.setErrorMessage(Html.fromHtml(xpnt).toString());
					}
					break;

				case XmlPullParser.END_TAG:

					break;
				}
				eventCode = xmlpull.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Parse errors are printed, and any fields read before the error stay set.
		return mResponse;
	}
}
