/*
 * Defines string key names for location records: a sub-location, a result array, a location name,
 * lat and lng coordinates, and a zoom level.
 */
package com.au.solvevex.helpers.config;

public interface JSONTagConstants {
	public static final String SUBLOCATION = "subLocation";
	public static final String LOCATION_RESULT_ARRAY = "LocationResultArray";
	public static final String LOCATION_NAME = "LocationName";
	public static final String LAT = "lat";
	public static final String LNG = "lng";
	public static final String ZOOM_LEVEL="zoomLevel";
}
