package com.au.solvevex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Splash;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.HomeMenuItem;
import com.au.solvevex.helpers.models.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import service.example.StandInServer;

/**
 * Runs the app as its users start it: Splash from the launcher, then Main, against the stand-in
 * server, with positions fed through Android's LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    protected static final String EMAIL = "ann@mail.example", PASSWORD = "secret1", MOBILE = "0412345678";

    protected Main main;
    /** Main's lifecycle, to pause or stop it as another screen covering it does. */
    protected ActivityController<Main> mainController;
    /** The server's account of the user, after startLoggedIn. */
    protected StandInServer.Account account;

    /** The app keeps its session in statics, which outlive one test in the JVM. */
    @Before
    public void freshProcess() {
        CommonVariables.logged_in = false;
        CommonVariables.authToken = CommonVariables.regoKey = CommonVariables.InstallationId = "";
        CommonVariables.email = CommonVariables.password = CommonVariables.mobile = "";
        CommonVariables.setLocation(null);
        CommonVariables.user = new UserModel();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Robolectric's networks have no type name, which a device's always have (haveNetworkConnection reads it)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        for (NetworkInfo network : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Launches Splash and follows it to Main, as a tap on the launcher icon does. */
    protected Main start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        mainController = Robolectric.buildActivity(Main.class, next).setup();
        main = mainController.get();
        idle();
        return main;
    }

    /**
     * Starts as a user whose login was remembered: an account on the server, and the token, keys and
     * credentials that a login or registration stores. Splash logs in with the token and Main shows Home.
     */
    protected Main startLoggedIn() {
        account = server.get().register(EMAIL, PASSWORD, "Ann", "Lee", MOBILE);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.PREFS_NAME), 0).edit()
                .putBoolean(app.getString(R.string.remember_login), true)
                .putString(app.getString(R.string.SP_authToken), server.get().issueToken(account))
                .putString(app.getString(R.string.SP_reg_key), String.valueOf(account.regoKey))
                .putString(app.getString(R.string.SP_Installation_ID), account.installationId)
                .putString(app.getString(R.string.SP_email), EMAIL)
                .putString(app.getString(R.string.SP_password), PASSWORD)
                .putString(app.getString(R.string.SP_mobile_no), MOBILE)
                .commit();
        start();
        screen(Home.class);
        return main;
    }

    /** The screen shown in Main's content frame. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen(Class<T> type) {
        return waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return type.isInstance(f) && f.getView() != null ? (T) f : null;
        });
    }

    /** Taps the Home grid's item with this label. */
    protected void tapHome(int label) {
        GridView grid = screen(Home.class).getView().findViewById(R.id.home_grid_view);
        for (int i = 0; i < grid.getCount(); i++) {
            if (main.getString(label).equals(((HomeMenuItem) grid.getItemAtPosition(i)).getmMenuName())) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("Home shows no " + main.getString(label));
    }

    /** Feeds a position to the device's location providers. */
    protected void feedLocation(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lon);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(l);
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition gives a value (background calls answer on it). */
    protected <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            try {
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
            } catch (Exception e) {
                // not there yet
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
