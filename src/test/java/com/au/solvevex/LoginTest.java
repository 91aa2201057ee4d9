/*
 * Covers first launch through Login. The location disclaimer must be accepted and its choice is
 * saved in preferences. A valid login shows Home's nine tiles and stores a token that the test
 * server maps back to the registered account. An empty email is refused by the app itself, while a
 * wrong password is refused with the server's own message.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.helpers.config.PreferenceConfigration;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in on the Login screen after the location disclaimer; Home shows its grid. */
public class LoginTest extends AppTestCase {

    @Test
    public void logInAfterTheDisclaimerShowsHomeGrid() {
        // The server's account record is kept, so the token the app stores can be matched to it.
        account = server.get().register(EMAIL, PASSWORD, "Ann", "Lee", MOBILE);
        start();
        screen(Login.class);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) disclaimer.findViewById(R.id.txt_dialog_Title)).getText().toString()
                .contains("will only use your location for work purposes"));
        disclaimer.findViewById(R.id.btn_dialog_accept).performClick();
        assertTrue(PreferenceConfigration.getLocationDisclaimerAccessAlertOnAppLaunch(main));

        logIn(EMAIL, PASSWORD, MOBILE);
        assertEquals(Arrays.asList("ALERTS", "HELP ME", "RADAR", "EMERGENCY", "LOCATION", "UPLOAD", "GROUP SMS",
                "SETTINGS", "LOG OUT"), texts(screen(Home.class).getView().findViewById(R.id.home_grid_view)));
        String token = main.getSharedPreferences(main.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE)
                .getString(main.getString(R.string.SP_authToken), "");
        // assertSame requires the token to map to this very account object, not an equal one.
        assertSame(account, server.get().tokenAccount(token));
    }

    @Test
    public void emptyEmailIsRefusedAndWrongPasswordShowsServerMessage() {
        server.get().register(EMAIL, PASSWORD, "Ann", "Lee", MOBILE);
        start();
        logIn("", PASSWORD, MOBILE);
        assertEquals("Please enter your email address.", ShadowToast.getTextOfLatestToast());
        // No progress dialog shows the empty email was refused before any request was made.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        logIn(EMAIL, "wrong1", MOBILE);
        // The server's reply arrives later, so the test waits for its toast; Login then stays
        // shown.
        waitFor(() -> "The password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        screen(Login.class);
    }
}
