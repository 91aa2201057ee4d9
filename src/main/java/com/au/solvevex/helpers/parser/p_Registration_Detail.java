/*
 * Parses a registration details reply into a b_Registration_Detail. Once a RegistrationDetails
 * start tag creates the object, each known child tag (status, error, new-message counters, names,
 * mobile number, email) sets one field from its entity-decoded text. Other tags are skipped. The
 * method returns null if RegistrationDetails is missing, and any exception ends the walk and
 * returns the partly filled object.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_Registration_Detail;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_Registration_Detail 
{
	private b_Registration_Detail objParsingDetails;
	private String xmlResponse;
	
	public p_Registration_Detail(String xmlRes)
	{
		xmlResponse = xmlRes;
	}
	
	public b_Registration_Detail Get_Registration_Detail()
	{
		try 
		{
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput( new StringReader ( xmlResponse.toString() ) );
			
			int eventType = xpp.getEventType();
			
			// The field outlives the call, so it is reset here to keep an earlier result from
			// leaking into this one.
			objParsingDetails = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
			  switch (eventType)
			  {
				 case XmlPullParser.START_DOCUMENT:
				       break;
				 case XmlPullParser.START_TAG:
				       if ("RegistrationDetails".equals(xpp.getName()))
				       {
				    	   objParsingDetails = new b_Registration_Detail();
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
				    		   objParsingDetails.setErrorMessage(Html.fromHtml(xpp.nextText()).toString());
					       }
				    	   else if ("ErrorNumber".equals(xpp.getName()))
					       {
				    		   // Integer.parseInt accepts only digits with an optional sign. An
				    		   // empty <ErrorNumber/> gives "" from nextText() and throws, so
				    		   // every later field, such as the names and email, stays unset.
				    		   objParsingDetails.setErrorNumber(Integer.parseInt(Html.fromHtml(xpp.nextText().toString()).toString()));
					       }
				    	   else if ("HasNewMessages".equals(xpp.getName()))
					       {
				    		   // Boolean.parseBoolean gives true only for "true" in any letter
				    		   // case. Anything else, including "1", sets false without an error.
				    		   objParsingDetails.setHasNewMessages(Boolean.parseBoolean(Html.fromHtml(xpp.nextText().toString()).toString()));
					       }
				    	   else if ("NewMessageCount".equals(xpp.getName()))
					       {
				    		   // The same rule as for ErrorNumber applies here. A count too large
				    		   // for an int, such as "3000000000", also throws and ends the parse.
				    		   objParsingDetails.setNewMessageCount(Integer.parseInt(Html.fromHtml(xpp.nextText().toString()).toString()));
					       }
				    	   else if ("NameFirst".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setNameFirst(Html.fromHtml(xpp.nextText()).toString());
					       }
				    	   else if ("NameLast".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setNameLast(Html.fromHtml(xpp.nextText()).toString());
					       }
				    	   else if ("MobileNumber".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setMobileNumber(Html.fromHtml(xpp.nextText()).toString());
					       }
				    	   else if ("EmailAddress".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setEmailAddress(Html.fromHtml(xpp.nextText()).toString());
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
