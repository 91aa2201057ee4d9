package com.au.solvevex.helpers.models;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the GetLocations reply. The same class is the reply (its Alerts list) and each
 * watch zone in it (RegoLocationKey, Name, Street, Latitude, Longitude). Serializable so a zone
 * and the list can travel in fragment arguments.
 */
public class WatchZoneListModel implements Serializable {
	List<WatchZoneListModel> Alerts;
	long RegoLocationKey;
	String Name;
	String Street;
	double Latitude;
	double Longitude;

	public List<WatchZoneListModel> getAlerts() {
		return Alerts;
	}
	public long getRegolocationKey() {
		return RegoLocationKey;
	}
	public String getName() {
		return Name;
	}
	public String getStreet() {
		return Street;
	}
	public double getLatitude() {
		return Latitude;
	}
	public double getLongitude() {
		return Longitude;
	}
}
