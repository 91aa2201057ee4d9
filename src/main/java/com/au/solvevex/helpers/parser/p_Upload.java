/*
 * Parses an upload reply into a b_Upload. A WebserviceResult start tag creates the object, and the
 * IsSuccess, ErrorMessage, ErrorNumber and Url tags inside it fill it. ErrorNumber is parsed in
 * its own try, so a bad number does not stop the Url from being read. Returns null without
 * WebserviceResult; other exceptions return whatever was read so far.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_Upload;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_Upload {
	
	private b_Upload objParsingDetails;
	private String xmlResponse;
	
	public p_Upload(String xmlRes)
	{
		xmlResponse = xmlRes;
	}
	
	public b_Upload Get_Upload_Photo()
	{
		try 
		{
			XmlPullParser xpp = Xml.newPullParser();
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
				       // p_forgetpass keys on the same WebserviceResult tag, so this method would
				       // accept that reply too and keep only the four fields it knows.
				       if ("WebserviceResult".equals(xpp.getName()))
				       {
				    	   objParsingDetails = new b_Upload();
				    	   Log.e("XML", "ChildMaster");
				       }
				       else if(objParsingDetails != null)
				       {
				    	   if ("IsSuccess".equals(xpp.getName()))
					       {
				    		   // Any IsSuccess text other than "true" in some letter case,
				    		   // including an empty element, sets false.
				    		   objParsingDetails.setIsSuccess(Boolean.parseBoolean(Html.fromHtml(xpp.nextText()).toString()));
					       }
				    	   else if ("ErrorMessage".equals(xpp.getName()))
					       {
				    		   objParsingDetails.setErrorMessage(Html.fromHtml((xpp.nextText())).toString());
					       }
				    	   else if ("ErrorNumber".equals(xpp.getName()))
					       {
				    		   // Integer.parseInt throws on empty or non-numeric text. The error
				    		   // number is then left unset and parsing goes on to read the Url.
				    		   String errorNumberText = Html.fromHtml(xpp.nextText().toString()).toString();
				    		   try
				    		   {
				    			   objParsingDetails.setErrorNumber(Integer.parseInt(errorNumberText));
				    		   }
				    		   catch (NumberFormatException nfe)
				    		   {
				    		   }
					       }
				    	   else if ("Url".equals(xpp.getName()))
					       {
				    		   // Html.fromHtml decodes entities, so "&amp;" in the text is stored
				    		   // as "&".
				    		   objParsingDetails.setUrl(Html.fromHtml(xpp.nextText()).toString());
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
