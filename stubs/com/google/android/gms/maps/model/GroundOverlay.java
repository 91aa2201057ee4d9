// Stand-in for Google Play services maps (com.google.android.gms.maps.model.GroundOverlay): an image
// laid on the map over fixed bounds; it keeps its image, bounds and visibility.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private BitmapDescriptor image;
    private final LatLngBounds bounds;
    private boolean visible = true;

    public GroundOverlay(GroundOverlayOptions options) {
        if (options.image == null) {
            throw new IllegalArgumentException("a ground overlay needs an image");
        }
        if (options.bounds == null) {
            throw new IllegalArgumentException("a ground overlay needs bounds");
        }
        this.image = options.image;
        this.bounds = options.bounds;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
