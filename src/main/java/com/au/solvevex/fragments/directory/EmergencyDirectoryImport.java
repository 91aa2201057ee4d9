/*
 * Lets the user tick phone contacts to add to the emergency directory. Each resume checks the
 * contacts permission; once it is granted, setupList loads and sorts the contacts on a background
 * thread, at most once per view while a load is pending or done, and hands them to the UI thread
 * for the list. A search box narrows the shown rows by name, and the toolbar Import button, shown
 * only after a non-empty load, merges the ticked contacts into the saved directory and goes back.
 */
package com.au.solvevex.fragments.directory;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.adapter.EmergencyDirectoryImportAdapter;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint({"NewApi","InflateParams"})
public class EmergencyDirectoryImport extends Fragment{

    // Request code matched in onRequestPermissionsResult to recognise this screen's permission
    // request.
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 222;

    private View convertView;
    EmergencyDirectoryImportAdapter emergencyDirectoryImportAdapter;
    // Full sorted contact list from setupList; null until loading finishes, and both the search
    // filter and done read it.
    List<EmergencyDirectoryModel> list_to_show;
    ListView listview;
    EditText search;
    ProgressBar progress;
    // Set when a load starts and cleared in onCreateView for each new view and after a failed
    // load, so a later resume can try again.
    private boolean listRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        convertView = inflater.inflate(R.layout.emergency_directory_import, container, false);
        CommonVariables.mContext = getActivity();
        listRequested = false;
        createViews();

        return convertView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Checked on every resume because the permission can be revoked while the screen is away.
        // A pass that has permission loads the list once per view.
        getPermissionToReadUserContacts();
    }

    // On Android M and later without the permission it asks, and the answer arrives in
    // onRequestPermissionsResult; otherwise it loads straight away.
    public void getPermissionToReadUserContacts() {
        //Request marshmallow permission if not available yet
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ask for permissions
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_PERMISSIONS_REQUEST);
        } else {
            setupList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_PERMISSIONS_REQUEST) {
            // An empty grantResults array, as for an interrupted request, counts as a refusal, and
            // a refusal shows a toast and leaves the screen.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupList();
            } else {
                Toast.makeText(getActivity(), "Please grant permission to view contacts.", Toast.LENGTH_SHORT).show();
                getFragmentManager().popBackStack();
            }
        }
    }

    private void createViews(){
        CommonVariables.mContext = getActivity();
        Main.txtTitle.setText(getArguments().getString("Title"));
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        // The done button is labelled Import but hidden until setupList finds contacts; its
        // listener is set now.
        Main.menuDoneButton.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setText("Import");
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        progress = (ProgressBar) convertView.findViewById(R.id.progress);

        Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        search = (EditText) convertView.findViewById(R.id.search);
        listview = (ListView) convertView.findViewById(R.id.listview);
        // Shows the loaded contacts whose name holds the typed text, in any case. The ticks stay on
        // the models, and done() reads them from the whole list.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // list_to_show is null until loading finishes, so typing earlier does nothing.
                if (list_to_show == null) {
                    return;
                }
                List<EmergencyDirectoryModel> found = new ArrayList<>();
                for (EmergencyDirectoryModel edm : list_to_show){
                    // Empty text matches every name, because any string contains "".
                    if (edm.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                        found.add(edm);
                    }
                }
                // Each change builds a new adapter over the matches; the
                // emergencyDirectoryImportAdapter field keeps the adapter over the full list.
                listview.setAdapter(new EmergencyDirectoryImportAdapter(getActivity(), getFragmentManager(), found));
            }
        });
    }

    private void setupList(){
        // Stops a second load when resume runs again while a load is pending or already done for
        // this view.
        if (listRequested) {
            return;
        }
        listRequested = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Contacts are read off the UI thread; the results and all view changes are
                    // posted through runOnUiThread, because views may only be touched on the UI
                    // thread.
                    final List<EmergencyDirectoryModel> contacts = CommonMethods.retreiveContacts(getActivity());
                    Collections.sort(contacts, new Comparator<EmergencyDirectoryModel>() {
                        @Override
                        public int compare(EmergencyDirectoryModel v1, EmergencyDirectoryModel v2) {
                            // Case-insensitive order, e.g. "bob", "Alice", "carl" sort as Alice,
                            // bob, carl.
                            return v1.getName().toLowerCase().compareTo(v2.getName().toLowerCase());
                        }
                    });
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list_to_show = contacts;
                            // With no contacts the user is told and the screen closes.
                            if(list_to_show.size() == 0) {
                                showNoContactsMessage();
                            } else {
                                // The Import button is only made visible here, once a non-empty
                                // list has loaded.
                                Main.menuDoneButton.setVisibility(View.VISIBLE);
                                emergencyDirectoryImportAdapter = new EmergencyDirectoryImportAdapter(getActivity(), getFragmentManager(), list_to_show);
                                progress.setVisibility(View.GONE);
                                listview.setAdapter(emergencyDirectoryImportAdapter);
                            }
                        }
                    });
                } catch (Exception e) {
                    // getActivity is null once the fragment is detached during the load, and then
                    // nothing is shown.
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the flag lets the next resume retry the load.
                                listRequested = false;
                                progress.setVisibility(View.GONE);
                                Toast.makeText(activity, "Unable to load contacts.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
        t.start();
    }

    private void showNoContactsMessage() {
        progress.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Please add contacts to your phone directory first.", Toast.LENGTH_SHORT).show();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void done() {
        // Starts from the stored directory rather than CommonVariables.user, and from an empty
        // list when nothing is stored.
        UserModel userModel = Database.getUserDetails(getActivity(), CommonVariables.regoKey);
        List<EmergencyDirectoryModel> edm_list = new ArrayList<>();
        if (userModel != null) {
            edm_list = userModel.getEmergencyDirectory();
        }
        if (edm_list == null) {
            edm_list = new ArrayList<>();
        }
        for (EmergencyDirectoryModel edm : list_to_show){
            // A null selection counts as unticked, and ticked entries already present by equals
            // are skipped, e.g. ticking A and B when A is saved adds only B.
            if (edm.getSelected() != null) {
                if (edm.getSelected() && !edm_list.contains(edm)) {
                    edm_list.add(edm);
                }
            }
        }
        // The merged list becomes CommonVariables.user's directory and is saved under
        // CommonVariables.regoKey; the directory screen reloads it on resume.
        CommonVariables.user.setEmergencyDirectory(edm_list);
        CommonVariables.user.setRegoKey(CommonVariables.regoKey);
        Database.setUserDetails(getContext(), CommonVariables.user);
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
