/*
 * Lists contacts by name and, on a tap, acts through the channel chosen by share_method: 1 calls,
 * 2 emails, 3 texts. Each channel checks that the contact has the field it needs, shows a confirm
 * dialog, then starts the matching intent. Calling first checks CALL_PHONE and, if it is missing,
 * requests it through Dexter before confirming. The dialog given to the constructor is cancelled
 * after every tap, whichever branch ran.
 */
package com.au.solvevex.helpers.adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.dialog.Dialogs;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private Activity activity;
    private List<EmergencyDirectoryModel> directoryList;
    private FragmentManager fm;
    /**
     * Chooses the action for every row. Any value other than 1, 2 or 3 means a tap only cancels
     * the dialog.
     */
    private int share_method;
    private Dialog dialog;

    public ShareAdapter(Activity activity, FragmentManager fm, List<EmergencyDirectoryModel> directoryList, int share_method, Dialog dialog) {
        this.activity = activity;
        this.directoryList = directoryList;
        this.fm = fm;
        this.share_method = share_method;
        this.dialog = dialog;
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
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_share_item, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        LinearLayout rowlayout = (LinearLayout) view.findViewById(R.id.rowlayout);

        name.setText(directoryList.get(position).getName());

        // Only the row layout carries a listener here, so taps land on it rather than on the name
        // alone.
        rowlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (share_method) {
                    case 1:
                        // incall
                        call(position);
                        break;
                    case 2:
                        // email
                        email(position);
                        break;
                    case 3:
                        // sms text
                        text(position);
                        break;
                    default:
                        break;
                }
                // By this point the chosen branch has only shown its confirm dialog or started its
                // permission request. That step is a separate dialog, so cancelling this one
                // leaves it in place.
                dialog.cancel();
            }
        });
        return view;
    }

    private void call(final int position) {
        // A null or empty mobile skips the permission check and shows a message instead. Unlike
        // the directory adapter, a mobile made only of spaces passes this test.
        if (directoryList.get(position).getMobile() != null && directoryList.get(position).getMobile().length() > 0) {
            int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);

            // If the permission is missing, it is requested and the call follows once granted.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                callNowPermission(directoryList.get(position).getName(), directoryList.get(position).getMobile());
            } else {
                // Permission has already been granted
                callNow(directoryList.get(position).getName(), directoryList.get(position).getMobile());
            }

        } else {
            Dialogs.showMessage(activity, "Number Not Found", "You don't have " + directoryList.get(position).getName()
                    + "'s phone number saved in your contacts.", true);
        }
    }


    /**
     * Dexter shows the system prompt. On grant the flow continues to callNow's confirm dialog. On
     * denial nothing happens, and the user gets no message.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void callNowPermission(final String name, final String mobile) {
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        callNow(name, mobile);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continuing the token lets the system prompt appear even when a rationale
                        // would be due; no rationale is shown first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Confirms, then places the call. Any exception from startActivity, such as a
     * SecurityException without CALL_PHONE, is caught and a message is shown instead.
     */
    private void callNow(final String name, final String mobile) {
        AlertDialog.Builder adb = Dialogs.showChoice(activity, "Call " + name + "?",
                "Are you sure you want to call " + name + "?");
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A mobile of "12345" gives "tel:12345". ACTION_CALL dials with no further screen.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + mobile));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Dialogs.showMessage(activity, "Call Failed", "Unable to call " + name + ".", true);
                }
                // Here dialog is the confirm dialog passed to onClick, not the field, and it
                // closes whether or not the call started.
                dialog.cancel();
            }
        });
        adb.show();
    }

    private void email(final int position) {

        // Only a null or empty email blocks this path.
        if (directoryList.get(position).getEmail() != null && directoryList.get(position).getEmail().length() > 0) {
            AlertDialog.Builder adb = Dialogs.showChoice(activity, "Email " + directoryList.get(position).getName() + "?",
                    "Are you sure you want to email " + directoryList.get(position).getName() + "?");

            adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in
                    // one.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{directoryList.get(position).getEmail()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "I need help at this location");
                    intent.putExtra(Intent.EXTRA_TEXT, "I need help at this location : http://maps.google.com?q=" + CommonMethods.getLatitude()
                            + "," + CommonMethods.getLongitude());

                    // The message/rfc822 type narrows the chooser to apps that handle mail.
                    intent.setType("message/rfc822");

                    activity.startActivity(Intent.createChooser(intent, "Select Email Sending App :"));
                    dialog.cancel();
                }
            });

            adb.show();
        } else {
            Dialogs.showMessage(activity, "Email Not Found", "You don't have " + directoryList.get(position).getName()
                    + "'s email saved in your contacts.", true);
        }
    }


    private void text(final int position) {
        if (directoryList.get(position).getMobile() != null && directoryList.get(position).getMobile().length() > 0) {
            AlertDialog.Builder adb = Dialogs.showChoice(activity, "Text " + directoryList.get(position).getName() + "?",
                    "Are you sure you want to text " + directoryList.get(position).getName() + "?");

            adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    String smsTo = "smsto:";
                    sendIntent.setData(Uri.parse(smsTo + directoryList.get(position).getMobile()));
                    if (CommonVariables.getLocation() == null) {
                        sendIntent.putExtra("sms_body", "Please call me, i need help!");
                    } else {
                        sendIntent.putExtra("sms_body", "I need help at this location : " + "http://maps.google.com?q="
                                + CommonMethods.getLatitude() + "," + CommonMethods.getLongitude());
                    }

                    // With no SMS app, startActivity throws ActivityNotFoundException. It is logged,
                    // the user is told, and the confirmation still closes.
                    try {
                        activity.startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                        Dialogs.showMessage(activity, "SMS Failed", "No SMS app found to send the message.", true);
                    }
                    dialog.cancel();
                }
            });

            adb.show();

        } else {
            Dialogs.showMessage(activity, "Number Not Found", "You don't have " + directoryList.get(position).getName()
                    + "'s phone number saved in your contacts.", true);
        }
    }
}
