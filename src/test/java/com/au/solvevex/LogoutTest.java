/*
 * Logs out of a logged-in session and checks both sides. The server no longer maps the old token
 * to an account, and the preferences lose the token, the remember-login flag and the password. A
 * new start then shows Login with the email kept and the password blank.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.au.solvevex.activities.Splash;
import com.au.solvevex.fragments.authentication.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Home's Log out, confirmed; the token is given up, the stored account cleared, and Login shows. */
public class LogoutTest extends AppTestCase {

    @Test
    public void logOutEndsTheSessionAndShowsLogin() {
        startLoggedIn();
        // The token is read before logging out so the server can be checked for it afterwards.
        SharedPreferences pref = main.getSharedPreferences(main.getString(R.string.PREFS_NAME), 0);
        String token = pref.getString(main.getString(R.string.SP_authToken), "");
        tapHome("LOG OUT");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to log out?",
                ((TextView) confirm.findViewById(R.id.txt_dialog_SMS)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_accept).performClick();
        assertEquals(Splash.class.getName(),
                waitFor(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName());
        assertNull(server.get().tokenAccount(token));
        assertFalse(pref.contains(main.getString(R.string.SP_authToken)));
        // With a default of true, the assertion passes only if the flag is stored as false, not if
        // it is merely removed.
        assertFalse(pref.getBoolean(main.getString(R.string.remember_login), true));
        // With a default of null, the password key must be kept as an empty string, not removed.
        assertEquals("", pref.getString(main.getString(R.string.SP_password), null));

        start();
        View login = screen(Login.class).getView();
        assertEquals(EMAIL, ((TextView) login.findViewById(R.id.edtLoginEmailId)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.edtLoginPassword)).getText().toString());
    }
}
