// Stand-in for Google Play services maps (com.google.android.gms.maps.model.Polyline): a line
// through points on the map; nothing is drawn.
package com.google.android.gms.maps.model;

public final class Polyline {
}
