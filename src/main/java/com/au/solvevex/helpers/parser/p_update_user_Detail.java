/*
 * Builds a b_update_user_Detail from the XML reply to a user-detail update. The stored string is
 * scanned once per call of Get_Update_User_Detail, and a WebserviceResult start tag creates the
 * result object. Only after that do the child elements set success, error number and text, and
 * new-message flag and count. Parsing stops silently on any exception, so the caller must handle a
 * null or incomplete object.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_update_user_Detail;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_update_user_Detail 
{
private b_update_user_Detail objParsingDetails;
	
	private String xmlResponse;
	public p_update_user_Detail(String xmlResponse){
		this.xmlResponse = xmlResponse;
	}
	
	public b_update_user_Detail Get_Update_User_Detail() {
		
		try {
			int eventType;
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			eventType = xmlpull.getEventType();
			// With no WebserviceResult element in the reply, this null is what the method returns.
			objParsingDetails = null;

			while (eventType!= XmlPullParser.END_DOCUMENT) {
				
				switch (eventType) {
				
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:

					if ("WebserviceResult".equals(xmlpull.getName())) {
						objParsingDetails = new b_update_user_Detail();
						Log.e("XML", "ChildMaster");
					} else if (objParsingDetails != null) {

				
						// Names are compared without namespace or depth checks, so a matching tag
						// anywhere after the wrapper, nested or not, sets the field.
						if ("IsSuccess".equals(xmlpull.getName())) 
						{
							objParsingDetails.setIsSuccess(Boolean.parseBoolean( Html.fromHtml(xmlpull.nextText()).toString()));
						} 
						else if ("ErrorMessage".equals(xmlpull.getName())) 
						{
							objParsingDetails.setErrorMessage(Html.fromHtml((xmlpull.nextText())).toString());
						}
						else if ("ErrorNumber".equals(xmlpull.getName())) 
						{
							objParsingDetails.setErrorNumber(Integer.parseInt(Html.fromHtml(xmlpull.nextText()).toString()));
						}
						else if ("HasNewMessages".equals(xmlpull.getName())) 
						{
							objParsingDetails.setHasNewMessages(Boolean.parseBoolean( Html.fromHtml(xmlpull.nextText()).toString()));
						} 
						else if ("NewMessageCount".equals(xmlpull.getName())) 
						{
							// nextText requires text-only content, so an element with child
							// elements here throws and ends the scan, e.g. a count of "5" sets 5
							// but "five" leaves the count unset.
							objParsingDetails.setNewMessageCount(Integer.parseInt(Html.fromHtml(xmlpull.nextText()).toString()));
						}
						
					}

					break;
				case XmlPullParser.END_TAG:

					if ("ChildMaster".equals(xmlpull.getName())) {
						
					}
					break;
				}
				eventType = xmlpull.next();
			}
		} catch (Exception e) {
			
		}
		return objParsingDetails;
	}

}
