// Stand-in for Google Play services maps (com.google.android.gms.maps.UiSettings): the map's
// controls and gestures; nothing is drawn, so switching them changes nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
