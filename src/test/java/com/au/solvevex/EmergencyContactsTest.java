/*
 * Exercises Home's Help Me screen, its Share button and its Config list of emergency contacts,
 * checking the intents started for texts and calls, the texts shown, and what the app's Database
 * holds afterwards. helpMe logs in and feeds -27.64, 153.11 before opening the screen, so each map
 * link carries those numbers. store writes contacts straight into the Database under the account's
 * registration key, as an earlier run would, and stored reads them back from there. PhoneContacts
 * serves the app's contacts queries for the import test.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.au.solvevex.fragments.directory.EmergencyDirectory;
import com.au.solvevex.fragments.directory.EmergencyDirectoryAddManually;
import com.au.solvevex.fragments.directory.EmergencyDirectoryImport;
import com.au.solvevex.fragments.maps.HelpMeScreen;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.UserModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share my location and the emergency contacts: from Home's Help Me, its Share and Config. */
public class EmergencyContactsTest extends AppTestCase {

    @Test
    public void shareMyLocationTextsItsMapLinkOrCallsTheChosenContact() {
        View helpMe = helpMe();
        helpMe.findViewById(R.id.ivShare).performClick();
        tap(dialog(), "SMS");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The map link is built from the position helpMe fed.
        assertEquals("I need help at this location : http://maps.google.com?q=-27.64,153.11", sms.getStringExtra("sms_body"));

        store(contact("Bob Ray", "0400111222", "bob@mail.example"));
        // CALL_PHONE is granted so the Phone Call path can start the call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        helpMe.findViewById(R.id.ivShare).performClick();
        tap(dialog(), "Phone Call");
        tap(dialog(), "Bob Ray");
        tap(dialog(), "OK");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0400111222", call.getDataString());
        // Nothing else was started after the call.
        assertNull(shadowOf(main).getNextStartedActivity()); // one call, no camera asked
    }

