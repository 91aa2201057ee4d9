// Stand-in for Google Play services location (com.google.android.gms.location.SettingsApi): checks
// the device's location settings through Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public final class SettingsApi {
    SettingsApi() {
    }

    /** Whether a location provider is switched on, so that the requests can be served. */
    public boolean checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : FusedLocationProviderApi.providers(manager)) {
            if (manager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }
}
