/*
 * Reads a subscription status reply. The text of IsSubscriptionExpired becomes the check status of
 * a new ProductsList, and the text of each string element is appended to the shared static
 * CommonVariables.productsList, which is emptied when a Products start tag is seen. Returns null
 * if IsSubscriptionExpired is absent. Exceptions are swallowed, so the shared list can be left
 * partly filled.
 */
package com.au.solvevex.helpers.parser;

import android.util.Xml;

import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.ProductsList;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class p_Check_Status {
	
	private ProductsList productsList;
	private String xmlResponse;
	
	public p_Check_Status(String xmlRes)
	{
		xmlResponse = xmlRes;
	}
		
	public ProductsList Get_APP_Expired()
	{
		try 
		{
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput( new StringReader ( xmlResponse.toString() ) );
			
			int eventType = xpp.getEventType();
			
			productsList = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
			  switch (eventType)
			  {
				 case XmlPullParser.START_DOCUMENT:
				       break;
				 case XmlPullParser.START_TAG:
				       if ("IsSubscriptionExpired".equals(xpp.getName()))
				       {
				    	   productsList = new ProductsList();
				    	   // The text is stored as the parser delivers it, without the
				    	   // Html.fromHtml pass the other parsers apply.
				    	   productsList.setCheckStatus(xpp.nextText());				    	   
				       }
				       else if("Products".equals(xpp.getName()))
				       {
				    	   CommonVariables.productsList.clear();				    	   
				       }
				       else if("string".equals(xpp.getName()))
				       {
				    	   // string tags are matched at any depth, so one that comes before
				    	   // Products is added and then cleared away.
				    	   CommonVariables.productsList.add(xpp.nextText());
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
	    
		return productsList;
	}

}
