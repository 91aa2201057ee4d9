// Stand-in for Google Play services maps (com.google.android.gms.maps.model.GroundOverlayOptions).
package com.google.android.gms.maps.model;

/**
 * Ignores both the image and bounds.
 */
public final class GroundOverlayOptions {
    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        return this;
    }
}
