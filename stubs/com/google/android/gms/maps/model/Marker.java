// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Marker): a pin that a
// GoogleMap holds. showInfoWindow asks the map's InfoWindowAdapter for the window's view.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Shows and hides this marker's info window on the map that holds it. */
    public interface Host {
        void showInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private final String title;
    private final String snippet;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }
}
