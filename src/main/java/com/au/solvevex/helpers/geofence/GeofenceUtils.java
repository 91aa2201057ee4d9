package com.au.solvevex.helpers.geofence;

/**
 * Kinds of geofence request a screen can have in progress: adding geofences, or removing them by
 * their PendingIntent or by a list of ids.
 */
public final class GeofenceUtils {

	public enum REQUEST_TYPE {
		ADD
	}

	public enum REMOVE_TYPE {
		INTENT, LIST
	}
}
