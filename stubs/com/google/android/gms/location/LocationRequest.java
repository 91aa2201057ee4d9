// Stand-in for Google Play services location (com.google.android.gms.location.LocationRequest): how
// often and how precisely the app asks for location fixes; FusedLocationProviderApi hands on every
// fix, so it keeps none of them.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
