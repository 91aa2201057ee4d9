/*
 * Turns an alert-group list reply into a b_Groups_List. Three pieces of state track how deep the
 * walk is: the result after AlertGroupList, the member list after Groups, and the current member
 * after AlertGroup. Start tags fill whichever object is open. The closing AlertGroup and Groups
 * tags move the finished member into the list and the list into the result, then clear that state.
 * The result is null without AlertGroupList, and an exception returns the object as built so far.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_Group_List_Member;
import com.au.solvevex.helpers.models.b_Groups_List;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class p_Groups_List 
{
	private b_Groups_List objParsingDetails;
	private b_Group_List_Member objmemberDetails;
	private String xmlResponse;
	
	private ArrayList<b_Group_List_Member> member_List;
	
	public p_Groups_List(String xmlRes)
	{
		xmlResponse = xmlRes;
	}
	
	public b_Groups_List Get_Group_List()
	{
		try 
		{
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput( new StringReader ( xmlResponse.toString() ) );
			
			int eventType = xpp.getEventType();
			
			objParsingDetails = null;
			objmemberDetails = null;
			member_List = null;
			
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
			  switch (eventType)
			  {
				 case XmlPullParser.START_DOCUMENT:
				       break;
				 case XmlPullParser.START_TAG:
				       if ("AlertGroupList".equals(xpp.getName()))
				       {
				    	   objParsingDetails = new b_Groups_List();
				       }
				       else if(objParsingDetails != null)
				       {
					       // Top-level fields are tested before member_List, so an IsSuccess,
					       // ErrorMessage or ErrorNumber tag inside an AlertGroup is written to
					       // the result, not to the member.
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
					    	   // An empty or non-numeric ErrorNumber throws here, and the outer
					    	   // catch ends the parse, so groups listed after it are never
					    	   // attached.
					    	   objParsingDetails.setErrorNumber(Integer.parseInt(Html.fromHtml(xpp.nextText().toString()).toString()));  
					       }
					       else if ("Groups".equals(xpp.getName()))
					       {
					    	   member_List = new ArrayList<b_Group_List_Member>();
					       }
					       else if(member_List != null)
					       {
						       if ("AlertGroup".equals(xpp.getName()))
						       {
						    	   objmemberDetails = new b_Group_List_Member();
						       }
						       else if(objmemberDetails != null)
						       {
						    	   if ("GroupName".equals(xpp.getName()))
							       {
							    	   objmemberDetails.setGroupName(Html.fromHtml(xpp.nextText()).toString());
								       
							       }
						    	   else if ("AlertGroupKey".equals(xpp.getName()))
							       {
							    	   objmemberDetails.setAlertGroupKey(Html.fromHtml(xpp.nextText()).toString());
								       
							       }
							       else if ("Description".equals(xpp.getName()))
							       {
							    	   objmemberDetails.setDescription(Html.fromHtml(xpp.nextText()).toString());
								       
							       }
							       else if ("IsMember".equals(xpp.getName()))
							       {
							    	   // This is an exact, case-sensitive match: "true"
							    	   // subscribes, but "True" or "1" do not. IsSuccess differs,
							    	   // because Boolean.parseBoolean accepts any letter case.
							    	   if(Html.fromHtml(xpp.nextText()).toString().equals("true"))
							    		   objmemberDetails.setSubscribed(true);
							    	   else
							    		   objmemberDetails.setSubscribed(false);
								       
							       }
						       }
					       }
					       					       
				       }
				       break;
				 case XmlPullParser.END_TAG:
					   if("ChildMaster".equals(xpp.getName()))
					   {
						   
					   }
					   else if("AlertGroup".equals(xpp.getName()))
					   {
						   if(objmemberDetails != null && member_List != null )
						   {
							   member_List.add(objmemberDetails);
							   // Clearing the member means that fields appearing after this
							   // closing tag and before the next AlertGroup are ignored.
							   objmemberDetails = null;
						   }
					   }
					   else if("Groups".equals(xpp.getName()))
					   {
						   if(member_List != null)
						   {
							   // The list is attached only at the closing Groups tag. If the parse
							   // stops before that tag, the result has no members set.
							   objParsingDetails.setMember(member_List);
							   member_List = null;
						   }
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
