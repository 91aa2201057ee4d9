/*
 * Robolectric tests that drive the alert screens end to end against the server object reached
 * through server.get(). The tests read and change its accounts and alerts directly before they
 * act. Each test logs in with startLoggedIn, moves between screens with tapHome and the local
 * helpers, and uses waitFor to poll until a row, toast or started activity appears, because lists
 * and pages fill in after the screen opens. row and tapRow find list rows by the texts they show,
 * choose clicks a button of the newest dialog, and push delivers a push intent through the
 * receiver to GCMIntentService.
 */
package com.au.solvevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertDescription;
import com.au.solvevex.fragments.alerts.AlertGroupScreen;
import com.au.solvevex.fragments.alerts.AlertList;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonVariables;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.example.StandInServer;

/** Alert groups, a group's alerts, one alert, sharing and deleting alerts, a push alert. */
public class AlertsTest extends AppTestCase {

    @Test
    public void alertGroupsShowTheirUnreadCountsToALoggedInUser() {
        startLoggedIn();
        CommonVariables.logged_in = false; // the session is lost while Home is open
        tapHome("ALERTS");
        // With logged_in false, the Alerts tile shows a toast and Home stays on top, which
        // screen(Home.class) confirms.
        assertEquals("Login first to view Alerts.", waitFor(ShadowToast::getTextOfLatestToast));
        screen(Home.class);

        tapHome("ALERTS");
        AbsListView groups = screen(AlertGroupScreen.class).getView().findViewById(R.id.AlertListView);
        // Waiting for the last group's row ensures the list has loaded before its texts are read.
        row(groups, "Community Notices");
        // Each group name is followed by its unread count: 6, 3, 2 and 2.
        assertEquals(List.of("Recent Alerts - Near Me", "6", "Severe Weather Warnings", "3", "Roads and Flooding", "2",
                "Community Notices", "2"), texts(groups));
    }

    @Test
    public void alertListShowsTheGroupsAlertsInDateSectionsWithDistancesFromTheDevice() {
        startLoggedIn();
        server.get().alerts().get(71003L).sent = server.get().alerts().get(71002L).sent; // wind and heat share a day
        feedLocation(-27.71, 153.19); // nearest the heatwave, then the thunderstorm, then the wind
        AbsListView list = openGroup("Severe Weather Warnings");
        row(list, "Heatwave advice for Beenleigh");
        // The fed position must have reached the account on the server before the list appears.
        assertEquals(-27.71, server.get().accountByEmail(EMAIL).lat, 1e-9);
        List<String> shown = texts(list);
        // Date headers are picked out by their shape: a three-letter day name, a two-digit day of
        // the month, a three-letter month and a four-digit year.
        List<String> days = shown.stream().filter(t -> t.matches("\\w{3} \\d{2} \\w{3} \\d{4}")).collect(Collectors.toList());
        assertEquals(days.stream().distinct().count(), days.size()); // one section a day
        DateTimeFormatter day = DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.ENGLISH).withZone(ZoneId.systemDefault());
        for (StandInServer.Alert alert : server.get().alerts().values()) {
            // Only alerts with groupKey 3001 are checked against this list.
            if (alert.groupKey == 3001) {
                int at = shown.indexOf(alert.subject);
                // The text after the subject must be the distance, as in "1.25 kms". The message
                // of a failure is the text that did not match.
                assertTrue(shown.get(at + 1), shown.get(at + 1).matches("\\d*\\.\\d{1,2} kms"));
                // The nearest date header above the subject is the last one before it, and it must
                // be the alert's sent time formatted in the device's zone.
                assertEquals(day.format(alert.sent), shown.subList(0, at).stream()
                        .filter(t -> t.matches("\\w{3} \\d{2} \\w{3} \\d{4}")).reduce((a, b) -> b).get());
            }
        }

