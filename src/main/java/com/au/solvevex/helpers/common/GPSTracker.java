package com.au.solvevex.helpers.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device position at the moment it is created. canGetLocation() tells whether a GPS or
 * network location provider is switched on. The position is the newest last-known fix of those
 * providers, else the position the app last received (CommonVariables.getLocation()), else 0.0,
 * 0.0.
 */
public class GPSTracker {

	private boolean canGetLocation = false;
	private double latitude = 0.0d;
	private double longitude = 0.0d;

	public GPSTracker(Context context) {
		Location location = null;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				try {
					if (!locationManager.isProviderEnabled(provider))
						continue;
					canGetLocation = true;
					Location fix = locationManager.getLastKnownLocation(provider);
					if (fix != null && (location == null || fix.getTime() > location.getTime()))
						location = fix;
				} catch (SecurityException | IllegalArgumentException e) {
					// No permission for this provider, or the device has no such provider.
				}
			}
		}
		if (location == null)
			location = CommonVariables.getLocation();
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
