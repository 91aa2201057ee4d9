/*
 * Builds a b_Groups_List from an XML string with a pull parser, tracking three pieces of state
 * across events: the result, the group list being filled and the current member. The result is
 * created at AlertGroupList. A Groups start tag begins a list, each AlertGroup start tag begins a
 * member, and the matching end tags add the member to the list and then hand the list to the
 * result. Any exception ends parsing and returns whatever was built so far, or null.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_Group_List_Member;
import com.au.solvevex.helpers.models.b_Groups_List;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class GroupsListParser {

	private String xmlResponse;
	private b_Groups_List objParsingDetails;
	private b_Group_List_Member member_details;
	private ArrayList<b_Group_List_Member> member_List;

	public GroupsListParser(String xmlResponse) {
		this.xmlResponse = xmlResponse;
	}

	public b_Groups_List Get_Group_List() {
		try {

			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			int eventCode = xmlpull.getEventType();
			objParsingDetails = null;
			member_details = null;
			// Cleared so that state left by an earlier call cannot leak into this parse.
			member_List = null;

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {

				case XmlPullParser.START_DOCUMENT:
				case XmlPullParser.START_TAG:

					if ("AlertGroupList".equals(xmlpull.getName())) {
						objParsingDetails = new b_Groups_List();
					}

					else if (objParsingDetails != null) {
						// These checks come before the member branch, so tags named IsSuccess,
						// ErrorMessage, ErrorNumber or Groups are stored on the result even when
						// they appear inside an AlertGroup.
						if ("IsSuccess".equals(xmlpull.getName())) {
							objParsingDetails
									.setIsSuccess(Boolean.parseBoolean(Html
											.fromHtml(xmlpull.nextText())
											.toString()));
						} else if ("ErrorMessage".equals(xmlpull.getName())) {
							objParsingDetails.setErrorMessage(Html.fromHtml(
									xmlpull.nextText()).toString());
						} else if ("ErrorNumber".equals(xmlpull.getName())) {
							// Integer.parseInt throws NumberFormatException on empty or
							// non-numeric text, and the catch below then ends parsing and returns
							// the partial result.
							objParsingDetails.setErrorNumber(Integer
									.parseInt(Html.fromHtml(xmlpull.nextText())
											.toString()));
						}

						else if ("Groups".equals(xmlpull.getName())) {

							// A later Groups element would start a fresh list, since the earlier
							// one was already handed to the result at its end tag.
							member_List = new ArrayList<b_Group_List_Member>();

						}

						else if (member_List != null) {
							if ("AlertGroup".equals(xmlpull.getName())) {
								member_details = new b_Group_List_Member();
							} else if (member_details != null) {

								if ("GroupName".equals(xmlpull.getName())) {
									member_details.setGroupName(Html
											.fromHtml(xmlpull.nextText())
											.toString());
								} else if ("AlertGroupKey".equals(xmlpull
										.getName())) {
									member_details.setAlertGroupKey(Html
											.fromHtml(xmlpull.nextText())
											.toString());
								} else if ("Description".equals(xmlpull
										.getName())) {
									member_details.setDescription(Html
											.fromHtml(xmlpull.nextText())
											.toString());
								} else if ("IsMember".equals(xmlpull.getName())) {
									// The comparison is exact and case-sensitive, so "True" or
									// "TRUE" mark the member as not subscribed.
									if (Html.fromHtml(xmlpull.nextText())
											.toString().equals("true")) {
										member_details.setSubscribed(true);
									} else {
										member_details.setSubscribed(false);
									}
								}
							}
						}

					}

					break;

				case XmlPullParser.END_TAG:

					// End tags named ChildMaster are passed over entirely.
					if (!"ChildMaster".equals(xmlpull.getName())) {
						if ("AlertGroup".equals(xmlpull.getName())) {
							// The member is nulled after being added, so child tags outside an
							// AlertGroup fail the member_details check and are not written into a
							// member already in the list.
							if (member_details != null && member_List != null) {
								member_List.add(member_details);
								member_details = null;
							}
						} else if ("Groups".equals(xmlpull.getName())) {
							if (member_List != null) {
								// The result holds this same list object, and nulling the field
								// only stops this parser from adding to it.
								objParsingDetails.setMember(member_List);
								member_List = null;
							}
						}
					}
					break;
				}
				eventCode = xmlpull.next();
			}

		} catch (Exception e) {

		}
		return objParsingDetails;
	}
}
