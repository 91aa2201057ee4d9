package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.directory.EmergencyDirectory;
import com.au.solvevex.fragments.maps.HelpMeScreen;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.UserModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J21 share my location, J22-J25 the emergency contacts: from Home's Help Me, its Share and Config. */
public class EmergencyContactsTest extends AppTestCase {

    @Test
    public void shareMyLocationTextsItsMapLinkOrCallsTheChosenContact() {
        View helpMe = helpMe();
        helpMe.findViewById(R.id.ivShare).performClick();
        tap(dialog(), "SMS");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("I need help at this location : http://maps.google.com?q=-27.64,153.11", sms.getStringExtra("sms_body"));

        store(contact("Bob Ray", "0400111222", "bob@mail.example"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE", "android.permission.CAMERA");
        helpMe.findViewById(R.id.ivShare).performClick();
        tap(dialog(), "Phone Call");
        tap(dialog(), "Bob Ray");
        tap(dialog(), "OK");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0400111222", call.getDataString());
    }

    @Test
    public void configListsTheContactsMessagesThemAllAndRemovesThem() {
        View helpMe = helpMe();
        store(contact("Bob Ray", "0400111222", ""), contact("Cy Dee", "0400333444", "cy@mail.example"));
        helpMe.findViewById(R.id.ivConfig).performClick();
        View config = screen(EmergencyDirectory.class).getView();
        assertTrue(texts(config).containsAll(Arrays.asList("Bob Ray", "0400111222", "Cy Dee", "cy@mail.example")));
        tap(config, "Message all");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("smsto:0400111222,0400333444,", sms.getDataString());
        assertEquals("I am in trouble and need help at this location : http://maps.google.com?q=-27.64,153.11",
                sms.getStringExtra("sms_body"));

        tap(config, "Remove all");
        tap(dialog(), "OK");
        assertTrue(texts(config).contains("Import contacts"));
        assertTrue(stored().isEmpty());
    }

    /** Home's Help Me at a fed position. */
    private View helpMe() {
        startLoggedIn();
        feedLocation(-27.64, 153.11);
        tap(screen(Home.class).getView(), "HELP ME");
        return screen(HelpMeScreen.class).getView();
    }

    private static EmergencyDirectoryModel contact(String name, String mobile, String email) {
        EmergencyDirectoryModel contact = new EmergencyDirectoryModel(name, mobile);
        contact.setEmail(email);
        return contact;
    }

    private java.util.List<EmergencyDirectoryModel> stored() {
        return Database.getUserDetails(main, String.valueOf(account.regoKey)).getEmergencyDirectory();
    }

    /** The emergency contacts that an earlier run kept under the user's registration key. */
    private void store(EmergencyDirectoryModel... contacts) {
        UserModel user = new UserModel();
        user.setRegoKey(String.valueOf(account.regoKey));
        user.setEmergencyDirectory(new ArrayList<>(Arrays.asList(contacts)));
        Database.setUserDetails(main, user);
    }
}
