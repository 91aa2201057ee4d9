/*
 * Shows the emergency contacts, one row per model, and turns a tap anywhere on a row into a pop-up
 * of actions for that contact. getView fills in the name, email and phone lines, hides any line
 * whose value is blank, and sends every tap to showChoice with the row's position. showChoice
 * offers email, call, text, edit and remove, and most of these pass through their own confirm
 * dialog or a screen change. Call and text read the number from the adapter's own list. Remove
 * edits the list held on CommonVariables.user, saves the user, and sends a local broadcast so
 * screens can reload.
 */
package com.au.solvevex.helpers.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.directory.EmergencyDirectoryAddManually;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.dialog.Dialogs;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;

import java.util.List;

public class EmergencyDirectoryAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Stored by reference. Every position handed to the helpers below indexes into this list.
     */
    private List<EmergencyDirectoryModel> directoryList;
    /**
     * Passed on to Main for the edit screen and for the email share flow.
     */
    private FragmentManager fm;

    public EmergencyDirectoryAdapter(Activity activity, FragmentManager fm, List<EmergencyDirectoryModel> directoryList) {
        this.activity = activity;
        this.directoryList = directoryList;
        this.fm = fm;
    }

    @Override
    public int getCount() {
        return directoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return directoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call. Passing parent with attachToRoot false lets the
        // layout params resolve against the list without adding the row to it.
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_emergency_directory_listitem, parent, false);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView email = (TextView) view.findViewById(R.id.email);
        TextView number = (TextView) view.findViewById(R.id.number);
        LinearLayout llName = (LinearLayout) view.findViewById(R.id.llName);
        LinearLayout llPhone = (LinearLayout) view.findViewById(R.id.llPhone);
        LinearLayout llEmail = (LinearLayout) view.findViewById(R.id.llEmail);
        LinearLayout rowlayout = (LinearLayout) view.findViewById(R.id.rowlayout);

        name.setText(directoryList.get(position).getName());

        // Email and mobile must be non-null here. A value that is empty after trim hides its whole
        // line, so a contact whose email is "  " shows no email row.
        if (directoryList.get(position).getEmail().toString().trim().isEmpty()) {
            llEmail.setVisibility(View.GONE);
        } else {
            email.setText(directoryList.get(position).getEmail());
        }

        // The same rule applies to the phone line. With mobile "" the number line is gone and only
        // the name and email lines remain.
        if (directoryList.get(position).getMobile().toString().trim().isEmpty()) {
            llPhone.setVisibility(View.GONE);
        } else {
            number.setText(directoryList.get(position).getMobile());
        }


        // A view with its own click listener takes the tap instead of passing it to its parent. So
        // the row, the root and each inner line all get the same handler, and a tap anywhere on
        // the item opens the contact's actions (email, call, text, edit, remove).
        rowlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showChoice(position);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showChoice(position);
            }
        });
        llName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showChoice(position);
            }
        });

        llEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showChoice(position);
            }
        });

        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showChoice(position);
            }
        });

        return view;
    }


    private void showChoice2(int position) {
        Bundle data = new Bundle();
        data.putString(activity.getString(R.string.bundle_title),
                activity.getString(R.string.emergency_directory_add_manually));
        data.putInt("position", position);
        Fragment mFragment = new EmergencyDirectoryAddManually();

        Main.changeFragment(mFragment, data, fm, true);

    }

    /**
     * Builds a full-panel dialog with no title. Because setCancelable(false) stops the back key
     * from closing it, the only way out is one of the buttons, and each button dismisses the
     * dialog before doing its work.
     */
    private void showChoice(final int position) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Panel);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.adapter_emergency_directory_add_remove_contact);
        dialog.setCancelable(false);

        Button call = (Button) dialog.findViewById(R.id.call);

        Button text = (Button) dialog.findViewById(R.id.text);

        Button email = (Button) dialog.findViewById(R.id.email);

        Button edit = (Button) dialog.findViewById(R.id.edit);

        Button remove = (Button) dialog.findViewById(R.id.remove);

        Button cancel = (Button) dialog.findViewById(R.id.cancel);

        // The buttons follow the same blank-value rules as the row. A missing email hides the
        // email button, and a missing mobile hides both call and text, since both need the number.
        if (directoryList.get(position).getEmail().toString().trim().isEmpty()) {
            email.setVisibility(View.GONE);
        }

        if (directoryList.get(position).getMobile().toString().trim().isEmpty()) {
            call.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        }

        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Hands off to Main's share flow with code 2, the same code ShareAdapter maps to
                // email. No details of the contact at this position are passed along.
                Main.shareMethod(activity, fm, 2, "Share to Email");
            }
        });

        call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                call(position);

            }
        });

        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                text(position);

            }
        });

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                remove(position);

            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The row index goes under the key "position", together with the screen title, and
                // the edit fragment is opened through Main.changeFragment.
                Bundle data = new Bundle();
                data.putString(activity.getString(R.string.bundle_title),
                        activity.getString(R.string.emergency_directory_add_manually));
                data.putInt("position", position);
                Fragment mFragment = new EmergencyDirectoryAddManually();

                Main.changeFragment(mFragment, data, fm, true);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Asks for confirmation first. ACTION_CALL dials straight away and needs CALL_PHONE, so a
     * missing permission shows up as the SecurityException caught below. The same catch also
     * handles a device with no dialer.
     */
    private void call(final int position) {
        AlertDialog.Builder adb = Dialogs.showChoice(activity, "Call " + directoryList.get(position).getName() + "?",
                "Are you sure you want to call " + directoryList.get(position).getName() + "?");

        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A mobile of "12345" gives the uri "tel:12345".
                Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:"
                                + directoryList.get(position).getMobile()));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, "Unable to place the call", Toast.LENGTH_LONG).show();
                }
            }
        });

        adb.show();
    }

    /**
     * On confirm, removes the entry at position from the user's stored directory rather than from
     * directoryList. The index therefore has to match that list's order.
     */
    private void remove(final int position) {
        AlertDialog.Builder adb = Dialogs.showChoice(activity, "Delete " + directoryList.get(position).getName() + "?",
                "Are you sure you want to delete " + directoryList.get(position).getName() + "?");

        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                List<EmergencyDirectoryModel> edm = CommonVariables.user.getEmergencyDirectory();
                edm.remove(position);
                CommonVariables.user.setEmergencyDirectory(edm);
                // Persists the changed user. The adapter does not redraw itself, so the
                // "br_updatePeople" broadcast is how other screens learn that the list changed.
                Database.setUserDetails(activity, CommonVariables.user);

                Intent intent_temp = new Intent("br_updatePeople");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent_temp);

            }
        });

        adb.show();
    }

    /**
     * Opens an SMS app with the contact's number and a prefilled help message. ACTION_SENDTO only
     * fills in the composer, so the user still sends the message from that app.
     */
    private void text(final int position) {
        AlertDialog.Builder adb = Dialogs.showChoice(activity, "SMS " + directoryList.get(position).getName() + "?",
                "Are you sure you want to text " + directoryList.get(position).getName() + "?");

        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                String smsTo = "smsto:";
                sendIntent.setData(Uri.parse(smsTo + directoryList.get(position).getMobile()));
                sendIntent.putExtra("sms_body", "I am in trouble and need help at this location : "
                        + "http://maps.google.com?q=" + CommonMethods.getLatitude() + "," + CommonMethods.getLongitude());

                // With no SMS app, startActivity throws ActivityNotFoundException. It is logged
                // and the user is told the message could not be sent.
                try {
                    activity.startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, "No SMS app found to send the message", Toast.LENGTH_LONG).show();
                }
            }
        });

        adb.show();
    }
}