        // far from every alert, the "near me" group is empty
        main.onBackPressed();
        feedLocation(-31.95, 115.86);
        tapRow(screen(AlertGroupScreen.class).getView().findViewById(R.id.AlertListView), "Recent Alerts - Near Me");
        // Tapping the empty group only shows a toast, and the groups screen stays on top.
        assertEquals("No Alerts Found.", waitFor(ShadowToast::getTextOfLatestToast));
        screen(AlertGroupScreen.class);
    }

    @Test
    public void anAlertOpensItsPageFromTheServer() throws Exception {
        startLoggedIn();
        row(openGroup("Roads and Flooding"), "Flooded crossing closed at Jimboomba").performClick();
        WebView page = screen(AlertDescription.class).getView().findViewById(R.id.alertview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL is built from the account's installation id, the alert key 71004 and the
        // app version.
        assertEquals("https://service.example/alerts/alert.aspx?installationId=" + account.installationId
                + "&alertKey=71004&appVersion=4.0.65", url);
        // Fetching the URL shows that the server serves a page headed with the alert's subject.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Flooded crossing closed at Jimboomba</h1>"));
        }
    }

    @Test
    @Config(qualifiers = "h400dp") // the list scrolls
    public void anAlertIsSharedByEmailFromItsRowAndBySmsFromItsPage() {
        startLoggedIn();
        StandInServer.Alert alert = server.get().alerts().get(71007L); // the oldest, below the screen
        AbsListView list = openGroup("Recent Alerts - Near Me");
        row(list, "Severe thunderstorm warning for Logan Central");
        swipeToEnd(list); // the rows below take the views of those scrolled off
        // Idling the main looper for a second lets the list finish laying out the recycled rows
        // before one is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = row(list, alert.subject);
        row.findViewById(R.id.alert_row_share).performClick();
        choose(R.id.alert_e_mail);
        // The started intent wraps the email intent in EXTRA_INTENT, so the subject, body and BCC
        // are read from that inner intent.
        Intent email = waitFor(() -> shadowOf(main).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(alert.subject, email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the alert's HTML email text rendered as plain text, and the user's own
        // address goes in BCC.
        assertEquals(Html.fromHtml(alert.textForEmail).toString(), email.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[] {EMAIL}, email.getStringArrayExtra(Intent.EXTRA_BCC));

        // The same row opens the alert's page, where the menu button reads Share.
        row.performClick();
        screen(AlertDescription.class);
        assertEquals("Share", Main.menuDoneButton.getText().toString());
        Main.menuDoneButton.performClick();
        choose(R.id.alert_sms);
        Intent sms = waitFor(() -> shadowOf(main).getNextStartedActivity());
        // The SMS intent targets smsto: with no number filled in and carries the text in sms_body.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(alert.textForSms, sms.getStringExtra("sms_body"));
    }

    @Test
    @Config(qualifiers = "h180dp") // the list scrolls
    public void tickedAlertsAreDeletedAndStayDeleted() {
        startLoggedIn();
        // the rows are thunderstorm, heatwave, wind, newest first; the wind warning shares the heatwave's date
        StandInServer.Alert heat = server.get().alerts().get(71002L);
        server.get().alerts().get(71003L).sent = heat.sent;
        AbsListView list = openGroup("Severe Weather Warnings");
        row(list, "Severe thunderstorm warning for Logan Central");
        // The first click on the menu button puts the list in delete mode, and the button then
        // reads Delete.
        assertTrue(Main.menuDoneButton.isShown());
        Main.menuDoneButton.performClick();
        assertEquals("Delete", Main.menuDoneButton.getText().toString());
        Main.menuDoneButton.performClick();
        // Deleting with nothing ticked only shows a warning toast.
        assertEquals("Please select alert to delete.", ShadowToast.getTextOfLatestToast());

        tick(list, "Severe thunderstorm warning for Logan Central");
        swipeToEnd(list); // the ticked row scrolls off the screen
        tick(list, "Damaging wind warning for Toowoomba");
        tick(list, heat.subject); // ticked, then NO, then unticked: not deleted
        Main.menuDoneButton.performClick();
        // NO keeps every alert. The heatwave is then unticked, so only the thunderstorm and the
        // wind warnings are sent for deletion.
        choose(R.id.btn_dialog_cancel);
        tick(list, heat.subject);
        Main.menuDoneButton.performClick();
        choose(R.id.btn_dialog_ok);
        // Polls until the server records exactly keys 71001 and 71003 as deleted for the account.
        waitFor(() -> server.get().accountByEmail(EMAIL).deleted.equals(Set.of(71001L, 71003L)));
        // Only the heatwave's date header and subject should remain on the list.
        List<String> left = List.of(DateTimeFormatter.ofPattern("EEE dd MMM yyyy", Locale.ENGLISH)
                .withZone(ZoneId.systemDefault()).format(heat.sent), heat.subject);
        // waitFor polls until the list shows exactly those two texts.
        assertEquals(left, waitFor(() -> texts(list).equals(left) ? left : null));
        main.onBackPressed(); // leaves delete mode
        row(list, heat.subject);
        // Outside delete mode the remaining row shows three texts in all, so only the first two
        // are compared.
        assertEquals(left, texts(list).subList(0, 2));
        assertEquals(3, texts(list).size());

        // Going back and opening the group again reloads it, and the deleted alerts stay gone.
        main.onBackPressed();
        tapRow(screen(AlertGroupScreen.class).getView().findViewById(R.id.AlertListView), "Severe Weather Warnings");
        AbsListView reopened = screen(AlertList.class).getView().findViewById(R.id.alertDetialList);
        assertEquals(heat.subject, texts(row(reopened, heat.subject)).get(0));
        assertEquals(3, texts(reopened).size());
    }

    @Test
    public void aPushAlertShowsANotificationThatOpensTheAlert() {
        Application app = RuntimeEnvironment.getApplication();
        start();
        // Starting the app sends a push registration request with the REGISTER action, aimed at
        // the Google services package.
        Intent register = waitFor(() -> shadowOf(app).getNextStartedService());
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("com.google.android.gsf", register.getPackage());
        push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
        startLoggedIn();
        // The registration id comes back through the receiver. After login the account holds it
        // Base64-encoded without line breaks.
        assertEquals(Base64.encodeToString("reg-1".getBytes(), Base64.NO_WRAP), account.deviceBytes);

        row(openGroup("Roads and Flooding"), "Flooded crossing closed at Jimboomba");
        // Two pushes arrive while the alert list is open. Each gets its own notification because
        // the alert key is used as the notification id.
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alertkey", "71006")
                .putExtra("alert", "Water main repairs in Browns Plains"));
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alertkey", "71002")
                .putExtra("alert", "Heatwave advice for Beenleigh"));
        NotificationManager notifications = (NotificationManager) app.getSystemService("notification");
        Notification notification = shadowOf(notifications).getNotification(71006);
        assertEquals("Water main repairs in Browns Plains", shadowOf(notification).getContentText());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), tapped.getComponent().getClassName());
        // Delivering the tapped intent to the running Main opens that alert's page.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tapped);
        WebView page = screen(AlertDescription.class).getView().findViewById(R.id.alertview);
        assertEquals("https://service.example/alerts/alert.aspx?installationId=" + account.installationId
                + "&alertKey=71006&appVersion=4.0.65", shadowOf(page).getLastLoadedUrl());
        Main.menuDoneButton.performClick(); // Share
        choose(R.id.alert_e_mail);
        Intent email = waitFor(() -> shadowOf(main).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Water main repairs in Browns Plains", email.getStringExtra(Intent.EXTRA_SUBJECT));
        main.onBackPressed(); // the list under it still shares its own rows
        AbsListView list = screen(AlertList.class).getView().findViewById(R.id.alertDetialList);
        row(list, "Flooded crossing closed at Jimboomba").findViewById(R.id.alert_row_share).performClick();
        choose(R.id.alert_sms);
        assertEquals(server.get().alerts().get(71004L).textForSms,
                waitFor(() -> shadowOf(main).getNextStartedActivity()).getStringExtra("sms_body"));

        // A Firebase message with a notification title and body shows both as they are, under id
        // 0, and tapping it opens Main.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Storm warning")
                .putExtra("gcm.notification.body", "Large hail expected in Logan Central")).create().startCommand(0, 1);
        assertEquals("Storm warning", shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle());
        assertEquals("Large hail expected in Logan Central", shadowOf(shadowOf(notifications).getNotification(0)).getContentText());
        assertEquals(Main.class.getName(), shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("alertkey", "71006")).create().startCommand(0, 1); // data only
        // A data-only message falls back to the title "Notification" and replaces the notification
        // at id 0.
        assertEquals("Notification", shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle());
    }

    @Test
    public void aNotificationTappedAfterLeavingTheAppOpensTheAlert() {
        startLoggedIn();
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alertkey", "71006")
                .putExtra("alert", "Water main repairs in Browns Plains"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification");
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(71006).contentIntent).getSavedIntent();
        // Main is destroyed first, so the tapped intent starts a new Main and the alert has to
        // open from a cold start.
        mainController.pause().stop().destroy();
        main = Robolectric.buildActivity(Main.class, tapped).setup().get();
        WebView page = screen(AlertDescription.class).getView().findViewById(R.id.alertview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&alertKey=71006&appVersion=4.0.65"));
    }

    /** The push service delivers to the app: GcmBroadcastReceiver hands the intent to GCMIntentService. */
    private void push(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        // Clearing the started services makes the next service read the one this broadcast causes.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        idle();
        Intent delivered = shadowOf(app).getNextStartedService();
        // The service is built and its onHandleIntent is run on the delivered intent at once, so
        // the push is fully handled when push returns.
        Robolectric.buildService(GCMIntentService.class, delivered).create().get().onHandleIntent(delivered);
    }

    private void tick(AbsListView list, String subject) {
        // The is_delete control toggles the row's tick, so a second call on the same row unticks
        // it.
        row(list, subject).findViewById(R.id.is_delete).performClick();
    }

    /** Swipes up, a screen at a time, to the end of the list. */
    private void swipeToEnd(AbsListView list) {
        for (int i = 0; i < 4; i++) {
            // Each pass scrolls by one list height, four passes in all.
            list.scrollListBy(list.getHeight());
        }
    }

    /** Home's Alerts, then the group's row: its list of alerts. */
    private AbsListView openGroup(String name) {
        tapHome("ALERTS");
        tapRow(screen(AlertGroupScreen.class).getView().findViewById(R.id.AlertListView), name);
        return screen(AlertList.class).getView().findViewById(R.id.alertDetialList);
    }

    /** Clicks the button of the dialog on top. */
    private void choose(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog must still be showing, so a click never lands on a dialog that was
        // already dismissed.
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        idle();
    }

    /** The row of the list that shows the text, once it is there. */
    private View row(AbsListView list, String text) {
        return waitFor(() -> {
            // Only the rows on screen are searched. A row scrolled off is not found, and waitFor
            // keeps retrying while null comes back.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    private void tapRow(AbsListView list, String text) {
        View row = row(list, text);
        // performItemClick takes the adapter position and id rather than the child index, because
        // the list may be scrolled.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }
}
