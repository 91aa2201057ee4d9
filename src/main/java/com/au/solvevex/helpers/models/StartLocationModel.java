package com.au.solvevex.helpers.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A radar start location and the sub-locations under it, as StartLocationParser reads them.
 * Serializable so a sub-location list can travel in fragment arguments. LocationName is public
 * because the sub-location screen sorts on it directly.
 */
public class StartLocationModel implements Serializable {
	public String LocationName;
	String lat;
	String lng;
	int zoomLevel;
	ArrayList<StartLocationModel> msubLocationArrayList;

	public StartLocationModel(String LocationName, String lat, String lng, int zoomLevel,
			ArrayList<StartLocationModel> msubLocationArrayList) {
		this.LocationName = LocationName;
		this.lat = lat;
		this.lng = lng;
		this.zoomLevel = zoomLevel;
		this.msubLocationArrayList = msubLocationArrayList;
	}

	public String getLocationName() {
		return LocationName;
	}
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public ArrayList<StartLocationModel> getMsubLocationArrayList() {
		return msubLocationArrayList;
	}
}
