/*
 * Parses a registration reply into a b_Registration. It reads IsSuccess, ErrorMessage,
 * RegistrationKey and InstallationID only after a RegistrationResult start tag has created the
 * object. Tags before that are ignored, and the method returns null when the tag never appears.
 * Exceptions are swallowed, so a malformed reply yields the fields read up to the error.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_Registration;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_Registration {
	
	private b_Registration objParsingDetails;
	private String xmlResponse;
	
	public p_Registration(String xmlRes)
	{
		xmlResponse = xmlRes;
	}
	
	public b_Registration Get_Registration()
	{
		try 
		{
			XmlPullParser xpp = Xml.newPullParser();
			// A null input string throws on toString(), which lands in the empty catch and returns
			// null.
			xpp.setInput( new StringReader ( xmlResponse.toString() ) );
			
			int eventType = xpp.getEventType();
			
			objParsingDetails = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
			  switch (eventType)
			  {
				 case XmlPullParser.START_DOCUMENT:
				       break;
				 case XmlPullParser.START_TAG:
				       if ("RegistrationResult".equals(xpp.getName()))
				       {
				    	   objParsingDetails = new b_Registration();
				    	   Log.e("XML", "ChildMaster");
				       }
				       else if(objParsingDetails != null)
				       {
				    	   if ("IsSuccess".equals(xpp.getName()))
					       {
				    		   // nextText() returns the element's text and leaves the parser on
				    		   // its end tag, so the xpp.next() below moves past the element. It
				    		   // throws if the element contains child elements.
				    		   objParsingDetails.setIsSuccess(Boolean.parseBoolean(Html.fromHtml(xpp.nextText()).toString()));
					       }
				    	   else if ("ErrorMessage".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setErrorMessage(Html.fromHtml((xpp.nextText())).toString());
					       }
				    	   else if ("RegistrationKey".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setRegistrationKey(Html.fromHtml(xpp.nextText()).toString());
					       }
				    	   else if ("InstallationID".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setInstallationID(Html.fromHtml(xpp.nextText()).toString());
					       }
				       }
				       break;
				 case XmlPullParser.END_TAG:
					   	if("ChildMaster".equals(xpp.getName()))
					   	{
					   		
					   	}
				       break;
			  }
			  eventType = xpp.next();
			 }
		}		
		catch (Exception e) 
		{
						
		}
	    
		return objParsingDetails;
	}

}
