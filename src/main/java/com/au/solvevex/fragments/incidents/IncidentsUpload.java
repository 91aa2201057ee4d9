/*
 * Shows the incident upload menu: image, video, message and pending-upload buttons, each opening
 * its own screen through Main.changeFragment with a "Title" in a Bundle. On view creation it reads
 * the stored registration key from shared preferences, passes it to CommonMethods.getAllPendings
 * and labels the pending button with the size of the shared pending list. onResume sets the shared
 * toolbar in Main and, while CommonVariables.logged_in is false, shows a modal dialog whose button
 * replaces the content with Login. The menu button empties the back stack and shows Home, and
 * start and stop are logged to analytics and hide the keyboard.
 */
package com.au.solvevex.fragments.incidents;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.authentication.Login;
import com.au.solvevex.fragments.uploads.CommentUpload;
import com.au.solvevex.fragments.uploads.PendingUploadList;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;

@SuppressLint("NewApi")
public class IncidentsUpload extends Fragment {

    private View convertView;
    private Button pending_upload_btn, image_upload_btn, video_upload_btn,
            message_upload_btn;

    Bundle data;
    Fragment mFragment = null;

    SharedPreferences pref;
    String Reg_Key;
    /**
     * Kept so that onResume can tell whether the login dialog is already on screen.
     */
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        convertView = inflater.inflate(R.layout.fragment_incidents_upload,
                container, false);
        // Publishes the hosting activity before setListners runs, because setListners passes this
        // shared context to getAllPendings.
        CommonVariables.mContext = getActivity();
        // createViews must run first, because setListners labels and wires the buttons that it
        // looks up.
        createViews();
        setListners();
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonMethods.updateAnalytics("IncidentsUpload", "onStart", "onStart");
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of this fragment's view to close any keyboard left open by an
        // earlier screen.
        imm.hideSoftInputFromWindow(convertView.getApplicationWindowToken(), 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(convertView.getApplicationWindowToken(), 0);
        CommonMethods.updateAnalytics("IncidentsUpload", "onStop", "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonVariables.mContext = getActivity();
        Main.txtTitle.setText(getArguments().getString("Title"));

        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.menu);

        // Reassigned on each resume because the toolbar button is shared with other screens.
        Main.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHomeFragment();
            }
        });

        // This is checked on every resume, so the dialog comes back each time the screen returns
        // while logged out, unless it is still showing.
        if (!CommonVariables.logged_in && (dialog == null || !dialog.isShowing())) {
            ShowLoginDialog("Login first to view upload.");
        }
    }

    private void callHomeFragment() {

        // Resets the shared toolbar to its home appearance before Home is shown.
        Main.txtTitle.setText(" ");

        Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.menu);

        Bundle data = new Bundle();
        data.putString("Title", "");
        Fragment mFragment = new Home();
        if (mFragment != null) {
            mFragment.setArguments(data);

            FragmentManager fragmentManager = getActivity()
                    .getSupportFragmentManager();

            // clearBackStack reads entry 0, so it is called only when the stack holds at least one
            // entry.
            if (getActivity().getSupportFragmentManager()
                    .getBackStackEntryCount() > 0) {
                clearBackStack(fragmentManager);
            }
            // Once the stack is empty, Home replaces the content and is recorded as a new
            // back-stack entry.
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, mFragment).addToBackStack(null)
                    .commit();
        }
    }

    public void clearBackStack(FragmentManager manager) {

        // An inclusive pop from the first entry removes every entry and leaves the stack empty.
        int rootFragment = manager.getBackStackEntryAt(0).getId();
        manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void createViews() {

        image_upload_btn = (Button) convertView.findViewById(R.id.image_upload);
        video_upload_btn = (Button) convertView.findViewById(R.id.video_upload);
        message_upload_btn = (Button) convertView
                .findViewById(R.id.message_upload);
        pending_upload_btn = (Button) convertView
                .findViewById(R.id.pending_uploads);
        CommonVariables.pupload = true;
    }

    private void setListners() {
        // All four button handlers share one Bundle. Each click overwrites its "Title" before the
        // Bundle is passed on, so the key holds the title of the last button clicked.
        data = new Bundle();
        pref = getActivity().getSharedPreferences(
                getResources().getString(R.string.PREFS_NAME),
                Context.MODE_PRIVATE);
        getActivity().getWindow().setSoftInputMode(2);
        // Reg_Key is null when no registration key has been stored.
        Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key),
                null);
        CommonMethods.getAllPendings(CommonVariables.mContext, Reg_Key);
        // The label comes from the shared list once getAllPendings has been called. For example,
        // three entries give "Pending Uploads (3)" and an empty list gives the bare label.
        if (CommonVariables.pendingUploads_List.size() > 0) {
            pending_upload_btn.setText("Pending Uploads ("
                    + CommonVariables.pendingUploads_List.size() + ")");
        } else {
            pending_upload_btn.setText("Pending Uploads");
        }

        image_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment = new IncidentsPhotoUpload();
                data.putString("Title", "Upload Image");
                callFragmentMethod();
            }
        });

        video_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment = new IncidentsVideoUpload();
                data.putString("Title", "Upload Video");
                callFragmentMethod();
            }
        });

        message_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment = new CommentUpload();
                data.putString("Title", "Upload Message");
                callFragmentMethod();
            }
        });

        pending_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment = new PendingUploadList();
                data.putString("Title", "Pending Uploads");
                callFragmentMethod();
            }
        });
    }

    public void callFragmentMethod() {
        // mFragment stays null until one of the buttons sets it.
        if (mFragment != null) {
            Main.changeFragment(mFragment, data, getActivity()
                    .getSupportFragmentManager(), true);
        }
    }

    public void ShowLoginDialog(String msg) {
        dialog = new Dialog(getActivity(),
                android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_single);
        // The dialog is not cancelable, so the back key does not close it and only the OK button
        // dismisses it.
        dialog.setCancelable(false);
        TextView text = (TextView) dialog
                .findViewById(R.id.txt_dialog_common);
        text.setText(msg);
        dialog.show();

        Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle data = new Bundle();
                data.putString("Title", "Login");
                // This replacement is not added to the back stack, unlike the Home navigation in
                // callHomeFragment.
                Fragment mFragment = new Login();
                mFragment.setArguments(data);
                FragmentManager fragmentManager = getActivity()
                        .getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, mFragment).commit();
            }
        });
    }
}
