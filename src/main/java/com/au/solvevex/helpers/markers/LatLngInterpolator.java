package com.au.solvevex.helpers.markers;

import com.google.android.gms.maps.model.LatLng;

/**
 * Gives the point a given fraction of the way from a to b, for animating a marker between two
 * positions.
 */
public interface LatLngInterpolator {

	LatLng interpolate(float fraction, LatLng a, LatLng b);

	/**
	 * Moves along the great circle between the two points, so long moves follow the earth's
	 * surface.
	 */
	class Spherical implements LatLngInterpolator {

		@Override
		public LatLng interpolate(float fraction, LatLng from, LatLng to) {
			double fromLat = Math.toRadians(from.latitude);
			double fromLng = Math.toRadians(from.longitude);
			double toLat = Math.toRadians(to.latitude);
			double toLng = Math.toRadians(to.longitude);
			double cosFromLat = Math.cos(fromLat);
			double cosToLat = Math.cos(toLat);

			// Angle between the points, by the haversine formula.
			double angle = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((fromLat - toLat) / 2), 2)
					+ cosFromLat * cosToLat * Math.pow(Math.sin((fromLng - toLng) / 2), 2)));
			if (angle < 1e-9)
				return new LatLng(from.latitude + (to.latitude - from.latitude) * fraction,
						from.longitude + (to.longitude - from.longitude) * fraction);

			// Spherical linear interpolation of the two unit vectors.
			double a = Math.sin((1 - fraction) * angle) / Math.sin(angle);
			double b = Math.sin(fraction * angle) / Math.sin(angle);
			double x = a * cosFromLat * Math.cos(fromLng) + b * cosToLat * Math.cos(toLng);
			double y = a * cosFromLat * Math.sin(fromLng) + b * cosToLat * Math.sin(toLng);
			double z = a * Math.sin(fromLat) + b * Math.sin(toLat);

			double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
			double lng = Math.atan2(y, x);
			return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
		}
	}
}
