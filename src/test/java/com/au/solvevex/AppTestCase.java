package com.au.solvevex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.Splash;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.helpers.common.CommonVariables;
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
import org.robolectric.shadows.ShadowDialog;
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
        CommonVariables.ask_location_permission_shown = false;
        CommonVariables.authToken = CommonVariables.regoKey = CommonVariables.InstallationId = "";
        CommonVariables.email = CommonVariables.password = CommonVariables.mobile = "";
        CommonVariables.setLocation(null);
        CommonVariables.user = new UserModel();
        CommonVariables.locationUpdates = null;
        CommonVariables.default_tracker = null;
        // Robolectric's networks have no type name; a phone's are called WIFI and MOBILE
        for (NetworkInfo n : ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity")).getAllNetworkInfo()) {
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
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

    /** Types the account into the Login screen and taps Log in. */
    protected void logIn(String email, String password, String mobile) {
        View login = screen(Login.class).getView();
        ((TextView) login.findViewById(R.id.edtLoginEmailId)).setText(email);
        ((TextView) login.findViewById(R.id.edtLoginPassword)).setText(password);
        ((TextView) login.findViewById(R.id.edtLoginMobileno)).setText(mobile);
        login.findViewById(R.id.btnlogin).performClick();
    }

    /** Taps the item of Home's grid that shows the label. */
    protected void tapHome(String label) {
        tap(screen(Home.class).getView(), label);
    }

    /** The screen shown in Main's content frame. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen(Class<T> type) {
        return waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return type.isInstance(f) && f.getView() != null ? (T) f : null;
        });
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

    /** Taps the shown view (or list row) with that text, as a finger does: its clickable holder takes the tap. */
    protected void tap(View root, String text) {
        assertTrue("nothing shows " + text, tapIn(root, text));
        idle();
    }

    protected static boolean tapIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (list.getOnItemClickListener() != null ? texts(row).contains(text) && list.performItemClick(row, i, i)
                        : tapIn(row, text)) {
                    return true;
                }
            }
        } else if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The dialog shown last, as the user sees it. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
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

    /** The phone's contacts provider, read only: a test answers the app's queries. */
    protected abstract static class ContactsProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
