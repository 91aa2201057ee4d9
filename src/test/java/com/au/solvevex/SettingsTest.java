/*
 * Signs in, opens Home's SETTINGS and expects the screen's texts to be exactly its two rows, in
 * order; the menu's done button then shows a dialog whose whole view, reached from its version
 * view's root, must read the version line with the account's regoKey followed by three links.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.settings.Settings;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Home's Settings shows the logan rows; Info shows the version and the registration number. */
public class SettingsTest extends AppTestCase {

    @Test
    public void settingsShowsItsRowsAndInfo() {
        startLoggedIn();
        tapHome("SETTINGS");
        assertEquals(Arrays.asList("Location Updates", "Edit Profile"), texts(screen(Settings.class).getView()));
        Main.menuDoneButton.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("VERSION 5.5 REGO NO " + account.regoKey, "About Us", "Terms and Conditions",
                "Instructions"), texts(info.findViewById(R.id.version).getRootView()));
    }
}
