// Stand-in for Google Play services maps (com.google.android.gms.maps.model.BitmapDescriptor): the
// image of a marker or ground overlay; nothing is drawn, so it holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
