/*
 * Drives the app's background location service under Robolectric: a test logs in, feeds positions
 * through LocationManager, hands the app's recorded startService and stopService requests to a
 * ServiceController in runServiceCalls, and moves the main looper's clock with minutes so the
 * service's timed sends run. Each test then counts and checks the positions the server received,
 * each tagged with the account's registration key. The field service holds the running
 * BackgroundService between these calls and is null while none runs. Robolectric only records
 * start and stop requests, so runServiceCalls has to follow anything that may start or stop the
 * service.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.settings.Settings;
import com.au.solvevex.fragments.settings.backgroundupdates.BackgroundUpdateList;
import com.au.solvevex.fragments.settings.backgroundupdates.BackgroundUpdates;
import com.au.solvevex.helpers.services.BackgroundService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.example.StandInServer;

/** Background location updates, their settings, their history and "Update location". */
public class BackgroundUpdatesTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null while no service runs; only runServiceCalls sets or clears it.
     */
    private ServiceController<BackgroundService> service;

    @Test
    public void afterLoginTheServiceSendsTheFedPositionAtItsIntervalUntilLogOut() {
        // Fed before login, so a position is already known when the service first starts, and the
        // first send, made as it starts, carries it.
        feedLocation(-27.61, 153.11);
        startLoggedIn();
        runServiceCalls();
        assertPosition(1, -27.61, 153.11);

        feedLocation(-27.62, 153.12);
        // The second fix waits for the interval: after 14 minutes the server still holds one
        // position, after the 15th it holds two.
        minutes(14);
        assertEquals(1, server.get().positions().size());
        minutes(1);
        assertPosition(2, -27.62, 153.12);

        tapHome("LOG OUT");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_accept).performClick();
        waitFor(() -> main.isFinishing());
        // Picks up the stop request that logging out made and destroys the service, so the 60
        // minutes that follow add no position.
        runServiceCalls();
        minutes(60);
        assertEquals(2, server.get().positions().size());
    }

    @Test
    public void doneStopsTheServiceOrRestartsItAtTheSavedInterval() {
        startLoggedIn();
        runServiceCalls();
        feedLocation(-27.63, 153.13);
        View screen = openLocationUpdates();
        // Unticking the checkbox and pressing Done asks for a stop; the null service shows
        // runServiceCalls destroyed it.
        screen.findViewById(R.id.BGUpdates_checkbox).performClick();
        pressDoneAndOk();
        assertNull(service);

        screen = openLocationUpdates();
        screen.findViewById(R.id.BGUpdates_checkbox).performClick();
        screen.findViewById(R.id.tvTimeframe).performClick();
        ((WheelPicker) ShadowDialog.getLatestDialog().findViewById(R.id.wheel)).scrollToItem(6);
        assertEquals("45 minutes", ((TextView) screen.findViewById(R.id.tvTimeframe)).getText().toString());
        pressDoneAndOk();
        // Restarting sends the earlier fed position at once; the next send comes only at 45
        // minutes, so 44 still gives one position and 45 gives two.
        assertPosition(1, -27.63, 153.13);
        minutes(44);
        assertEquals(1, server.get().positions().size());
        minutes(1);
        assertEquals(2, server.get().positions().size());
        assertEquals(6, app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0)
                .getInt(app.getString(R.string.SP_Freq_value), -1));
    }

    @Test
    public void historyListsTheFixesSentAndUpdateLocationSendsOneNow() {
        startLoggedIn();
        View screen = openLocationUpdates();
        for (int tap = 0; tap < 5; tap++) {
            screen.findViewById(R.id.btnLocationUpdateHistory).performClick();
            idle();
        }
        View history = screen(BackgroundUpdateList.class).getView();
        // With the GPS provider off, Update location only shows the toast and sends nothing, so
        // the history still shows just its empty message and the button.
        shadowOf((LocationManager) app.getSystemService("location")).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        history.findViewById(R.id.btnUpdateLocation).performClick();
        assertEquals("Please turn on Location Services", ShadowToast.getTextOfLatestToast());
        assertEquals("[No location updates yet., Update location]", texts(history).toString());

        feedLocation(-27.64, 153.14);
        // After a fix is fed, the tap sends it at once and the list's first row shows it as Lat
        // and Lon lines.
        history.findViewById(R.id.btnUpdateLocation).performClick();
        idle();
        assertPosition(1, -27.64, 153.14);
        ListView list = history.findViewById(R.id.locationList);
        assertEquals("Lat: -27.64\nLon: 153.14", texts(list.getAdapter().getView(0, null, list)).get(0));
    }

    /** Does with the app's startService and stopService calls what Android does. */
    private void runServiceCalls() {
        // Stops are handled before starts, so a stop followed by a start in one batch ends with a
        // new service. getNextStoppedService is called first, so a recorded stop is used up even
        // when no service runs.
        if (shadowOf(app).getNextStoppedService() != null && service != null) {
            service.destroy();
            service = null;
        }
        // Drains every recorded start and drops those for other components; the first creates the
        // service, later ones reuse it and only deliver another onStartCommand, as for a running
        // service.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.getComponent() != null && start.getComponent().getClassName().equals(BackgroundService.class.getName())) {
                service = service != null ? service : Robolectric.buildService(BackgroundService.class, start).create();
                service.withIntent(start).startCommand(0, 1);
            }
        }
        idle();
    }

    private void minutes(int minutes) {
        // idleFor advances the looper's clock and runs every task due in that span, which fires
        // the service's timers without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    private void assertPosition(int count, double lat, double lon) {
        // count is the expected total; the newest position sits at count - 1 and must carry the
        // account's regoKey and the coordinates within 1e-9.
        assertEquals(count, server.get().positions().size());
        StandInServer.Position last = server.get().positions().get(count - 1);
        assertEquals(account.regoKey, last.regoKey);
        assertEquals(lat, last.lat, 1e-9);
        assertEquals(lon, last.lon, 1e-9);
    }

    private View openLocationUpdates() {
        tapHome("SETTINGS");
        screen(Settings.class).getView().findViewById(R.id.tvLocationUpdates).performClick();
        return screen(BackgroundUpdates.class).getView();
    }

    /** Done, then OK in "Settings saved", back at Home; the service is started or stopped as soon as asked. */
    private void pressDoneAndOk() {
        // Services are run both after Done and after OK, as the request may come at either step.
        Main.menuDoneButton.performClick();
        runServiceCalls();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        runServiceCalls();
        screen(Settings.class);
        // Back to Home, so a later openLocationUpdates starts from Home's grid.
        Main.menuButton.performClick();
        screen(Home.class);
    }
}
