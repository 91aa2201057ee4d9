/*
 * Checks Home's map screens, Help Me, Emergency and Location, which share HelpMeScreen and differ
 * in the controls they show. Positions come from feedLocation and addresses from
 * DeviceGeocoder.answer. The map helper reaches the GoogleMap inside the child SupportMapFragment,
 * so markers, the camera and info windows can be checked. The shown helper asserts that a text
 * view is visible before returning its text.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.au.solvevex.fragments.maps.HelpMeScreen;
import com.au.solvevex.helpers.common.CommonVariables;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;

import org.junit.Test;

/** Help Me, emergency call, my location and foreground location: Home's map screens. */
public class HelpMeTest extends AppTestCase {

    @Test
    public void helpMeShowsWhereYouAreAndALongPressPinsAnotherPoint() {
        startLoggedIn();
        // The geocoder's answer is set before the fix is fed, so an address is ready for that
        // position.
        DeviceGeocoder.answer("1 Wembley Rd, Logan Central");
        feedLocation(-27.64, 153.11);
        tapHome("HELP ME");
        HelpMeScreen helpMe = screen(HelpMeScreen.class);
        Marker you = map(helpMe).getMarkers().get(0);
        assertEquals("You Are Here", you.getTitle());
        assertEquals(new LatLng(-27.64, 153.11), you.getPosition());
        // The first three texts are the address with a trailing space, then latitude and
        // longitude, each to six decimals.
        assertEquals(Arrays.asList("1 Wembley Rd, Logan Central ", "-27.640000", "153.110000"),
                texts(helpMe.getView()).subList(0, 3));
        assertTrue(shown(helpMe, R.id.bottom_lastupdated).startsWith("Last updated: "));
        assertTrue(texts(helpMe.getView()).containsAll(Arrays.asList("Share my location", "Config")));

        // After the long press pins -27.7, 153.2, a later fix does not move the shown latitude off
        // the pinned point.
        map(helpMe).simulateMapLongClick(new LatLng(-27.7, 153.2));
        feedLocation(-27.5, 153.0);
        assertEquals("-27.700000", shown(helpMe, R.id.bottom_latitute));
    }

    @Test
    public void emergencyDialsZeroZeroZeroOnceConfirmed() {
        startLoggedIn();
        tapHome("EMERGENCY");
        View call = screen(HelpMeScreen.class).getView();
        assertTrue(texts(call).containsAll(Arrays.asList("Call Emergency 000", "000")));
        // Emergency has no Config control, unlike Help Me.
        assertFalse(texts(call).contains("Config"));
        call.findViewById(R.id.btn_call).performClick();
        assertTrue(texts(dialog()).contains("Call Emergency 000?"));
        tap(dialog(), "Ok");
        // The confirmed call opens the dialer with tel:000; it does not place the call directly.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000", dial.getDataString());
    }

    @Test
    public void myLocationShowsTheAddressAndItsInfoWindowShares() {
        startLoggedIn();
        DeviceGeocoder.answer("1 Wembley Rd, Logan Central");
        feedLocation(-27.64, 153.11);
        tapHome("LOCATION");
        HelpMeScreen location = screen(HelpMeScreen.class);
        assertEquals(Arrays.asList("1 Wembley Rd, Logan Central ", "-27.640000", "153.110000"),
                texts(location.getView()).subList(0, 3));
        assertFalse(location.getView().findViewById(R.id.btn_call).isShown());
        GoogleMap map = map(location);
        // The marker's info window is already open and shows the address.
        assertTrue(texts(map.getShownInfoWindow()).contains("1 Wembley Rd, Logan Central "));
        map.simulateInfoWindowClick(map.getMarkers().get(0));
        idle();
        assertTrue(texts(dialog()).containsAll(Arrays.asList("Phone Call", "Email", "SMS")));
    }

    @Test
    public void locationUpdatesReachTheShownScreen() {
        startLoggedIn();
        tapHome("LOCATION");
        HelpMeScreen location = screen(HelpMeScreen.class);
        DeviceGeocoder.answer("2 Jacaranda Ave, Logan Central");
        feedLocation(-27.65, 153.12);
        // The fed fix is kept in CommonVariables. The stored address ends in a newline, while the
        // screen shows it with a trailing space.
        assertEquals(-27.65, CommonVariables.getLocation().getLatitude(), 1e-9);
        assertEquals("2 Jacaranda Ave, Logan Central\n", CommonVariables.locationAddress);
        assertEquals("2 Jacaranda Ave, Logan Central ", shown(location, R.id.bottom_address));
        assertEquals("-27.650000", shown(location, R.id.bottom_latitute));
        // The camera centres on the new fix.
        assertEquals(new LatLng(-27.65, 153.12), map(location).getCameraPosition().target);
    }

    static GoogleMap map(Fragment screen) {
        // Takes the SupportMapFragment holding helpme_map from the screen's child fragments and
        // returns its map.
        return ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.helpme_map)).getMap();
    }

    static String shown(Fragment screen, int id) {
        TextView view = screen.getView().findViewById(id);
        assertTrue(view.isShown());
        return view.getText().toString();
    }
}
