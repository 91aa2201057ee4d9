// Stand-in for Google Play services location (com.google.android.gms.location.FusedLocationProviderApi):
// hands on the fixes of Android's LocationManager (GPS, network and fused providers), so a run can
// feed positions to the app through the platform (under Robolectric: ShadowLocationManager).
// Every fix is handed on while the client is connected; the request's intervals are not applied.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> forwarders =
            new HashMap<LocationListener, android.location.LocationListener>();
    private final Map<LocationListener, LocationManager> managers = new HashMap<LocationListener, LocationManager>();

    FusedLocationProviderApi() {
    }

    /** The newest last known fix of the providers, or null when there is none. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location best = null;
        for (String provider : providers(manager)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** Replaces an earlier request of the same listener. Fixes arrive on the main thread. */
    public synchronized void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        LocationManager manager = locationManager(client);
        removeLocationUpdates(client, listener);
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (client.isConnected()) {
                    listener.onLocationChanged(location);
                }
            }
        };
        for (String provider : providers(manager)) {
            manager.requestLocationUpdates(provider, 0L, 0f, forwarder, Looper.getMainLooper());
        }
        forwarders.put(listener, forwarder);
        managers.put(listener, manager);
    }

    public synchronized void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkConnected(client);
        android.location.LocationListener forwarder = forwarders.remove(listener);
        LocationManager manager = managers.remove(listener);
        if (forwarder != null) {
            manager.removeUpdates(forwarder);
        }
    }

    static LocationManager locationManager(GoogleApiClient client) {
        checkConnected(client);
        Context context = client.getContext();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    static List<String> providers(LocationManager manager) {
        List<String> all = manager.getAllProviders();
        List<String> providers = new ArrayList<String>();
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.FUSED_PROVIDER}) {
            if (all.contains(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }
}
