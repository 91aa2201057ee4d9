// Stand-in for Google Play services analytics (com.google.android.gms.analytics.GoogleAnalytics):
// nothing leaves the app; its Trackers keep the hits they are sent, unless the app opted out. One
// instance per application.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class GoogleAnalytics {
    private static final Map<Context, GoogleAnalytics> instances = new WeakHashMap<Context, GoogleAnalytics>();

    private boolean appOptOut;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context != null ? context.getApplicationContext() : null;
        GoogleAnalytics analytics = instances.get(application);
        if (analytics == null) {
            analytics = new GoogleAnalytics();
            instances.put(application, analytics);
        }
        return analytics;
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }
}
