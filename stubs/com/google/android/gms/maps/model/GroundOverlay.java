// Stand-in for Google Play services maps (com.google.android.gms.maps.model.GroundOverlay): an image
// laid on the map over fixed bounds; nothing is drawn, so changing it changes nothing.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    public void setImage(BitmapDescriptor image) {
    }

    public void setVisible(boolean visible) {
    }
}
