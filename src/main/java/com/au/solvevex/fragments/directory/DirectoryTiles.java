/*
 * Shows six image tiles, each tied to a fixed service name and number, and places a phone call
 * after a confirmation dialog. ButterKnife binds the tiles and routes each click through the
 * binding class into a tile method, which passes its name and number to call. If CALL_PHONE is
 * already granted, call goes straight to callNow; otherwise Dexter requests the permission and
 * callNow runs only on grant. callNow shows the confirmation and, on OK, starts an ACTION_CALL
 * intent for the number.
 */
package com.au.solvevex.fragments.directory;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.dialog.Dialogs;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class DirectoryTiles extends Fragment {

    /**
     * Kept across onCreateView calls so the same tile layout is reused when the fragment's view is
     * recreated.
     */
    View convertView;
    @BindView(R.id.ivSES)
    ImageView ivSES;

    @BindView(R.id.ivPolice)
    ImageView ivPolice;

    @BindView(R.id.ivCrimeStoppers)
    ImageView ivCrimeStoppers;

    @BindView(R.id.ivPoliceLink)
    ImageView ivPoliceLink;

    @BindView(R.id.ivAmbulance)
    ImageView ivAmbulance;

    @BindView(R.id.ivFire)
    ImageView ivFire;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A reused view may still be attached to its old parent, and Android rejects adding a view
        // that already has one, so it is detached before being returned for the new container.
        if (convertView != null) {
            ViewGroup parent = (ViewGroup) convertView.getParent();
            if (parent != null) {
                parent.removeView(convertView);

            }
        } else {
            convertView = inflater.inflate(R.layout.directory_tiles, container, false);
        }


        Main.txtTitle.setText("");
        // Binding runs on every onCreateView, even for a reused view, and sets fresh field
        // references and click listeners on the same views.
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    /**
     * Each tile passes a name phrased to fit the dialog, for example "Call the SES?", and the
     * number to dial. Three tiles share 000.
     */
    @OnClick(R.id.ivSES)
    void ses() {
        call("the SES", "132500");
    }

    @OnClick(R.id.ivPolice)
    void police() {
        call("the Police", "000");
    }

    @OnClick(R.id.ivCrimeStoppers)
    void crimestoppers() {
        call("Crime Stoppers", "1800333000");
    }

    @OnClick(R.id.ivPoliceLink)
    void policelink() {
        call("Police Link", "131444");
    }

    @OnClick(R.id.ivAmbulance)
    void ambulance() {
        call("an Ambulance", "000");
    }

    @OnClick(R.id.ivFire)
    void fire() {
        call("the Fire Brigade", "000");
    }


    /**
     * The CALL_PHONE check below either calls callNow or runs the Dexter check, which requests
     * the permission and calls callNow on grant.
     */
    void call(final String name, final String mobile) {
        int permissionCheck = ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

        // 0 is PackageManager.PERMISSION_GRANTED, so any other result goes through the Dexter
        // request instead of calling straight away.
        if (permissionCheck != 0) {
            callNowPermission(name, mobile);
        } else {
            callNow(name, mobile);
        }


    }

    @TargetApi(Build.VERSION_CODES.M)
    private void callNowPermission(final String name, final String mobile) {


        // The denial callback does nothing. After an earlier denial the rationale callback goes
        // straight on to the system prompt, so a later tap can still grant the permission.
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    // On grant the same confirmation dialog follows as on the already-granted
                    // path.
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) { callNow(name, mobile); }
                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {}
                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) { token.continuePermissionRequest(); }
                }).check();
    }

    /**
     * ACTION_CALL dials without going through the dialer and needs CALL_PHONE granted. Any
     * exception from startActivity is caught and a message is shown instead.
     */
    private void callNow(final String name, final String mobile) {
        // The title and question are built from name. Only the positive button is added here, on
        // the builder returned by Dialogs.showChoice.
        AlertDialog.Builder adb = Dialogs.showChoice(getActivity(), "Call " + name + "?", "Are you sure you want to call " + name + "?");

        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                // The number goes into the tel: URI as given, for example tel:132500 for the SES
                // tile.
                String m = "tel:" + mobile;
                Intent callPath = new Intent(Intent.ACTION_CALL, Uri.parse(m));
                try {
                    getActivity().startActivity(callPath);
                } catch (Exception e) {
                    Dialogs.showMessage(getActivity(), "Call Failed", "Unable to call " + name + ".", true);
                }
                // The dialog is cancelled whether the call started or failed.
                dialog.cancel();

            }

        });
        adb.show();
    }

}
