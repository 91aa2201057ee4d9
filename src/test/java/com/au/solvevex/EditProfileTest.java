/*
 * Changes the profile through Settings' Edit Profile, where Done asks for the current password in
 * an alert dialog before the change reaches the server. The server's account object is read
 * directly to check what was saved; a wrong password leaves it unchanged and shows a toast. The
 * test then reopens the form to see the stored details, saves another change with the new password
 * as the current one, and finally logs out and logs back in with that new password.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.settings.EditProfile;
import com.au.solvevex.fragments.settings.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings' Edit Profile; the current password is asked and checked; UpdateDetails; the new details stay; the new password logs in. */
public class EditProfileTest extends AppTestCase {

    /** Taps Done and answers the current-password question. */
    void done(String currentPassword) {
        Main.menuDoneButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(currentPassword);
        // The negative button is the one that submits the answer in this dialog.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void wrongCurrentPasswordIsRefusedThenDetailsUpdateAndNewPasswordLogsIn() {
        startLoggedIn();
        tapHome("SETTINGS");
        screen(Settings.class).getView().findViewById(R.id.tvEditProfile).performClick();
        View form = screen(EditProfile.class).getView();
        assertEquals(EMAIL, ((TextView) form.findViewById(R.id.edtProfileEmail)).getText().toString());
        ((TextView) form.findViewById(R.id.edtProfileFirstName)).setText("Anna");
        ((TextView) form.findViewById(R.id.edtProfileMobileNo)).setText("0499999999");
        ((TextView) form.findViewById(R.id.edtProfileNewPassword)).setText("secret2");
        ((TextView) form.findViewById(R.id.edtProfileConfPassword)).setText("secret2");
        // "wrong12" differs from PASSWORD, so the app's wrong_old_password toast shows and nothing
        // is sent.
        done("wrong12");
        assertEquals(main.getString(R.string.wrong_old_password), ShadowToast.getTextOfLatestToast());
        done(PASSWORD);
        // The update answers from a background call, so waitFor idles the looper until its toast
        // appears.
        waitFor(() -> "Details Updated.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Anna", account.nameFirst);
        assertEquals("0499999999", account.mobile);

        main.onBackPressed(); // Home reloads the stored details
        tapHome("SETTINGS");
        screen(Settings.class).getView().findViewById(R.id.tvEditProfile).performClick();
        form = screen(EditProfile.class).getView();
        assertEquals("0499999999", ((TextView) form.findViewById(R.id.edtProfileMobileNo)).getText().toString());
        ((TextView) form.findViewById(R.id.edtProfileLastName)).setText("Lee");
        // The previous save changed the password, so "secret2" is now the current one.
        done("secret2");
        // Reaching Settings means the save finished; the mobile still being the new number shows
        // the earlier edit was kept.
        screen(Settings.class); // saved
        assertEquals("Lee", account.nameLast);
        assertEquals("0499999999", account.mobile);

        main.onBackPressed();
        tapHome("LOG OUT");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_accept).performClick();
        // Consumes the activity that logging out starts; start then launches Splash anew, and
        // reaching Home with the new credentials shows the server took the new password.
        waitFor(() -> shadowOf(main).getNextStartedActivity());
        start();
        logIn(EMAIL, "secret2", "0499999999");
        screen(Home.class);
    }
}
