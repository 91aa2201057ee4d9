/*
 * Drives the forgot-password form from Login against the test server. A three-digit mobile is
 * refused in the app with a toast, and no reset is sent. The registered mobile then sends a reset
 * for the email, and the app returns to Login showing the server's message.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.au.solvevex.fragments.authentication.ForgetPassword;
import com.au.solvevex.fragments.authentication.Login;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login's Forgot password; the server's message shows and Login returns. */
public class ForgotPasswordTest extends AppTestCase {

    @Test
    public void shortMobileIsRefusedThenTheServerMessageShowsAndLoginReturns() {
        server.get().register(EMAIL, PASSWORD, "Ann", "Lee", MOBILE);
        start();
        screen(Login.class).getView().findViewById(R.id.btnLoginForget).performClick();
        View form = screen(ForgetPassword.class).getView();
        ((TextView) form.findViewById(R.id.edtForgetPassEmailid)).setText(EMAIL);
        ((TextView) form.findViewById(R.id.edtForgetPassMobileNo)).setText("041");
        form.findViewById(R.id.btnForgotPassSubmit).performClick();
        assertEquals("Please enter a valid mobile number.", ShadowToast.getTextOfLatestToast());
        // An empty reset list shows the short number was refused before any request reached the
        // server.
        assertEquals(Collections.emptyList(), server.get().passwordResets());

        ((TextView) form.findViewById(R.id.edtForgetPassMobileNo)).setText(MOBILE);
        form.findViewById(R.id.btnForgotPassSubmit).performClick();
        // The result is unused; looking up Login is the check that a successful reset leads back
        // there.
        screen(Login.class);
        assertEquals("Password reset instructions have been sent to " + EMAIL + ".", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(EMAIL), server.get().passwordResets());
    }
}
