// Stand-in for Google Play services location (com.google.android.gms.location.LocationSettingsRequest):
// the location requests whose settings SettingsApi checks; SettingsApi checks that a provider is on,
// whatever the requests.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
