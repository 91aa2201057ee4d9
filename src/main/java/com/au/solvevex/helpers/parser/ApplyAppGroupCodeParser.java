/*
 * Turns an ApplyAppGroupCode XML response string into an ApplyAppGroupCodeModel by walking it with
 * an XmlPullParser. The model is created only when an ApplyAppGroupCodeResponse element is met, so
 * child elements seen before that are ignored. Later child elements set either the success flag or
 * one of the twelve logo strings (main-screen and menu, at 1x through 6x). Each text value goes
 * through Html.fromHtml first, so entities are decoded and tags dropped before storing.
 */
package com.au.solvevex.helpers.parser;

import android.text.Html;
import android.util.Xml;

import com.au.solvevex.helpers.chat.bean.ApplyAppGroupCodeModel;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * ApplyAppGroupCodeParser is used to parse ApplyAppGroupCode xml response and
 * assign into bean
 */
public class ApplyAppGroupCodeParser {

	/**
	 * Reset to null at the start of each parse. A response without the root element therefore
	 * yields null.
	 */
	private ApplyAppGroupCodeModel objApplyAppGroupCodeModell;
	private String xmlResponse;

	public ApplyAppGroupCodeParser(String xmlResponse) {

		this.xmlResponse = xmlResponse;
	}

	/**
	 * This method is used to parse xml response return by webservice and get
	 * all node values and assign to bean class
	 * 
	 * @return instance of ApplyAppGroupCodeModel
	 */
	public ApplyAppGroupCodeModel getDetailApplyAppGroupCode() {

		try {
			XmlPullParser xmlpull = Xml.newPullParser();
			// A null xmlResponse makes toString() throw NullPointerException. The catch below
			// turns that into a null result.
			xmlpull.setInput(new StringReader(xmlResponse.toString()));

			int eventCode = xmlpull.getEventType();
			objApplyAppGroupCodeModell = null;

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {

				// START_DOCUMENT falls into the START_TAG branch. There getName() is null, so
				// neither comparison matches and nothing is set.
				case XmlPullParser.START_DOCUMENT:
				case XmlPullParser.START_TAG:
					// A second ApplyAppGroupCodeResponse element would replace the model and lose
					// the fields read so far.
					if ("ApplyAppGroupCodeResponse".equals(xmlpull.getName())) {
						objApplyAppGroupCodeModell = new ApplyAppGroupCodeModel();

					} else if (objApplyAppGroupCodeModell != null) {
						if ("IsSuccess".equals(xmlpull.getName())) {
							// Boolean.parseBoolean gives true only for "true", ignoring case. Any
							// other text, including empty, gives false.
							objApplyAppGroupCodeModell
									.setIsSuccess(Boolean
											.parseBoolean(Html
													.fromHtml(
															xmlpull.nextText())
													.toString()));
						} else if ("AppLogoMainScreen1x"
								.equals(xmlpull.getName())) {
							// nextText throws if the element contains child tags. That ends the
							// loop through the catch and returns the partly filled model.
							objApplyAppGroupCodeModell
									.setAppLogoMainScreen1x(Html.fromHtml(
											xmlpull.nextText()).toString());
						}

						else if ("AppLogoMenu1x".equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell.setAppLogoMenu1x(Html
									.fromHtml(xmlpull.nextText()).toString());
						}

						else if ("AppLogoMainScreen2x"
								.equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell
									.setAppLogoMainScreen2x(Html.fromHtml(
											xmlpull.nextText()).toString());
						} else if ("AppLogoMenu2x".equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell.setAppLogoMenu2x(Html
									.fromHtml(xmlpull.nextText()).toString());
						} else if ("AppLogoMainScreen3x"
								.equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell
									.setAppLogoMainScreen3x(Html.fromHtml(
											xmlpull.nextText()).toString());
						} else if ("AppLogoMenu3x".equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell.setAppLogoMenu3x(Html
									.fromHtml(xmlpull.nextText()).toString());
						} else if ("AppLogoMainScreen4x"
								.equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell
									.setAppLogoMainScreen4x(Html.fromHtml(
											xmlpull.nextText()).toString());
						} else if ("AppLogoMenu4x".equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell.setAppLogoMenu4x(Html
									.fromHtml(xmlpull.nextText()).toString());
						} else if ("AppLogoMainScreen5x"
								.equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell
									.setAppLogoMainScreen5x(Html.fromHtml(
											xmlpull.nextText()).toString());
						} else if ("AppLogoMenu5x".equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell.setAppLogoMenu5x(Html
									.fromHtml(xmlpull.nextText()).toString());
						} else if ("AppLogoMainScreen6x"
								.equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell
									.setAppLogoMainScreen6x(Html.fromHtml(
											xmlpull.nextText()).toString());
						} else if ("AppLogoMenu6x".equals(xmlpull.getName())) {
							objApplyAppGroupCodeModell.setAppLogoMenu6x(Html
									.fromHtml(xmlpull.nextText()).toString());
						}
					}
					break;

				}
				// After nextText the parser already sits on the element's END_TAG, so this next()
				// moves past it rather than into its text.
				eventCode = xmlpull.next();
			}

		}

		catch (Exception e) {
			// on a parse error whatever was read so far is returned
		}

		// This is null when no response root was found or the input was null.
		return objApplyAppGroupCodeModell;
	}
}
