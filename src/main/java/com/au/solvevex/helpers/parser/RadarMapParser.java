/*
 * Reads radar map XML into a list of RadarMapModel, each carrying its list of images. The current
 * radar, current image list and current image are kept in fields: start tags create or fill them,
 * and end tags attach an image to the list, the list to the radar and the radar to the result.
 * When an image ends, it also receives copies of its radar's overlay corner values and radar code.
 * Pull-parser and I/O errors are printed and the radars finished so far are returned, while other
 * runtime exceptions reach the caller.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Xml;

import com.au.solvevex.helpers.models.RadarMapImagesModel;
import com.au.solvevex.helpers.models.RadarMapModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RadarMapParser {
	private String xmlResponse;
	/**
	 * Created once in the constructor and never cleared, so each further call to
	 * getRadarMapImagesList appends to and returns this same list.
	 */
	private ArrayList<RadarMapModel> mRadarMapModelsArrayList;
	private ArrayList<RadarMapImagesModel> mRadarMapImagesModelsArrayList;
	private RadarMapModel mRadarMapModels;
	private RadarMapImagesModel mRadarMapImagesModels;
	/**
	 * Keeps the last non-empty Url seen in the parse, and it is only ever written here.
	 */
	private String strValueImageUrl;

	public RadarMapParser(String xmlResponse) {
		this.xmlResponse = xmlResponse;
		mRadarMapModelsArrayList = new ArrayList<RadarMapModel>();
	}

	public ArrayList<RadarMapModel> getRadarMapImagesList() {
		try {
			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			int eventCode = xmlpull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				// Read before the switch so both branches can use it. It is null at
				// START_DOCUMENT, so that event matches no tag.
				String pull = xmlpull.getName();
				switch (eventCode) {

				case XmlPullParser.START_DOCUMENT:
				case XmlPullParser.START_TAG:
					if ("Radar".equals(pull)) {
						mRadarMapModels = new RadarMapModel();
					} else if ("RadarCode".equals(pull)) {
						// Needs an open Radar element. If no Radar start tag has been seen in this
						// or an earlier call, mRadarMapModels is null and the NullPointerException
						// is not caught below.
						mRadarMapModels.setRadarCode(Html
								.fromHtml((xmlpull.nextText())).toString());
					} else if ("OverlayTLlat".equals(pull)) {
						mRadarMapModels.setOverlayTLlat(Html
								.fromHtml((xmlpull.nextText())).toString());
					} else if ("OverlayTLlon".equals(pull)) {

						mRadarMapModels.setOverlayTLlon(Html.fromHtml(
								(xmlpull.nextText())).toString());
					} else if ("OverlayBRlat".equals(pull)) {
						mRadarMapModels.setOverlayBRlat(Html.fromHtml(
								(xmlpull.nextText())).toString());
					} else if ("OverlayBRlon".equals(pull)) {
						mRadarMapModels.setOverlayBRlon(Html.fromHtml(
								(xmlpull.nextText())).toString());
					} else if ("RadarImages".equals(pull)) {
						mRadarMapImagesModelsArrayList = new ArrayList<RadarMapImagesModel>();
					} else if ("RadarImage".equals(pull)) {
						mRadarMapImagesModels = new RadarMapImagesModel();
					} else if ("RadarImageKey".equals(pull)) {
						mRadarMapImagesModels.setRadarImageKey(Html.fromHtml(
								(xmlpull.nextText())).toString());
					} else if ("Added".equals(pull)) {
						mRadarMapImagesModels.setAdded(Html.fromHtml(
								(xmlpull.nextText())).toString());
					} else if ("Fn".equals(pull)) {
						mRadarMapImagesModels.setFn(Html.fromHtml(
								(xmlpull.nextText())).toString());
					} else if ("Url".equals(pull)) {
						String vlaue = Html.fromHtml((xmlpull.nextText()))
								.toString();
						// An empty Url leaves the image's URL as it was instead of overwriting it
						// with an empty string.
						if (vlaue.length() > 0) {
							strValueImageUrl = vlaue;
							mRadarMapImagesModels.setImageUrl(strValueImageUrl);
						}
					} else if ("ImageDate".equals(pull)) {
						mRadarMapImagesModels.setImageDate(Html.fromHtml(
								(xmlpull.nextText())).toString());
					}
					break;

				case XmlPullParser.END_TAG:
					// pull still holds the element name at END_TAG, so the same name checks work
					// for closing tags.
					if ("Radar".equals(pull)) {
						mRadarMapModelsArrayList.add(mRadarMapModels);
					}

					else if ("RadarImages".equals(pull)) {
						mRadarMapModels
								.setmRadarImages(mRadarMapImagesModelsArrayList);
					}

					else if ("RadarImage".equals(pull)) {
						// The copies are taken when the image closes, so only overlay and code
						// tags that came earlier in this Radar reach the image. For example, if a
						// Radar's RadarCode follows its RadarImages, every image gets the code as
						// it stood before RadarCode was read.
						mRadarMapImagesModels.setOverlayTLlat(mRadarMapModels
								.getOverlayTLlat());
						mRadarMapImagesModels.setOverlayTLlon(mRadarMapModels
								.getOverlayTLlon());
						mRadarMapImagesModels.setOverlayBRlat(mRadarMapModels
								.getOverlayBRlat());
						mRadarMapImagesModels.setOverlayBRlon(mRadarMapModels
								.getOverlayBRlon());
						mRadarMapImagesModels.setRadarCode(mRadarMapModels
								.getRadarCode());
						mRadarMapImagesModelsArrayList
								.add(mRadarMapImagesModels);

					}
					break;
				}
				eventCode = xmlpull.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returned by reference, so changes the caller makes show up in this parser's list.
		return mRadarMapModelsArrayList;
	}
}
