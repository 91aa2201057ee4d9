/*
 * Launches the app from Splash on a fresh install and checks where it lands: the Login screen with
 * its three empty fields and its button, and an analytics tracker that records screen hits until
 * the usage-statistics question is cancelled, after which moving on to Register adds none.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.fragments.authentication.Register;
import com.au.solvevex.helpers.common.CommonVariables;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's Splash opens Main, which shows the Login screen and the usage statistics question on a fresh install. */
public class StartTest extends AppTestCase {

    @Test
    public void freshInstallStartsAtLoginWithItsFields() {
        start();
        View login = screen(Login.class).getView();
        for (int id : new int[] {R.id.edtLoginEmailId, R.id.edtLoginPassword, R.id.edtLoginMobileno}) {
            EditText field = login.findViewById(id);
            assertTrue(field.isShown());
            assertEquals("", field.getText().toString());
        }
        assertTrue(login.findViewById(R.id.btnlogin).isShown());
    }

    @Test
    public void screensReportToAnalyticsUntilCancelInTheUsageStatisticsQuestion() {
        start();
        Tracker tracker = CommonVariables.default_tracker;
        // &ec is a hit's event-category parameter, so a hit with category Login shows that the
        // Login screen was reported before the question was answered.
        assertTrue(tracker.getSentHits().stream().anyMatch(hit -> "Login".equals(hit.get("&ec"))));
        // The question is picked out by its text among all dialogs shown, so the test does not
        // depend on it being the latest dialog.
        Dialog question = ShadowDialog.getShownDialogs().stream()
                .filter(d -> texts(d.getWindow().getDecorView()).contains(main.getString(R.string.DialogAnonUsageStats)))
                .findFirst().get();
        question.findViewById(R.id.btn_dialog_cancel).performClick();
        // The count after cancelling is the baseline; opening Register must not grow the list of
        // sent hits.
        int sent = tracker.getSentHits().size();
        screen(Login.class).getView().findViewById(R.id.btnLoginRegister).performClick();
        screen(Register.class);
        assertEquals(sent, tracker.getSentHits().size());
    }
}
