// Stand-in for Google Play services maps (com.google.android.gms.maps.model.LatLngBounds): the box
// between a south-west and a north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("the south-west corner " + southwest
                    + " lies north of the north-east corner " + northeast);
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