    @Test
    public void configListsTheContactsMessagesThemAllAndRemovesThem() {
        View helpMe = helpMe();
        store(contact("Bob Ray", "0400111222", ""), contact("Cy Dee", "0400333444", "cy@mail.example"));
        helpMe.findViewById(R.id.ivConfig).performClick();
        View config = screen(EmergencyDirectory.class).getView();
        // Bob has no email, so only Cy's email is expected among the texts.
        assertTrue(texts(config).containsAll(Arrays.asList("Bob Ray", "0400111222", "Cy Dee", "cy@mail.example")));
        tap(config, "Message all");
        Intent sms = shadowOf(main).getNextStartedActivity();
        // Each contact's mobile is followed by a comma, the last one included: "0400111222," then
        // "0400333444,".
        assertEquals("smsto:0400111222,0400333444,", sms.getDataString());
        assertEquals("I am in trouble and need help at this location : http://maps.google.com?q=-27.64,153.11",
                sms.getStringExtra("sms_body"));

        tap(config, "Remove all");
        tap(dialog(), "OK");
        // With no contacts left, the screen shows its Import contacts entry.
        assertTrue(texts(config).contains("Import contacts"));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void importListsThePhonesContactsAndImportsTheTickedOnes() {
        // Registers PhoneContacts under the contacts authority so the app's queries reach it, and
        // grants READ_CONTACTS so the import may query.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        helpMe().findViewById(R.id.ivConfig).performClick();
        tap(screen(EmergencyDirectory.class).getView(), "Import contacts");
        tap(dialog(), "Import from contacts");
        View phone = screen(EmergencyDirectoryImport.class).getView();
        ListView list = phone.findViewById(R.id.listview);
        // The adapter is set after a load, so waitFor returns it once it is non-null; idle then
        // lets the rows show.
        waitFor(() -> list.getAdapter());
        idle();
        // Nobody has neither phone nor email and is expected to be absent; amy is listed with only
        // her email, Zed with only his mobile.
        assertEquals(Arrays.asList("amy Bell", "Email: ", "amy@mail.example", "Zed Ames", "Mobile: ", "0400555666"), texts(list));
        ((EditText) phone.findViewById(R.id.search)).setText("zED");
        idle();
        assertFalse(texts(list).contains("amy Bell"));
        row(list, "Zed Ames").findViewById(R.id.check).performClick();
        ((EditText) phone.findViewById(R.id.search)).setText("");
        idle();
        // Clearing the search brings every row back, and the tick set while filtered must still be
        // on Zed's row.
        assertTrue(((CheckBox) row(list, "Zed Ames").findViewById(R.id.check)).isChecked()); // the tick shows again
        // Import is looked for in the whole window, not only in the fragment's view.
        tap(main.getWindow().getDecorView(), "Import");
        assertTrue(texts(screen(EmergencyDirectory.class).getView()).containsAll(Arrays.asList("Zed Ames", "0400555666")));
        assertEquals(Arrays.asList(contact("Zed Ames", "0400555666", "")), stored());
    }

    @Test
    public void aContactAddedByHandIsKeptAndCanBeEdited() {
        helpMe().findViewById(R.id.ivConfig).performClick();
        tap(screen(EmergencyDirectory.class).getView(), "Import contacts");
        tap(dialog(), "Add manually");
        View form = screen(EmergencyDirectoryAddManually.class).getView();
        type(form, R.id.name, "Bob Ray");
        type(form, R.id.email, "bob@mail.example");
        type(form, R.id.phone, "0400111222");
        tap(main.getWindow().getDecorView(), "SAVE");
        assertEquals(Arrays.asList(contact("Bob Ray", "0400111222", "bob@mail.example")), stored());

        // Tapping a contact's name opens a dialog of actions for that contact.
        tap(screen(EmergencyDirectory.class).getView(), "Bob Ray");
        tap(dialog(), "Edit");
        form = screen(EmergencyDirectoryAddManually.class).getView();
        type(form, R.id.phone, "0400999888");
        // After Edit, the form is saved with its button labelled "Add".
        tap(form, "Add");
        assertTrue(texts(screen(EmergencyDirectory.class).getView()).contains("0400999888"));
        assertEquals("0400999888", stored().get(0).getMobile());
    }

    @Test
    public void aContactWithoutAnEmailIsNotAdded() {
        helpMe().findViewById(R.id.ivConfig).performClick();
        tap(screen(EmergencyDirectory.class).getView(), "Import contacts");
        tap(dialog(), "Add manually");
        View form = screen(EmergencyDirectoryAddManually.class).getView();
        type(form, R.id.name, "Bob Ray");
        type(form, R.id.phone, "0400111222");
        tap(form, "Add");
        // The email check stops the save with a dialog, and the Database stays empty.
        assertTrue(texts(dialog()).contains("Please input email."));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aContactIsTextedTheMapLinkAndRemoved() {
        View helpMe = helpMe();
        store(contact("Bob Ray", "0400111222", "bob@mail.example"));
        helpMe.findViewById(R.id.ivConfig).performClick();
        View config = screen(EmergencyDirectory.class).getView();
        tap(config, "Bob Ray");
        tap(dialog(), "Text");
        tap(dialog(), "OK");
        Intent sms = shadowOf(main).getNextStartedActivity();
        // Text sends only to the chosen contact, so the address has a single number and no
        // trailing comma.
        assertEquals("smsto:0400111222", sms.getDataString());
        assertEquals("I am in trouble and need help at this location : http://maps.google.com?q=-27.64,153.11",
                sms.getStringExtra("sms_body"));

        tap(config, "Bob Ray");
        tap(dialog(), "Remove");
        tap(dialog(), "OK");
        assertFalse(texts(config).contains("Bob Ray"));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void callingAContactOnAPhoneThatCannotCallSaysSoInsteadOfCrashing() {
        View helpMe = helpMe();
        store(contact("Bob Ray", "0400111222", "bob@mail.example"));
        helpMe.findViewById(R.id.ivConfig).performClick();
        tap(screen(EmergencyDirectory.class).getView(), "Bob Ray");
        tap(dialog(), "Call");
        // With checkActivities on, startActivity throws when no activity takes the intent, so the
        // app has to catch that and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app takes tel:
        tap(dialog(), "OK");
        assertEquals("Unable to place the call", ShadowToast.getTextOfLatestToast());
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** The row of a shown list that shows the text. */
    private static View row(ListView list, String text) {
        // Only rows currently laid out in the ListView are searched, so the wanted row must be on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The phone's contacts, as its contacts provider answers the app: id, name, phone, email. */
    public static class PhoneContacts extends ContactsProvider {
        /**
         * Columns are id, name, phone and email; an empty string means the person has none.
         */
        static final String[][] PEOPLE = {{"1", "Zed Ames", "0400555666", ""}, {"2", "amy Bell", "", "amy@mail.example"},
                {"3", "Nobody", "", ""}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The last path segment picks the query: "contacts" lists every person, any other asks
            // for one person's phones or emails.
            String kind = uri.getLastPathSegment();
            boolean contacts = kind.equals("contacts");
            MatrixCursor cursor = new MatrixCursor(contacts ? new String[] {"_id", "display_name", "has_phone_number"}
                    : new String[] {"data1"});
            for (String[] person : PEOPLE) {
                String value = kind.equals("phones") ? person[2] : person[3];
                if (contacts) {
                    // has_phone_number is "1" only for a non-empty phone: Zed gets "1", amy and
                    // Nobody "0".
                    cursor.addRow(new Object[] {person[0], person[1], person[2].isEmpty() ? "0" : "1"});
                } else if (person[0].equals(args != null ? args[0] : selection.substring(selection.lastIndexOf(' ') + 1))
                        && !value.isEmpty()) {
                    cursor.addRow(new Object[] {value});
                }
            }
            return cursor;
        }
    }

    /** Home's Help Me at a fed position. */
    private View helpMe() {
        startLoggedIn();
        // These coordinates appear in every map link the tests check.
        feedLocation(-27.64, 153.11);
        tapHome("HELP ME");
        return screen(HelpMeScreen.class).getView();
    }

    private static EmergencyDirectoryModel contact(String name, String mobile, String email) {
        EmergencyDirectoryModel contact = new EmergencyDirectoryModel(name, mobile);
        contact.setEmail(email);
        return contact;
    }

    private java.util.List<EmergencyDirectoryModel> stored() {
        // The Database keys a user's details by the registration key as a string.
        return Database.getUserDetails(main, String.valueOf(account.regoKey)).getEmergencyDirectory();
    }

    /** The emergency contacts that an earlier run kept under the user's registration key. */
    private void store(EmergencyDirectoryModel... contacts) {
        // A new UserModel carrying only the registration key and the given contacts.
        UserModel user = new UserModel();
        user.setRegoKey(String.valueOf(account.regoKey));
        user.setEmergencyDirectory(new ArrayList<>(Arrays.asList(contacts)));
        Database.setUserDetails(main, user);
    }
}
