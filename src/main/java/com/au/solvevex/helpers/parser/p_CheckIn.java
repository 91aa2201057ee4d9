/*
 * Parses a check-in reply, held as an XML string, into a b_login using a pull parser. It reads
 * only the IsSuccess and ErrorMessage elements that follow a SetCheckinResult start tag. The
 * result is null when that tag never appears. Any exception, including one from a null input
 * string, is logged and ends the loop early, returning whatever was filled so far.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_login;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_CheckIn {
	
	private b_login objDetails;
	private String xmlResponse;
	
	public p_CheckIn(String xmlRes)
	{
		xmlResponse = xmlRes;
	}
	
	public b_login Get_CheckIn_Detail()
	{
		try 
		{
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput( new StringReader ( xmlResponse.toString() ) );
			
			int eventType = xpp.getEventType();
			
			// The field is reset on every call, so a second call on the same instance builds a
			// fresh object instead of updating the earlier one.
			objDetails = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
			  switch (eventType)
			  {
				 case XmlPullParser.START_DOCUMENT:
				       break;
				 case XmlPullParser.START_TAG:
				       if ("SetCheckinResult".equals(xpp.getName()))
				       {
				    	   objDetails = new b_login();
				    	   Log.e("XML", "ChildMaster");
				       }
				       else if(objDetails != null)
				       {
				    	   if ("IsSuccess".equals(xpp.getName()))
					       {
				    		   // Boolean.parseBoolean gives true only for "true" in any letter
				    		   // case, so "1" or "yes" set false.
				    		   objDetails.setIsSuccess(Boolean.parseBoolean(Html.fromHtml(xpp.nextText()).toString()));
					       }
				    	   else if ("ErrorMessage".equals(xpp.getName()))
					       {
				    		   objDetails.setErrorMessage(Html.fromHtml((xpp.nextText())).toString());
					       }
				    	   
				       }
				       break;
			  }
			  eventType = xpp.next();
			 }
		}		
		catch (Exception e) 
		{
			Log.e("XML", "Failed to parse SetCheckinResult reply", e);
		}
	    
		return objDetails;
	}

}
