// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Circle): a circle that a
// GoogleMap makes; it keeps its radius (metres).
package com.google.android.gms.maps.model;

public final class Circle {
    private final double radius;

    public Circle(CircleOptions options) {
        this.radius = options.radius;
    }

    public double getRadius() {
        return radius;
    }

    // The stand-in map keeps no circles, so there is nothing to take off it.
    public void remove() {
    }
}
