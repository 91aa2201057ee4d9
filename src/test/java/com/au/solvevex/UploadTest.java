/*
 * Drives the Upload screen of a signed-in account whose location is fed as -27.6, 153.1, and
 * checks what the server receives. open() reaches the screen; attach() plays the chooser and then
 * the camera or gallery as separate activities while Main is paused, stopped and later restarted;
 * send() fills title and comments, taps the button and returns the result dialog's text after
 * pressing OK. Each test then reads the server's first upload, or checks that none arrived.
 */
package com.au.solvevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.uploads.UploadGroup;
import com.au.solvevex.helpers.dialog.DialogFileUpload;
import com.au.solvevex.helpers.dialog.DialogFileViewOrDelete;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import service.example.StandInServer;

/**
 * Home's Upload sends a titled report at the map's marker, with a photo or video from the camera
 * or gallery (which stop Main while they run) or with none.
 */
public class UploadTest extends AppTestCase {

    /**
     * Root view of the Upload screen, set by open() or by the map-race test; attach() and send()
     * read it, so it must be set before they run.
     */
    private View upload;

    @Test
    public void photoIsUploadedWithItsThumbnailAtALongPressedPoint() throws Exception {
        open();
        File photo = new File(main.getCacheDir(), "flood.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // Compressing a 40 by 30 bitmap gives a real JPEG file, whose exact bytes the upload
            // is later compared with.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        attach(0, null, Uri.fromFile(photo)); // Choose Image
        ImageView thumbnail = upload.findViewById(R.id.ivAttachedFile);
        // The thumbnail only becomes a GlideBitmapDrawable once Glide has loaded the picked file,
        // so this waits for that instead of checking at once.
        waitFor(() -> thumbnail.getDrawable() instanceof GlideBitmapDrawable);

        // A long press moves the report position from the fed -27.6, 153.1 to -27.65, 153.15,
        // which the asserts below expect.
        UploadGroup.mapFragment.getMap().simulateMapLongClick(new LatLng(-27.65, 153.15));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the marker slides there
        // send() types title "Flooded road" and comments "Water over the bridge"; with a photo the
        // server's comment is both joined by " - ", whereas the comment-only upload in the next
        // test keeps them as separate fields.
        assertEquals("Image Upload Complete.", send(R.id.btnReport));
        StandInServer.Upload sent = server.get().uploads().get(0);
        assertEquals("Flooded road - Water over the bridge", sent.comment);
        assertEquals("flood.jpg", sent.fileName);
        byte[] file = Files.readAllBytes(photo.toPath());
        assertArrayEquals(file, sent.file);
        assertEquals(-27.65, sent.lat, 1e-6);
        assertEquals(153.15, sent.lon, 1e-6);
    }

    @Test
    public void videoIsRemovedAndTheCommentUploadedAtTheFedPosition() throws Exception {
        open();
        // The 4000 bytes are written to the camera's requested output, so UploadGroup.filepath
        // ends up naming an .mp4 file of that content.
        attach(3, new byte[4000], null); // Take Video
        View video = upload.findViewById(R.id.vvVideo);
        assertTrue(video.isShown());
        video.performClick();
        // Robolectric records the started activity without launching it, so the view-or-remove
        // activity is built from that intent by hand.
        Intent viewOrRemove = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadGroup.filepath, viewOrRemove.getStringExtra("file_path"));
        assertTrue(UploadGroup.filepath.endsWith(".mp4"));
        DialogFileViewOrDelete viewOrDelete = Robolectric.buildActivity(DialogFileViewOrDelete.class, viewOrRemove).setup().get();
        ((ListView) viewOrDelete.findViewById(R.id.listView_dialog)).performItemClick(null, 1, 1); // Un-Attach
        assertTrue(viewOrDelete.isFinishing());
        assertFalse(video.isShown());

        // With the video removed the same button uploads only the comment, so no file is sent and
        // the position stays the fed one because the map was never pressed.
        assertEquals("Comment Upload Complete.", send(R.id.btnReport));
        StandInServer.Upload sent = server.get().uploads().get(0);
        assertEquals("Flooded road", sent.title);
        assertEquals("Water over the bridge", sent.comment);
        assertNull(sent.file);
        assertEquals(-27.6, sent.lat, 1e-6);
        assertEquals(153.1, sent.lon, 1e-6);
    }

