// Stand-in for Google Play services maps (com.google.android.gms.maps.model.PolylineOptions).
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    public PolylineOptions() {
    }

    /**
     * Drops the point, as color and width drop theirs; Google's PolylineOptions keeps them.
     */
    public PolylineOptions add(LatLng point) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }
}
