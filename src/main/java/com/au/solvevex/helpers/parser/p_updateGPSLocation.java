/*
 * Turns the XML reply to a GPS location update into a b_updateGPSLocation. The constructor keeps
 * the raw string, and Get_Update_GPS_Detail reads it event by event, creating the result at a
 * WebserviceResult element and setting success, error and new-message fields from matching child
 * elements. Tags seen before the wrapper are ignored. If anything throws, the loop stops and the
 * caller gets the partly filled object, or null when no wrapper was reached.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_updateGPSLocation;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_updateGPSLocation {
	private b_updateGPSLocation objParsingDetails;
	
	private String xmlResponse;
	public p_updateGPSLocation(String xmlResponse){
		this.xmlResponse = xmlResponse;
	}
	
	public b_updateGPSLocation Get_Update_GPS_Detail() {
		
		try {
			int eventType;
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			eventType = xmlpull.getEventType();
			objParsingDetails = null;

			while (eventType!= XmlPullParser.END_DOCUMENT) {
				
				switch (eventType) {
				
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:

					// Each WebserviceResult start replaces any earlier result object, so with two
					// wrappers only the second one's fields are returned.
					if ("WebserviceResult".equals(xmlpull.getName())) {
						objParsingDetails = new b_updateGPSLocation();
						Log.e("XML", "ChildMaster");
					} else if (objParsingDetails != null) {

				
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
							// Integer.parseInt throws on empty or non-numeric text such as "" or
							// "3a", and the catch then ends the scan with the fields set up to
							// this point.
							objParsingDetails.setErrorNumber(Integer.parseInt(Html.fromHtml(xmlpull.nextText()).toString()));
						}
						else if ("HasNewMessages".equals(xmlpull.getName())) 
						{
							objParsingDetails.setHasNewMessages(Boolean.parseBoolean( Html.fromHtml(xmlpull.nextText()).toString()));
						} 
						else if ("NewMessageCount".equals(xmlpull.getName())) 
						{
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
