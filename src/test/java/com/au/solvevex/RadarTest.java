/*
 * Opens Radar after feeding a position and checks that the web view loads the radar page with that
 * latitude and longitude. It then fetches the same URL to confirm the page names the position to
 * four decimals.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.au.solvevex.fragments.other.Web;
import com.au.solvevex.helpers.common.CommonMethods;

import org.junit.Test;

/** Home's Radar opens the rain radar page at the fed position. */
public class RadarTest extends AppTestCase {

    @Test
    public void radarOpensTheRadarPageAtTheFedPosition() {
        startLoggedIn();
        feedLocation(-27.65, 153.15);
        tapHome("RADAR");
        WebView web = screen(Web.class).getView().findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://service.example/radar/radar.aspx?lat=-27.65&long=153.15", url);
        assertTrue(CommonMethods.getInputStreamFromUrl(url).contains("Rain radar around latitude -27.6500, longitude 153.1500."));
    }
}
