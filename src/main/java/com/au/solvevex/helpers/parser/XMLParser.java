/*
 * Reads the XML in one forward pass with an XmlPullParser. An item start tag opens a fresh
 * MyContacts, the child tags it knows fill that contact, and the matching item end tag appends it
 * to the result. Text fields go through Html.fromHtml so entities and markup come out as plain
 * text, and numbers go through toInt.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Xml;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the phone directory XML (GetEmergencyDirectoryForApp: data > item > PrimaryKey,
 * PhoneDirectoryKey, DisplayName, CallNumber, DisplayNumber, Call, IsDisplayColorRed,
 * ShowOnHomeScreen) into one MyContacts per item. A number that does not parse is read as 0.
 */
public class XMLParser {

	/**
	 * Returns the contacts in document order, or an empty list when no item is ever closed.
	 * Malformed XML or a read error throws, and the contacts gathered so far are lost.
	 */
	public List<MyContacts> parse(Reader reader) throws XmlPullParserException, IOException {
		List<MyContacts> contacts = new ArrayList<MyContacts>();
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(reader);
		MyContacts contact = null;
		int eventType = xpp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = xpp.getName();
				if ("item".equals(name)) {
					// A second item start before the first one ends replaces the unfinished
					// contact.
					contact = new MyContacts();
				} else if (contact != null) {
					if ("PrimaryKey".equals(name))
						contact.setPrimaryKey(toInt(xpp.nextText()));
					else if ("PhoneDirectoryKey".equals(name))
						contact.setPhoneDirectoryKey(toInt(xpp.nextText()));
					else if ("DisplayName".equals(name))
						contact.setDisplayName(Html.fromHtml(xpp.nextText()).toString());
					else if ("CallNumber".equals(name))
						contact.setCallNumber(toInt(xpp.nextText()));
					else if ("DisplayNumber".equals(name))
						contact.setDisplayNumber(Html.fromHtml(xpp.nextText()).toString());
					else if ("Call".equals(name))
						contact.setCall(Html.fromHtml(xpp.nextText()).toString());
					else if ("IsDisplayColorRed".equals(name))
						contact.setIsDisplayColorRed(Boolean.parseBoolean(xpp.nextText()));
					else if ("ShowOnHomeScreen".equals(name))
						contact.setShowOnHomescreen(Boolean.parseBoolean(xpp.nextText()));
				}
			} else if (eventType == XmlPullParser.END_TAG && "item".equals(xpp.getName()) && contact != null) {
				contacts.add(contact);
				// Resetting contact to null makes stray tags between items count as outside any
				// item.
				contact = null;
			}
			eventType = xpp.next();
		}
		return contacts;
	}

	private static int toInt(String text) {
		try {
			// trim lets padded text such as " 42 " parse as 42, while "abc" or "" falls through to
			// 0.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
