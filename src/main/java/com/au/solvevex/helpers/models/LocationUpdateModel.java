package com.au.solvevex.helpers.models;

import android.location.Location;

/**
 * One entry of the location-update history: the position sent and when, in milliseconds since
 * the epoch.
 */
public class LocationUpdateModel {
	Location location;
	long time;

	public Location getLocation() {
		return location;
	}
	public void setLocation(Location location) {
		this.location = location;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
