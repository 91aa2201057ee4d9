package com.au.solvevex;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's geocoder for every Geocoder the app makes (robolectric.properties names it; Robolectric's own
 * shadow answers per instance only): a test sets the address that any point resolves to; none by default.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    private static List<Address> addresses = new ArrayList<>();

    /** Every point resolves to an address of this one line. */
    public static void answer(String line) {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        addresses = new ArrayList<>();
        addresses.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    @Resetter
    public static void reset() {
        addresses = new ArrayList<>();
    }
}
