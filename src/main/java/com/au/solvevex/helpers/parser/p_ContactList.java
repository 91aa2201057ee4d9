/*
 * SAX handler that parses an XML stream into b_Contact objects while it is being constructed. Each
 * item element becomes a contact named by DisplayName, with its phone number taken from Call. The
 * closing data tag appends a fixed set of menu entries and attaches the complete list to the
 * contact that getContact() returns. Text is gathered per element in a buffer that startElement
 * resets and characters fills.
 */
package com.au.solvevex.helpers.parser;

import android.util.Log;

import com.au.solvevex.helpers.models.b_Contact;
import com.au.solvevex.helpers.models.b_Contact_Group;
import com.au.solvevex.helpers.models.b_Contact_Group_User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds the contact list and appends the fixed menu entries.
 */
public class p_ContactList extends DefaultHandler 
{
	private b_Contact contact;
	private b_Contact_Group contact_group;
	private b_Contact_Group_User contact_group_user;
	ArrayList<b_Contact> contactList = new ArrayList<b_Contact>();
	ArrayList<b_Contact> edcontactList = new ArrayList<b_Contact>();
	private String tempVal;
	private StringBuffer tempValBuffer;
	private StringBuffer tempVal1;
	private InputStream inStream;

	/**
	 * The stream is read to the end here, so getContact() is ready right after construction. It
	 * returns null if the parse failed before any item or data end tag.
	 */
	public p_ContactList(InputStream instream) 
	{
		this.inStream = instream;
		contactList.clear();
		parseDocument();
	}

	private static int showRandomInteger(int aStart, int aEnd, Random aRandom) 
	{
		if (aStart > aEnd) 
		{
			throw new IllegalArgumentException("Start cannot exceed End.");
		}

		// get the range, casting to long to avoid overflow problems
		long range = (long) aEnd - (long) aStart + 1;
		// compute a fraction of the range, 0 <= frac < range
		long fraction = (long) (range * aRandom.nextDouble());
		int randomNumber = (int) (fraction + aStart);
		Log.d("dd", "Generated : " + randomNumber);
		return randomNumber;
	}

	/**
	 * SAX, configuration and I/O errors are printed to standard output, and any other exception is
	 * dropped silently. Either way the contacts built before the failure are kept.
	 */
	private void parseDocument() 
	{
		// parse
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try 
		{
			System.out.println("ss1");
			SAXParser sp = spf.newSAXParser();
			sp.parse(inStream, this);

		} 
		catch (SAXException se) 
		{
			System.out.println(se + "SAXException");
		} 
		catch (ParserConfigurationException pce) 
		{
			System.out.println(pce + "SAXException");
		} catch (IOException ie) 
		{
			System.out.println(ie + "SAXException");
		}
		catch (Exception ee) 
		{

		}
	}

	// Event Handlers
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		tempVal = "";

		if (qName.trim().equalsIgnoreCase("item")) 
		{
			// each item element starts a new contact
			contact = new b_Contact();
		}
		// The buffer is replaced at every start tag, so at a leaf end tag such as DisplayName it
		// holds exactly that element's text.
		tempValBuffer = new StringBuffer();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		// characters can be called several times for one element's text, so each chunk is appended
		// rather than assigned.
		tempVal = new String(ch, start, length);
		tempValBuffer.append(tempVal.toString());
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		// DisplayName and Call must sit inside an item. Before the first item, contact is null and
		// the setter throws, and parseDocument's general catch swallows that, ending the parse.
		if (qName.equalsIgnoreCase("DisplayName")) 
		{
			// set value
			Log.d("Gallery ID ", tempValBuffer.toString());
			contact.setContactName(tempValBuffer.toString());
		}

		if (qName.equalsIgnoreCase("Call")) 
		{
			// set value
			contact.setContactPhoneNumber(tempValBuffer.toString());
		}

		if (qName.equalsIgnoreCase("item")) 
		{
			// add it to the list
			contact.setRed(false);
			// edcontactList grows across items, and the same list object is passed to each item's
			// contact. contactList gets the items first and the menu entries after them.
			edcontactList.add(contact);
			contactList.add(contact);
			contact.setEdcontactList(edcontactList);
		}
		if (qName.equalsIgnoreCase("data")) 
		{
			
			// These entries go after all items, so with two items the list ends with 2 + 13 = 15
			// entries. Only "Help Me" is marked red, and only the last entry is flagged as the
			// version. A second data end tag would append the entries again.
			b_Contact contact1 = new b_Contact();
			contact1.setContactName("Help Me");
			contact1.setRed(true);
			contact1.setContactPhoneNumber("");
			contactList.add(contact1);
			
			b_Contact contact2 = new b_Contact();
			contact2.setContactName("Location");
			contact2.setContactPhoneNumber("");
			contactList.add(contact2);
			
			b_Contact contact3 = new b_Contact();
			contact3.setContactName("Upload Message/Image or Video");
			contact3.setContactPhoneNumber("");
			contactList.add(contact3);
			
			b_Contact contact4 = new b_Contact();
			contact4.setContactName("Emergency Directory");
			contact4.setContactPhoneNumber("");
			contactList.add(contact4);
			
						
			b_Contact contact6 = new b_Contact();
			contact6.setContactName("Check-in");
			contact6.setContactPhoneNumber("");
			contactList.add(contact6);
			
			b_Contact contact7 = new b_Contact();
			contact7.setContactName("Group Sms");
			contact7.setContactPhoneNumber("");
			contactList.add(contact7);		
			
			// From this entry on, the phone number is left unset instead of being set to "".
			b_Contact contact8 = new b_Contact();
			contact8.setContactName("Roll Call");
			contactList.add(contact8);
			
			b_Contact contact9 = new b_Contact();
			contact9.setContactName("Site Plane");
			contactList.add(contact9);
			
			b_Contact contact10 = new b_Contact();
			contact10.setContactName("Situation Room");
			contactList.add(contact10);
			
			b_Contact contact11 = new b_Contact();
			contact11.setContactName("Push To Talk");
			contactList.add(contact11);
			
			b_Contact contact12 = new b_Contact();
			contact12.setContactName("CO2 Emissions Calculator");
			contactList.add(contact12);
			
			b_Contact contact13 = new b_Contact();
			contact13.setContactName("Log Out");
			contactList.add(contact13);
			
			b_Contact contact14 = new b_Contact();
			contact14.setContactName("Version2.0v");
			contact14.setVersion(true);
			contactList.add(contact14);
			
			// The full list is attached to the contact from the last item, or to a new contact when
			// there is no item, which getContact() then returns.
			if (contact == null)
			{
				contact = new b_Contact();
			}
			contact.setContactList(contactList);
			// This resolves to the b_Contact overload because contact is declared b_Contact. Each
			// of the three setContact overloads writes a different field.
			setContact(contact);
		}

	}

	
	public b_Contact getContact() {
		return contact;
	}

	/**
	 * contact_group_user and contact_group are set only through these overloads; the parse itself
	 * never fills them.
	 */
	public void setContact(b_Contact_Group_User partSite) {
		this.contact_group_user = partSite;
	}
	
	public void setContact(b_Contact partSite) 
	{
		this.contact = partSite;
	}

	public b_Contact_Group getContact_group() {
		return contact_group;
	}

	public void setContact(b_Contact_Group contact_group) {
		this.contact_group = contact_group;
	}

	public b_Contact_Group_User getContact_group_user() 
	{
		return contact_group_user;
	}
}
