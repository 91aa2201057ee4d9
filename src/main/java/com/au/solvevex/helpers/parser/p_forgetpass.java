/*
 * Parses a forgot-password reply into a b_forgetpass. After a WebserviceResult start tag creates
 * the object, IsSuccess, ErrorMessage, ErrorNumber, HasNewMessages and NewMessageCount set its
 * fields from entity-decoded text. Returns null if WebserviceResult never appears, and any
 * exception returns the object as filled so far.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_forgetpass;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_forgetpass 
{
private b_forgetpass objParsingDetails;
	
	private String xmlResponse;
	
	public p_forgetpass(String xmlRes)
	{
		xmlResponse = xmlRes;
	}
	
	public b_forgetpass  Get_Forget_Pass_Detail()
	{
		try 
		{
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput( new StringReader ( xmlResponse.toString() ) );
			
			int eventType = xpp.getEventType();
			
			// Each call starts from null, so calling again on the same instance reparses the
			// stored string into a new object.
			objParsingDetails = null;
		
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
			  switch (eventType)
			  {
				 case XmlPullParser.START_DOCUMENT:
				       break;
				 case XmlPullParser.START_TAG:
				       if ("WebserviceResult".equals(xpp.getName()))
				       {
				    	   objParsingDetails = new b_forgetpass();
				    	   Log.e("XML", "ChildMaster");
				       }
				       else if(objParsingDetails != null)
				       {
				    	   if ("IsSuccess".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setIsSuccess(Boolean.parseBoolean(Html.fromHtml(xpp.nextText()).toString()));
					       }
				    	   else if ("ErrorMessage".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setErrorMessage(Html.fromHtml((xpp.nextText())).toString());
					       }
				    	   else if ("ErrorNumber".equals(xpp.getName()))
					       {
				    		   // An empty or non-numeric ErrorNumber makes parseInt throw. The
				    		   // empty catch then ends the parse, leaving HasNewMessages and
				    		   // NewMessageCount unset when they come after it.
				    		   objParsingDetails.setErrorNumber(Integer.parseInt(Html.fromHtml(xpp.nextText().toString()).toString()));
					       }
				    	   else if ("HasNewMessages".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setHasNewMessages(Boolean.parseBoolean(Html.fromHtml(xpp.nextText()).toString()));
					       }
				    	   else if ("NewMessageCount".equals(xpp.getName()))
					       {
				    		   // A count of "5" sets 5, while "" or "five" throws and stops the
				    		   // walk the same way.
				    		   objParsingDetails.setNewMessageCount(Integer.parseInt(Html.fromHtml(xpp.nextText()).toString()));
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
