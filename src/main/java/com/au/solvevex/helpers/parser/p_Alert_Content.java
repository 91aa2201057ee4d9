/*
 * Parses the XML reply for a single alert into a b_Alert_Content in one forward pass of a pull
 * parser. Child tags are read only once the AlertContent element has started, so their order after
 * that tag does not matter. If the element never appears, the result stays null.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_Alert_Content;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_Alert_Content {
	private String xmlResponse;
	private b_Alert_Content objParsingDetails;

	public p_Alert_Content(String xmlResponse) {
		this.xmlResponse = xmlResponse;
	}

	public b_Alert_Content get_Alert_Content() {

		try {
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			int eventCode = xmlpull.getEventType();
			objParsingDetails = null;

			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.START_TAG:

					// Creating the object here is what switches on reading of the inner tags
					// below. A repeated AlertContent tag would start a fresh object and drop the
					// earlier values.
					if ("AlertContent".equals(xmlpull.getName())) {
						objParsingDetails = new b_Alert_Content();
						Log.e("XML", "ChildMaster");
					} else if (objParsingDetails != null) {
						// for inner tags
						if ("IsSuccess".equals(xmlpull.getName())) {
							// Html.fromHtml turns entities such as &amp; into plain characters and
							// strips markup before the text is stored.
							objParsingDetails
									.setIsSuccess(Boolean.parseBoolean(Html
											.fromHtml(xmlpull.nextText())
											.toString()));
						} else if ("ErrorMessage".equals(xmlpull
								.getName())) {
							objParsingDetails.setErrorMessage(Html.fromHtml(
									xmlpull.nextText()).toString());
						} else if ("AlertKey".equals(xmlpull
								.getName())) {
							objParsingDetails.setAlertKey(Html.fromHtml(
									xmlpull.nextText()).toString());
						} else if ("DateSentUTC".equals(xmlpull
								.getName())) {
							objParsingDetails.setDateSentUTC(Html.fromHtml(
									xmlpull.nextText()).toString());
						} else if ("Subject"
								.equals(xmlpull.getName())) {
							objParsingDetails.setSubject(Html.fromHtml(
									xmlpull.nextText()).toString());
						} else if ("Url".equals(xmlpull.getName())) {
							objParsingDetails.setUrl(Html.fromHtml(
									
									xmlpull.nextText()).toString());
						} else if ("TextForSms".equals(xmlpull
								.getName())) {
							objParsingDetails.setTextForSms(Html.fromHtml(
									xmlpull.nextText()).toString());
						} else if ("TextForTweet".equals(xmlpull
								.getName())) {
							objParsingDetails.setTextForTweet(Html.fromHtml(
									xmlpull.nextText()).toString());
						} else if ("TextForWeb".equals(xmlpull
								.getName())) {
							// TextForWeb and TextForEmail skip Html.fromHtml, so any markup in
							// them is kept as is.
							objParsingDetails
									.setTextForWeb(xmlpull.nextText());
						} else if ("TextForEmail".equals(xmlpull
								.getName())) {
							objParsingDetails.setTextForEmail(xmlpull
									.nextText());
						} else if ("TextForFacebook".equals(xmlpull
								.getName())) {
							objParsingDetails.setTextForFacebook(Html.fromHtml(
									xmlpull.nextText()).toString());
						}
					}
					break;

				// End tags change nothing, and the object is complete when the document ends.
				case XmlPullParser.END_TAG:
					if ("ChildMaster".equals(xmlpull.getName())) {
					}
					break;
				}

				eventCode = xmlpull.next();
			}

		} catch (Exception e) {

		}
		// A parse error is swallowed silently, so the caller gets the fields set before it, or
		// null.
		return objParsingDetails;
	}
}
