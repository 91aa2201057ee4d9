/*
 * Parses an alert-list XML reply into a b_Alert_List with status fields and a list of
 * b_Alert_List_Member entries. One pass over the parser events keeps three pieces of state: the
 * result object, the member list opened by Alerts, and the member opened by Alert. Start tags
 * create and fill these, and end tags close them. An Alert end appends the current member, and an
 * Alerts end attaches the list to the result.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_Alert_List;
import com.au.solvevex.helpers.models.b_Alert_List_Member;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class p_Alert_List {
	private String xmlResponse;
	private b_Alert_List objParsingDetails;
	private ArrayList<b_Alert_List_Member> member_List;
	private b_Alert_List_Member member_details;

	public p_Alert_List(String xmlResponse) {
		this.xmlResponse = xmlResponse;
	}

	public b_Alert_List Get_Alert_List() {

		try {
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			int eventCode = xmlpull.getEventType();
			// State is reset at the start of each call, so an instance can parse again without
			// carrying over old members.
			objParsingDetails = null;
			member_details = null;
			member_List = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.START_TAG:

					if ("AlertList".equals(xmlpull.getName())) {
						objParsingDetails = new b_Alert_List();
					} else if (objParsingDetails != null) {
						// for inner tags
						if ("IsSuccess".equals(xmlpull.getName())) {
							objParsingDetails
									.setIsSuccess(Boolean.parseBoolean(Html
											.fromHtml(xmlpull.nextText())
											.toString()));
						} else if ("ErrorMessage".equals(xmlpull.getName())) {
							objParsingDetails.setErrorMessage(Html.fromHtml(
									xmlpull.nextText()).toString());
						}

						else if ("ErrorNumber".equals(xmlpull.getName())) {
							// A non-numeric ErrorNumber throws NumberFormatException, which ends
							// parsing through the outer catch.
							objParsingDetails.setErrorNumber(Integer
									.parseInt(Html.fromHtml(xmlpull.nextText())
											.toString()));
						} else if ("AllowDelete".equals(xmlpull.getName())) {
							objParsingDetails.setAllowDelete(Boolean
									.parseBoolean(Html
											.fromHtml(xmlpull.nextText())
											.toString()));
						}

						else if ("Alerts".equals(xmlpull.getName())) {
							// Status tags are checked before member tags, so a member child named
							// IsSuccess, ErrorMessage, ErrorNumber or AllowDelete is written to
							// the result, not to the member.
							member_List = new ArrayList<b_Alert_List_Member>();
						} else if (member_List != null) {

							if ("Alert".equals(xmlpull.getName())) {
								member_details = new b_Alert_List_Member();

							} else if (member_details != null) {
								if ("AlertKey".equals(xmlpull.getName())) {
									member_details.setAlertKey(Html.fromHtml(
											xmlpull.nextText()).toString());
								} else if ("DateSentUTC"
										.equals(xmlpull.getName())) {
									member_details.setDateSentUTC(Html
											.fromHtml(xmlpull.nextText())
											.toString());
								} else if ("Subject".equals(xmlpull
										.getName())) {
									member_details.setSubject(Html.fromHtml(
											xmlpull.nextText()).toString());
								} else if ("Url"
										.equals(xmlpull.getName())) {
									member_details.setUrl(Html.fromHtml(
											xmlpull.nextText()).toString());
								} else if ("Distance".equals(xmlpull
								.getName())) {
									// Distance arrives in metres and is shown in kilometres with
									// one decimal: 2500 becomes 2.5 and then "2.5 km". Zero, or
									// text that is not a number, leaves d at 0 and gives an empty
									// string.
									String dist = Html.fromHtml(
											xmlpull.nextText()).toString();
									Float d = 0.0f;
									try {
										d=Float.parseFloat(dist);
									} catch (Exception ex) {
										ex.printStackTrace();
									}

									if (d == 0)
										dist = "";
									else {
										d = d / (1000);
										// String.format uses the default locale, so the decimal
										// separator may be a comma.
										dist = String.format("%.1f", d);
										dist += " km";
									}

									member_details
											.setDistance(dist);
								} else if ("positionLat".equals(xmlpull
										.getName())) {
									member_details.setDistinationLat(Html
											.fromHtml(xmlpull.nextText())
											.toString());
								} else if ("positionLong".equals(xmlpull
										.getName())) {
									member_details.setDistinationLong(Html
											.fromHtml(xmlpull.nextText())
											.toString());
								}

							}

						}
					}
					break;

				case XmlPullParser.END_TAG:
					// A member is kept only when its Alert end tag is seen while an Alerts list is
					// open.
					if ("Alert".equals(xmlpull.getName())) {
						if (member_details != null) {
							if (member_List != null) {
								member_List.add(member_details);
								member_details = null;
							}
						}

					} else if ("Alerts".equals(xmlpull.getName())) {
						if (member_List != null) {
							// The list is attached only when Alerts closes, so a failure before
							// then leaves the result with no members. Clearing member_List
							// afterwards stops later tags from being read as member fields.
							objParsingDetails.setMember(member_List);
							member_List = null;
						}
					}
					break;
				}

				eventCode = xmlpull.next();
			}

		} catch (Exception e) {

		}
		// Any exception is swallowed, leaving a partly filled result, or null when AlertList never
		// started.
		return objParsingDetails;
	}
}