    @Test
    public void emptyTitleIsRefused() {
        open();
        // Done with an empty title raises an alert, and nothing may reach the server.
        Main.menuDoneButton.performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter a Title", shadowOf(alert).getMessage().toString());
        assertTrue(server.get().uploads().isEmpty());
    }

    @Test
    public void reportTappedBeforeTheMapIsReadyAsksForTheLocation() {
        // Opens Upload by hand rather than through open(), so that it can stop before the map has
        // been handed over.
        startLoggedIn();
        feedLocation(-27.6, 153.1);
        assertTrue(tapIn(screen(Home.class).getView(), "UPLOAD")); // as tapHome, but without idling
        // Runs the main looper one task at a time, so the screen shows before the map is handed over.
        Fragment shown;
        // Both checks are needed: the fragment can be in the frame before its view has been
        // created.
        while (!((shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame)) instanceof UploadGroup)
                || shown.getView() == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        upload = shown.getView();
        ((EditText) upload.findViewById(R.id.etTitle)).setText("Flooded road");
        // With only a title and no map yet, reporting is refused with a location alert even though
        // a location was fed.
        upload.findViewById(R.id.btnReport).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("No location data was found"));
        assertTrue(server.get().uploads().isEmpty());
    }

    private void open() {
        startLoggedIn();
        feedLocation(-27.6, 153.1);
        tapHome("UPLOAD");
        upload = screen(UploadGroup.class).getView();
    }

    /**
     * Taps the attachment and the chooser's option; the camera (which writes what it took) or the
     * gallery (which answers with what was picked) covers Main until it hands the file back.
     */
    private void attach(int option, byte[] taken, Uri picked) throws Exception {
        upload.findViewById(R.id.ivAttachedFile).performClick();
        // Main is paused as the chooser opens over it, stopped once the chooser has started the
        // camera or gallery, and restarted then resumed after the result, following the order a
        // covered activity goes through.
        mainController.pause();
        DialogFileUpload chooser = Robolectric.buildActivity(DialogFileUpload.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((ListView) chooser.findViewById(R.id.listView_dialog)).performItemClick(null, option, option);
        Intent request = shadowOf(chooser).getNextStartedActivityForResult().intent;
        mainController.stop();
        if (taken != null) {
            // The camera request names its target file in EXTRA_OUTPUT; the test writes the taken
            // bytes there, as a camera would.
            try (OutputStream out = main.getContentResolver().openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(taken);
            }
        }
        // A gallery answers with the picked Uri as the result's data; for the camera picked is
        // null since the file is already written.
        shadowOf(chooser).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(chooser.isFinishing());
        mainController.restart().resume();
        // Idling lets Main handle the returned file before the caller inspects the screen.
        idle();
    }

    /** Types the title and comments, taps upload and answers the result; gives the result's text. */
    private String send(int button) {
        ((EditText) upload.findViewById(R.id.etTitle)).setText("Flooded road");
        ((EditText) upload.findViewById(R.id.etComments)).setText("Water over the bridge");
        upload.findViewById(button).performClick();
        // Waits until the latest dialog shown is one with txt_dialog_common, since the result
        // dialog appears only after the upload has finished, not during the tap.
        Dialog done = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_common) != null
                ? ShadowDialog.getLatestDialog() : null);
        String message = ((TextView) done.findViewById(R.id.txt_dialog_common)).getText().toString();
        // Pressing OK closes the result dialog so it does not stay over the screen.
        done.findViewById(R.id.btn_dialog_ok).performClick();
        return message;
    }
}
