package com.au.solvevex.helpers.route;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks the Google Directions service (XML output) for a route and turns the reply into the list
 * of points to draw. mode is the travel mode, e.g. "driving" or "walking".
 */
public class GMapV2GetRouteDirection {

	/** The directions reply, or null when the request or the XML fails. */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = "https://maps.googleapis.com/maps/api/directions/xml?origin=" + start.latitude + ","
				+ start.longitude + "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("GMapV2GetRouteDirection", "Directions request failed", e);
			return null;
		}
	}

	/** The points of every step's polyline, in order. Empty for a null or route-less reply. */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		if (doc == null)
			return points;
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			NodeList polylines = ((Element) steps.item(i)).getElementsByTagName("points");
			if (polylines.getLength() > 0)
				points.addAll(decodePolyline(polylines.item(0).getTextContent()));
		}
		return points;
	}

	/** Decodes Google's encoded polyline format (1e-5 degree units, zig-zag deltas in 5-bit chunks). */
	private static ArrayList<LatLng> decodePolyline(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length()) {
			int[] delta = new int[2];
			for (int k = 0; k < 2; k++) {
				int shift = 0, result = 0, b;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20 && index < encoded.length());
				delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += delta[0];
			lng += delta[1];
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
