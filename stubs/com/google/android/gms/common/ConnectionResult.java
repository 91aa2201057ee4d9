// Stand-in for Google Play services common (com.google.android.gms.common.ConnectionResult): the
// outcome of connecting to Play services. The stand-in services are always present.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
