/*
 * Turns an XML string into a CheckAppGroupCodeModel by walking it with an Android pull parser. The
 * model exists only once a CheckAppGroupCodeResponse start tag is seen. After that, each
 * recognised child tag has its text read, HTML-decoded and stored through the matching setter.
 * Every exception is swallowed, so the caller gets null when the response tag never appeared, and
 * a partly filled model when parsing stopped midway.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Log;
import android.util.Xml;

import com.au.solvevex.helpers.chat.bean.CheckAppGroupCodeModel;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class CheckAppGroupCodeParser {
	private String xmlResponse;
	/**
	 * Reset to null at the start of every getDetailAppGroupCode call and returned as its result,
	 * so it carries nothing from one call to the next.
	 */
	private com.au.solvevex.helpers.chat.bean.CheckAppGroupCodeModel objCheckAppGroupCodeModel;

	public CheckAppGroupCodeParser(String xmlResponse) {
		this.xmlResponse = xmlResponse;
	}

	/**
	 * Reads the string given to the constructor from its beginning each time, so repeated calls
	 * re-parse it rather than resume.
	 */
	public CheckAppGroupCodeModel getDetailAppGroupCode() {
		try {

			XmlPullParser xmlpull = Xml.newPullParser();
			xmlpull.setInput(new StringReader(xmlResponse.toString()));
			int eventCode = xmlpull.getEventType();
			// Cleared so that a model from an earlier call is never returned when this response
			// lacks the response tag.
			objCheckAppGroupCodeModel = null;

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {

				case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT falls through to here, but getName() is null for it, so no branch
				// matches and the loop moves on.
				case XmlPullParser.START_TAG:

					// A second CheckAppGroupCodeResponse tag would replace the model and drop the
					// fields read so far.
					if ("CheckAppGroupCodeResponse".equals(xmlpull.getName())) {
						objCheckAppGroupCodeModel = new CheckAppGroupCodeModel();
						Log.e("XML", "ChildMaster");
					}

					else if (objCheckAppGroupCodeModel != null) {
						// nextText() consumes the element's text and leaves the parser on its
						// END_TAG, which the next loop turn steps past. Boolean.parseBoolean gives
						// true only for "true" in any letter case, so anything else, including an
						// empty element, gives false.
						if ("IsSuccess".equals(xmlpull.getName())) {
							objCheckAppGroupCodeModel.setIsSuccess(Boolean
									.parseBoolean(Html
											.fromHtml(xmlpull.nextText())
											.toString()));
						} else if ("AppLogoMainScreen1x".equals(xmlpull
								.getName())) {
							// Html.fromHtml turns entities such as &amp; back into characters, and
							// toString keeps only the plain text.
							objCheckAppGroupCodeModel
									.setAppLogoMainScreen1x(Html.fromHtml(
											xmlpull.nextText()).toString());
						}

						else if ("AppLogoMenu1x".equals(xmlpull.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMenu1x(Html.fromHtml(
											xmlpull.nextText()).toString());

						} else if ("AppLogoMainScreen2x".equals(xmlpull
								.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMainScreen2x(Html.fromHtml(
											xmlpull.nextText()).toString());
						}

						else if ("AppLogoMenu2x".equals(xmlpull.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMenu2x(Html.fromHtml(
											xmlpull.nextText()).toString());

						} else if ("AppLogoMainScreen3x".equals(xmlpull
								.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMainScreen3x(Html.fromHtml(
											xmlpull.nextText()).toString());
						}

						else if ("AppLogoMenu3x".equals(xmlpull.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMenu3x(Html.fromHtml(
											xmlpull.nextText()).toString());

						} else if ("AppLogoMainScreen4x".equals(xmlpull
								.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMainScreen4x(Html.fromHtml(
											xmlpull.nextText()).toString());
						}

						else if ("AppLogoMenu4x".equals(xmlpull.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMenu4x(Html.fromHtml(
											xmlpull.nextText()).toString());

						} else if ("AppLogoMainScreen5x".equals(xmlpull
								.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMainScreen5x(Html.fromHtml(
											xmlpull.nextText()).toString());
						}

						else if ("AppLogoMenu5x".equals(xmlpull.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMenu5x(Html.fromHtml(
											xmlpull.nextText()).toString());

						} else if ("AppLogoMainScreen6x".equals(xmlpull
								.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMainScreen6x(Html.fromHtml(
											xmlpull.nextText()).toString());
						}

						else if ("AppLogoMenu6x".equals(xmlpull.getName())) {
							objCheckAppGroupCodeModel
									.setAppLogoMenu6x(Html.fromHtml(
											xmlpull.nextText()).toString());

						}

					}

					break;

				case XmlPullParser.END_TAG:

					break;
				}

				// Not reached after an exception, because the catch below ends the loop.
				eventCode = xmlpull.next();
			}

		} catch (Exception e) {

		}
		// Null if the input string was null (its toString call throws and is caught) or if the
		// response tag was missing.
		return objCheckAppGroupCodeModel;
	}

}
