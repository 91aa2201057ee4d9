/*
 * Reads an AutoCheckinLocationList XML document from a Reader into a list of SaveAutoCheckIn
 * objects, one per item element inside Data. parse positions the parser on the root, and the read
 * methods then descend one level each: readXML checks the root, readData gathers items, readItem
 * maps each known child tag to a setter, and readGeog takes STSrid from inside Geog. Unknown
 * elements at any level are passed over whole by skip. Each method is entered on a START_TAG and
 * returns after consuming its matching END_TAG, which keeps every caller's loop aligned.
 */
package com.au.solvevex.helpers.parser;

import android.util.Xml;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AutoCheckInXMLParser {
    // We don't use namespaces
    private static final String ns = null;


    /**
     * nextTag skips the XML declaration and whitespace to land on the root element. It throws if
     * text content comes first.
     */
    public List<SaveAutoCheckIn> parse(Reader in) throws XmlPullParserException, IOException {

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in);
        parser.nextTag();
        return readXML(parser);
    }

    private List<SaveAutoCheckIn> readXML(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        List<SaveAutoCheckIn> entries = new ArrayList<SaveAutoCheckIn>();

        parser.require(XmlPullParser.START_TAG, ns, "AutoCheckinLocationList");
        // The loop stops at the first END_TAG it reaches directly, which is the root's own end
        // tag, because readData and skip consume all nested elements.
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("Data"))
            {
                // This replaces the list instead of appending to it. If the root holds several
                // Data elements, only the last one's items are returned; with no Data, the list is
                // empty.
                entries = readData(parser);

            } else
                skip(parser);
        }
        return entries;
    }
    private List<SaveAutoCheckIn> readData(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        List<SaveAutoCheckIn> entries = new ArrayList<SaveAutoCheckIn>();
        new SaveAutoCheckIn();
        parser.require(XmlPullParser.START_TAG, ns, "Data");
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals("item"))
            {
                entries.add(readItem(parser));

            } else
                skip(parser);
        }
        return entries;
    }
    private SaveAutoCheckIn readItem(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        parser.require(XmlPullParser.START_TAG, ns, "item");
        SaveAutoCheckIn mMyContacts = new SaveAutoCheckIn();
		while (parser.next() != XmlPullParser.END_TAG)
		{
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			
			String name = parser.getName();
			if (name.equals("PrimaryKey"))
			{
				// readText returns "" for an empty element, and parseInt("") throws
				// NumberFormatException. Nothing catches it here, so one bad number aborts the
				// whole parse.
				mMyContacts.setPrimaryKey(Integer.parseInt(readTags(parser,"PrimaryKey")));
				
			} else if (name.equals("AutoCheckinLocationKey")) {
				mMyContacts.setAutoCheckinLocationKey(Integer.parseInt(readTags(parser,"AutoCheckinLocationKey")));
			}
			else if (name.equals("AppId")) {
				mMyContacts.setAPPID(Integer.parseInt(readTags(parser,"AppId")));
			}
			else if(name.equals("Geog")) {
				// Geog has nested children, so readGeog is used instead of readTags. An empty or
				// missing STSrid returns "", which fails the same parseInt.
				mMyContacts.setGeogSTSrid(Integer.parseInt(readGeog(parser)));
			}
			else if(name.equals("RadiusInMeters")) {
				mMyContacts.setRadiusInMeters(Integer.parseInt(readTags(parser,"RadiusInMeters")));
			}
			else if (name.equals("Created")) {
				mMyContacts.setCreated_Date(readTags(parser,"Created"));
			}
			else if (name.equals("Updated")) {
				mMyContacts.setUpdated_Date(readTags(parser,"Updated"));
			}
			else if (name.equals("UpdatedByUserKey")) {
				// Any text other than exactly "false" counts as true, including "" from an empty
				// element and "False".
				mMyContacts.setUpdatedByUserKey(readTags(parser,"UpdatedByUserKey").equals("false")?false:true);
			}
			else if (name.equals("BillingAccountKey")) {
				mMyContacts.setBillingAccountKey(readTags(parser,"BillingAccountKey").equals("false")?false:true);
			}
			else {
				skip(parser);
			}
		}
		return mMyContacts;
    }

	private String readTags(XmlPullParser parser,String tagname) throws IOException, XmlPullParserException
	{
		parser.require(XmlPullParser.START_TAG, ns,  tagname);
		// readText consumes the text and steps onto this element's END_TAG, leaving the parser
		// where the caller's loop expects it.
		String TagNameValue = readText(parser);

		return TagNameValue;
	}
	private String readGeog(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		parser.require(XmlPullParser.START_TAG, ns,  "Geog");
		String sgeItemList = "";

		// If STSrid appears more than once, the last value wins.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("STSrid")) {
				sgeItemList = readTags(parser,"STSrid");
			} else {
				skip(parser);
			}
		}
		return sgeItemList;
	}
	    
    // Extracts the text value of the current tag.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException
    {
		String resultTest = "";
		// For an empty element, next() returns END_TAG at once. In that case "" is returned and
		// the parser already sits on the end tag.
		if (parser.next() == XmlPullParser.TEXT)
		{
			resultTest = parser.getText();
			// nextTag steps from the text onto the element's END_TAG, skipping any whitespace
			// between them.
			parser.nextTag();
		}
		return resultTest;
    }
     
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException 
    {
        // skip must start on a START_TAG, which sets depth to 1, and it stops on the matching
        // END_TAG. For example, <a><b/></a> runs depth 1, 2, 1, 0.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
     }

	
}
