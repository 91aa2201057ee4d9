/*
 * Exercises Group SMS through Home against the app's local database, reading groups and members
 * back with QueryHandler and the emergency directory through Database. Groups and members are
 * added through the add-menu dialogs. Imports come from a provider registered under
 * ContactsContract's authority that answers every query with the same two rows. The private
 * helpers at the bottom wrap the taps the tests repeat. Several checks count on order: groups are
 * listed in the order they were added, and so are a group's members.
 */
package com.au.solvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.groups.EditContact;
import com.au.solvevex.fragments.groups.GroupMemberAdd;
import com.au.solvevex.fragments.groups.GroupSmsActivity;
import com.au.solvevex.fragments.other.ImportContact;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.db.QueryHandler;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.UserModel;
import com.au.solvevex.helpers.models.b_Contact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home's Group SMS keeps groups in the local database, texts a group and deletes one.
 * A group's members are added, imported from the phone's contacts, deleted and edited; those of
 * "Emergency Contacts" are mirrored into the emergency list.
 */
public class GroupSmsTest extends AppTestCase {

    @Test
    public void groupsAreKeptTextedAndDeleted() {
        startLoggedIn();
        // Bob is stored before any group exists, so the checks below can show how group changes
        // treat an entry the group did not add.
        storeEmergencyContact("Bob", "0499999999");
        tapHome("GROUP SMS");
        addGroup("Family");
        addGroup("Emergency Contacts");
        // Index 0 is Family, the first group added; its id ties the members written below to it.
        String family = new QueryHandler(main).getAllGroup().get(0).getGroupId();
        // Members are written straight to the database rather than through the screen, so the list
        // shown later can only come from what was stored.
        for (String number : new String[] {"0411111111", "0422222222"}) {
            b_Contact member = new b_Contact();
            member.setContactName("M" + number);
            member.setContactPhoneNumber(number);
            member.setGroupId(family);
            new QueryHandler(main).AddGroupMember(member);
        }

        Main.menuButton.performClick(); // back to Home and in again: the list comes from the database
        idle();
        tapHome("GROUP SMS");
        ListView list = screen(GroupSmsActivity.class).getView().findViewById(R.id.grop_list);
        assertEquals(Arrays.asList("Family", "Emergency Contacts"), texts(list));

        list.getChildAt(0).findViewById(R.id.sms_btn).performClick();
        // The test polls for the started intent rather than reading it once.
        Intent sms = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Family's numbers are joined by commas after smsto:, in the order they were added, and
        // the body carries the group name.
        assertEquals("smsto:0411111111,0422222222", sms.getDataString());
        assertEquals("Family", sms.getStringExtra("sms_body"));

        // A long press on row 1, Emergency Contacts, opens the delete confirmation.
        list.getChildAt(1).findViewById(R.id.container).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.del_btn_dialog_ok).performClick();
        idle();
        assertEquals(Arrays.asList("Family"), texts(list));
        assertEquals(1, new QueryHandler(main).getAllGroup().size());
        // Deleting Emergency Contacts empties the whole emergency directory, including Bob, who
        // was stored before the group existed.
        assertTrue(Database.getUserDetails(main, CommonVariables.regoKey).getEmergencyDirectory().isEmpty());
    }

    @Test
    public void groupNameWithAtIsRefused() {
        startLoggedIn();
        tapHome("GROUP SMS");
        // The @ in the name is what triggers the refusal, and no group is stored.
        addGroup("ann@mail.example");
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Email not allowed", ((TextView) message.findViewById(R.id.txt_dialog_common)).getText().toString());
        message.findViewById(R.id.btn_dialog_ok).performClick(); // back to the name field
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.addGroupName_Edt).isShown());
        assertTrue(new QueryHandler(main).getAllGroup().isEmpty());
    }

    @Test
    public void membersAreAddedImportedDeletedAndEdited() {
        startLoggedIn();
        storeEmergencyContact("Bob", "0499999999");
        // Granting READ_CONTACTS and registering PhoneContacts under the contacts authority lets
        // Import read Eve and Dan without a device.
        shadowOf(main.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        tapHome("GROUP SMS");
        addGroup("Emergency Contacts");
        openMembersOfFirstGroup();
        addMember("Cat", "0433333333");
        assertEquals(Arrays.asList("Cat", "0433333333"), texts(members()));

        ListView contacts = openImport();
        // Row 1 is Eve: the list shows Dan first, although the provider returns Eve first.
        contacts.getChildAt(1).findViewById(R.id.checkBox).performClick();
        Main.menuDoneButton.performClick();
        idle();
        // The import appends Eve after Cat. Because this group is Emergency Contacts, both members
        // also appear in the emergency list after Bob.
        assertEquals(Arrays.asList("Cat", "0433333333", "Eve", "0455555555"), texts(members()));
        assertEquals(Arrays.asList("Bob", "Cat", "Eve"), emergencyNames());

        members().getChildAt(1).findViewById(R.id.container1).performClick(); // Eve: Edit, Delete
        idle();
        // Tapping a member row and then the Done menu button is the route into EditContact, used
        // here for the delete and below for the rename.
        Main.menuDoneButton.performClick();
        screen(EditContact.class).getView().findViewById(R.id.edit_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        idle();
        // Deleting Eve removes only her from the emergency list, and Bob and Cat stay.
        assertEquals(Arrays.asList("Bob", "Cat"), emergencyNames());

        members().getChildAt(0).findViewById(R.id.container1).performClick(); // Cat: Edit, rename, Done
        idle();
        Main.menuDoneButton.performClick();
        ((EditText) screen(EditContact.class).getView().findViewById(R.id.edit_name)).setText("Cath");
        Main.menuDoneButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        idle();
        // The rename keeps the member's number.
        assertEquals(Arrays.asList("Cath", "0433333333"), texts(members()));
    }

    @Test
    public void importListsContactsOnceAfterReturningAndKeepsATickThatSearchHides() throws Exception {
        startLoggedIn();
        shadowOf(main.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        tapHome("GROUP SMS");
        addGroup("Family");
        openMembersOfFirstGroup();
        ListView contacts = openImport();
        // Pausing and resuming while Import is shown must not list the contacts a second time.
        mainController.pause().resume();
        // AsyncTask's serial executor runs tasks one at a time in order, so this empty task
        // finishes only after anything queued before it, and get() waits out the load.
        FutureTask<Void> loaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded); // after any contact load the resume started
        loaded.get();
        idle();
        // Two rows, not four: each contact appears once after the resume.
        assertEquals(2, contacts.getAdapter().getCount());
        contacts.getChildAt(1).findViewById(R.id.checkBox).performClick(); // Eve
        ((EditText) screen(ImportContact.class).getView().findViewById(R.id.inputSearch)).setText("Dan");
        idle();
        Main.menuDoneButton.performClick();
        idle();
        assertEquals(Arrays.asList("Eve", "0455555555"), texts(members()));
    }

    @Test
    public void memberNumberUnderTenCharactersIsRefused() {
        startLoggedIn();
        tapHome("GROUP SMS");
        addGroup("Family");
        openMembersOfFirstGroup();
        // Nine digits, one short of the ten the check requires.
        addMember("Cat", "043333333");
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Please enter valid  mobile number.",
                ((TextView) message.findViewById(R.id.txt_dialog_common)).getText().toString());
        message.findViewById(R.id.btn_dialog_ok).performClick(); // back to the form
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.addMemberNumber_Edt).isShown());
        assertTrue(texts(members()).isEmpty());
        // Group id "1" is the id the test expects for Family, the only group here.
        assertTrue(new QueryHandler(main).getAllGroupmemberByID("1").isEmpty());
    }

    /**
     * Writes a fresh user record under the current rego key whose emergency directory holds just
     * this one entry.
     */
    private void storeEmergencyContact(String name, String mobile) {
        UserModel user = new UserModel();
        user.setRegoKey(CommonVariables.regoKey);
        user.getEmergencyDirectory().add(new EmergencyDirectoryModel(name, mobile));
        Database.setUserDetails(main, user);
    }

    /**
     * Reads the names from the user record stored under the rego key, in stored order, each time
     * it is called.
     */
    private List<String> emergencyNames() {
        List<String> names = new ArrayList<>();
        for (EmergencyDirectoryModel contact : Database.getUserDetails(main, CommonVariables.regoKey).getEmergencyDirectory()) {
            names.add(contact.getName());
        }
        return names;
    }

    /** Opens Import from the members screen and waits for the phone's contacts, Dan and Eve. */
    private ListView openImport() {
        Main.menuAddButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.importMember).performClick();
        idle();
        ListView contacts = screen(ImportContact.class).getView().findViewById(R.id.importmemberList);
        // Waits until both provider rows are shown as list children.
        waitFor(() -> contacts.getChildCount() == 2);
        return contacts;
    }

    private void openMembersOfFirstGroup() {
        // Opens the members screen of the group in row 0.
        ListView groups = screen(GroupSmsActivity.class).getView().findViewById(R.id.grop_list);
        groups.getChildAt(0).findViewById(R.id.container).performClick();
        idle();
    }

    private ListView members() {
        // The idle() call after the lookup lets pending list updates finish before the caller
        // reads the rows.
        ListView members = screen(GroupMemberAdd.class).getView().findViewById(R.id.gropmemberList);
        idle();
        return members;
    }

    /** The phone's contacts, as ContactsContract's provider answers ImportContact. */
    public static class PhoneContacts extends ContactsProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored. Every query gets Eve, then Dan, under
            // Phone's display-name and number columns.
            MatrixCursor phones = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
            phones.addRow(new Object[] {"Eve", "0455555555"});
            phones.addRow(new Object[] {"Dan", "0444444444"});
            return phones;
        }
    }

    /**
     * The add menu button opens a choice dialog, and Add Member there opens the form, which is
     * then the newest dialog.
     */
    private void addMember(String name, String number) {
        Main.menuAddButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.addMember).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.addMemberName_Edt)).setText(name);
        ((EditText) form.findViewById(R.id.addMemberNumber_Edt)).setText(number);
        form.findViewById(R.id.addMember_Btn).performClick();
        idle();
    }

    /**
     * On the groups screen, the add menu button opens the group-name form directly, with no choice
     * dialog.
     */
    private void addGroup(String name) {
        Main.menuAddButton.performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.addGroupName_Edt)).setText(name);
        form.findViewById(R.id.addGroupAdd_Btn).performClick();
        idle();
    }
}
