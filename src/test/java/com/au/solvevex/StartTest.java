package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.au.solvevex.fragments.authentication.Login;

import org.junit.Test;

/** J1: the launcher's Splash opens Main, which shows the Login screen on a fresh install. */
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
}
