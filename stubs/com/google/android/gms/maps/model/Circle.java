// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Circle): a circle that a
// GoogleMap holds; it keeps its centre, radius (metres) and stroke colour.
package com.google.android.gms.maps.model;

public final class Circle {
    private final LatLng center;
    private final double radius;
    private final int strokeColor;

    public Circle(CircleOptions options) {
        if (options.center == null) {
            throw new IllegalArgumentException("no center given for the circle");
        }
        if (options.radius < 0) {
            throw new IllegalArgumentException("radius is negative");
        }
        this.center = options.center;
        this.radius = options.radius;
        this.strokeColor = options.strokeColor;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
