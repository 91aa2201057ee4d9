/*
 * Registers through Login's Register form and the terms dialog. A new account restarts the app
 * through Splash, and the next start opens Home without logging in. A mismatched confirmation is
 * refused before the terms appear. An email the server already holds sends the user back to Login
 * with both fields filled in from the form.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.au.solvevex.activities.Splash;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.fragments.authentication.Register;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login's Register, the form and the terms; the app restarts through Splash into Home. */
public class RegisterTest extends AppTestCase {

    /** Fills the Register form and submits it. */
    void submit(String email, String confirmPassword) {
        // Only the email and the confirmation vary; the password is always PASSWORD, so passing
        // PASSWORD as the confirmation gives a matching pair.
        View form = screen(Register.class).getView();
        ((TextView) form.findViewById(R.id.edtRegristerEmail)).setText(email);
        ((TextView) form.findViewById(R.id.edtRegristerPassword)).setText(PASSWORD);
        ((TextView) form.findViewById(R.id.edtConfirmPassword)).setText(confirmPassword);
        ((TextView) form.findViewById(R.id.edtRegristerFirstName)).setText("Ann");
        ((TextView) form.findViewById(R.id.edtRegristerLastName)).setText("Lee");
        ((TextView) form.findViewById(R.id.edtRegristerMobileNo)).setText(MOBILE);
        form.findViewById(R.id.btnRegristerSubmit).performClick();
    }

    /** Agrees to the terms dialog. */
    void agree() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_i_agree).performClick();
    }

    @Test
    public void registerRestartsIntoHome() {
        start();
        screen(Login.class).getView().findViewById(R.id.btnLoginRegister).performClick();
        submit(EMAIL, PASSWORD);
        agree();
        assertEquals(Splash.class.getName(),
                waitFor(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName());
        // The server stored the first name typed on the form.
        assertEquals("Ann", server.get().accountByEmail(EMAIL).nameFirst);
        // A second start lands on Home without logging in again.
        start();
        screen(Home.class);
    }

    @Test
    public void mismatchedPasswordIsRefusedAndAnEmailAgainOpensLoginFilledIn() {
        // The email is already registered here, with a different password from the one the form
        // will use.
        server.get().register(EMAIL, "other1", "Ann", "Lee", MOBILE);
        start();
        screen(Login.class).getView().findViewById(R.id.btnLoginRegister).performClick();
        submit(EMAIL, "secret2");
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());
        // The newest dialog has no agree button: the mismatch stopped the form before the terms
        // step.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_i_agree));
        submit(EMAIL, PASSWORD);
        agree();
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("already registered"));
        View login = screen(Login.class).getView();
        assertEquals(EMAIL, ((TextView) login.findViewById(R.id.edtLoginEmailId)).getText().toString());
        // Login is filled in with the password typed on the form, not the one the server holds.
        assertEquals(PASSWORD, ((TextView) login.findViewById(R.id.edtLoginPassword)).getText().toString());
    }
}
