/*
 * Parses the auto check-in location list reply into a b_Auto_Checkin_List with status fields and a
 * list of SaveAutoCheckIn items. A Data tag opens the list, and each item tag opens an entry that
 * its child tags fill. An item end appends the entry, and a Data end attaches the list to the
 * result. The list lives in a static field, so every instance shares it and it stays readable
 * after the parse.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Xml;

import com.au.solvevex.helpers.models.b_Auto_Checkin_List;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class p_Auto_Checkin_List {
	private String xmlResponse;
	private b_Auto_Checkin_List objDetails;
	private SaveAutoCheckIn autocheckin_details;
	/**
	 * Set to null when each parse starts and left pointing at the last parsed list afterwards. Two
	 * parses running at once would share it.
	 */
	public static ArrayList<SaveAutoCheckIn> autCheck_List;

	public p_Auto_Checkin_List(String xmlResponse) {
		this.xmlResponse = xmlResponse;
	}

	public b_Auto_Checkin_List Get_Alert_List() {

		try {
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			int eventCode = xmlpull.getEventType();
			objDetails = null;
			autocheckin_details = null;
			autCheck_List = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.START_TAG:

					if ("AutoCheckinLocationList".equals(xmlpull.getName())) {
						objDetails = new b_Auto_Checkin_List();
					} else if (objDetails != null) {
						// for inner tags
						if ("IsSuccess".equals(xmlpull.getName())) {
							objDetails
									.setIsSuccess(Boolean.parseBoolean(Html
											.fromHtml(xmlpull.nextText())
											.toString()));
						} else if ("ErrorMessage".equals(xmlpull.getName())) {
							objDetails.setErrorMessage(Html.fromHtml(
									xmlpull.nextText()).toString());
						}

						else if ("ErrorNumber".equals(xmlpull.getName())) {
							objDetails.setErrorNumber(Integer
									.parseInt(Html.fromHtml(xmlpull.nextText())
											.toString()));
						} else if ("HasNewMessages".equals(xmlpull.getName())) {
							// The HasNewMessages value is stored through setAllowDelete.
							objDetails.setAllowDelete(Boolean
									.parseBoolean(Html
											.fromHtml(xmlpull.nextText())
											.toString()));
										
						}

						else if ("Data".equals(xmlpull.getName())) {
							autCheck_List = new ArrayList<SaveAutoCheckIn>();
						} else if (autCheck_List != null) {

							if ("item".equals(xmlpull.getName())) {
								autocheckin_details = new SaveAutoCheckIn();

							} else if (autocheckin_details != null) {
								if (xmlpull.getName().equals("PrimaryKey")) {
									// Numeric fields use Integer.parseInt. An empty or non-integer
									// value throws, and the outer catch then ends the whole parse,
									// dropping the current item and every later one.
									autocheckin_details.setPrimaryKey(Integer.parseInt(Html.fromHtml(xmlpull.nextText()).toString()));
									
								} else if (xmlpull.getName().equals("AutoCheckinLocationKey")) {
									autocheckin_details.setAutoCheckinLocationKey((Integer.parseInt(Html.fromHtml(xmlpull.nextText()).toString())));
								} else if (xmlpull.getName().equals(("AppId"))) {
									autocheckin_details.setAPPID(Integer.parseInt(Html.fromHtml(xmlpull.nextText()).toString()));

								} else if (xmlpull.getName().equals("Geog")) {
								} else if (xmlpull.getName().equals(("STSrid"))) {
									// The Geog branch reads nothing, so its child tags such as
									// STSrid arrive as their own start tags and are handled by
									// these branches.
									String stSrid = Html.fromHtml(xmlpull.nextText()).toString();
										
									System.out.println("STSrid set ="+stSrid);
									autocheckin_details.setGeogSTSrid(Integer
											.parseInt(stSrid));
								} 
								
								else if (xmlpull.getName().equals("Latitude")) {
									// Latitude and Longitude are kept as strings, while
									// RadiusInMeters must parse as an integer.
									autocheckin_details.setLatitute(Html.fromHtml(xmlpull.nextText()).toString());
								}else if (xmlpull.getName().equals("Longitude")) {
									autocheckin_details.setLongitute(Html.fromHtml(xmlpull.nextText()).toString());
								}else if (xmlpull.getName().equals("RadiusInMeters")) {
									autocheckin_details.setRadiusInMeters(Integer.parseInt(Html.fromHtml(xmlpull.nextText()).toString()));
								}else if (xmlpull.getName().equals("Created")) {
									autocheckin_details.setCreated_Date(Html.fromHtml(xmlpull.nextText()).toString());
								}else if (xmlpull.getName().equals("Updated")) {
									autocheckin_details.setUpdated_Date(Html.fromHtml(xmlpull.nextText()).toString());
								}

							}

						}
					}
					break;

				case XmlPullParser.END_TAG:
					if ("item".equals(xmlpull.getName())) {
						if (autocheckin_details != null) {
							if (autCheck_List != null) {
								autCheck_List.add(autocheckin_details);
								autocheckin_details = null;
							}
						}

					} else if ("Data".equals(xmlpull.getName())) {
						if (autCheck_List != null) {
							// The list stays in autCheck_List after Data closes, so a later item
							// tag would still be read into it.
							objDetails.setMember(autCheck_List);
						}
					}
					break;
				}

				eventCode = xmlpull.next();
			}

		} catch (Exception e) {
			// The error is printed and the partly built result is returned, or null if
			// AutoCheckinLocationList never started.
			e.printStackTrace();
		}
		return objDetails;
	}
}
