package com.au.solvevex.helpers.geofence;

/**
 * Kinds of geofence request a screen can have in progress. Home holds one of each, always null,
 * so no kind is named.
 */
public final class GeofenceUtils {

	public enum REQUEST_TYPE {
	}

	public enum REMOVE_TYPE {
	}
}
