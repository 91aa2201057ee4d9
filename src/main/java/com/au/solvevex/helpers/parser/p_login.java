/*
 * Parses a login reply held as an XML string into a b_login. The constructor stores the text, and
 * Get_Login_Detail walks its pull-parser events, starting a b_login at each VerifyLogin2Response
 * element and filling it from the child elements named below. Any exception ends the walk, and the
 * method returns what was built so far, which is null if the wrapper element never appeared.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_login;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_login {
	
	private b_login objParsingDetails;
	
	private String xmlResponse;
	public p_login(String xmlResponse){
		this.xmlResponse = xmlResponse;
	}
	
	public b_login Get_Login_Detail() {
		
		try {
			int eventType;
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			eventType = xmlpull.getEventType();
			// Reset here so the result comes from this scan, and it stays null unless the wrapper
			// tag is found.
			objParsingDetails = null;

			while (eventType!= XmlPullParser.END_DOCUMENT) {
				
				switch (eventType) {
				
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:

					if ("VerifyLogin2Response".equals(xmlpull.getName())) {
						objParsingDetails = new b_login();
						Log.e("XML", "ChildMaster");
					} else if (objParsingDetails != null) {

				
						if ("IsSuccess".equals(xmlpull.getName())) 
						{
							// The text is HTML-decoded and then parsed: only "true", in any letter
							// case, gives true, and any other text, empty included, gives false.
							objParsingDetails.setIsSuccess(Boolean.parseBoolean( Html.fromHtml(xmlpull.nextText()).toString()));
						} 
						else if ("ErrorMessage".equals(xmlpull.getName())) 
						{
							objParsingDetails.setErrorMessage(Html.fromHtml((xmlpull.nextText())).toString());
						}
						else if ("RegistrationKey".equals(xmlpull.getName())) 
						{
							objParsingDetails.setRegistrationKey(Html.fromHtml((xmlpull.nextText())).toString());
						}
						else if ("InstallationID".equals(xmlpull.getName())) 
						{
							objParsingDetails.setInstallationID(Html.fromHtml((xmlpull.nextText())).toString());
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
