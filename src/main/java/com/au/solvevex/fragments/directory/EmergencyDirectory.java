/*
 * Shows the stored emergency directory as a list, or a hint and an import button when it is empty,
 * and offers to text everyone on it, clear it, or open the import and manual-add screens. Each
 * resume reloads the list from the database for CommonVariables.regoKey through showPeople,
 * rebuilds the "Emergency Contacts" group from it and sets up the shared toolbar in Main. The list
 * is published on CommonVariables.user, which sendSMS, removeGroups and the edit screen work on. A
 * local broadcast named br_updatePeople reloads the list while the screen is resumed.
 */
package com.au.solvevex.fragments.directory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.adapter.EmergencyDirectoryAdapter;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.dialog.Dialogs;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;
import com.au.solvevex.helpers.models.UserModel;
import com.au.solvevex.helpers.models.b_Contact;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi","InflateParams"})
public class EmergencyDirectory extends Fragment{

    // Root view inflated in onCreateView; createViews looks up every child view inside it.
    private View convertView;
    // Latest directory read by showPeople; the same list is handed to the adapter and to
    // CommonVariables.user, and onResume builds the group from it.
    List<EmergencyDirectoryModel> edm;
    EmergencyDirectoryAdapter emergencyDirectoryAdapter = null;
    ListView listview;
    EditText search;
    Button message_group,import_contacts,remove_group;
    TextView messagetext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        convertView = inflater.inflate(R.layout.emergency_directory_home, container, false);
        // onResume passes CommonVariables.mContext to AddGroup and sets it again there, since the
        // other directory screens overwrite it with their own activity.
        CommonVariables.mContext = getActivity();
        createViews();
        return convertView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // getCurrentFocus is null when no view has focus, and the check keeps hideKeyboard from
        // being called with null.
        if(getActivity().getCurrentFocus()!=null) {
            CommonMethods.hideKeyboard(getContext(), getActivity().getCurrentFocus());        
        }

        // Registered here and unregistered in onPause, so reload broadcasts only reach the list
        // while this screen is in the foreground.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver((br_updatePeople), 
                new IntentFilter("br_updatePeople"));
        // Runs before the group rebuild below, because that block reads edm, which showPeople
        // refreshes.
        showPeople();

        // getAllGroup is called before the loop reads CommonVariables.groupList. Every group named
        // exactly "Emergency Contacts" is deleted, because the block below adds a new one on each
        // resume; without this step another copy would pile up every time.
        CommonMethods.getAllGroup(getContext());
        for(b_Contact contact: CommonVariables.groupList){
           if(contact.getGroupName().equals("Emergency Contacts")){
               CommonMethods.deletegroup(getContext(),contact);
           }
        }

        if(edm != null && edm.size()>0){
            // Mirror the directory into the "Emergency Contacts" group
            b_Contact bc = new b_Contact();
            bc.setGroupName("Emergency Contacts");
            // AddGroup returns the new group's id, which each member stores as a string, e.g. an
            // id of 7 becomes "7".
            int groupid1 = CommonMethods.AddGroup(CommonVariables.mContext,bc);
            for(EmergencyDirectoryModel emergencyDirectoryModel:edm){
                b_Contact bcontact = new b_Contact();
                bcontact.setContactName(emergencyDirectoryModel.getName());
                bcontact.setContactPhoneNumber(emergencyDirectoryModel.getMobile());
                bcontact.setGroupId(""+groupid1);
                bcontact.setSelected(true);
                // Each entry becomes a selected member with its name and mobile; the id returned
                // by AddGroupMember is kept on the b_Contact, which is not used further here.
                bcontact.setConactID(""+CommonMethods.AddGroupMember(getContext(),bcontact));
            }
        }

        CommonVariables.mContext = getActivity();
        // The toolbar views are static fields of Main shared by all screens, so each screen resets
        // them on resume; here the add button is shown and the done button hidden.
        Main.txtTitle.setText(getArguments().getString("Title"));
        Main.menuButton.setImageResource(R.drawable.menu);
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.GONE);
        Main.menuAddButton.setVisibility(View.VISIBLE);
        // The toolbar add button opens the same chooser as the import button in the empty view.
        Main.menuAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImportChoice();
            }
        });
    }

    // Any local broadcast with action "br_updatePeople" reloads the list from the database.
    private BroadcastReceiver br_updatePeople = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            showPeople();    
        }
    };

    @Override
    public void onPause()
    {
        // Pairs with the registration in onResume, so each pause and resume cycle leaves a single
        // registration.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver((br_updatePeople));
        super.onPause();
    }

    private void createViews(){
        search = (EditText)convertView.findViewById(R.id.search);
        listview = (ListView)convertView.findViewById(R.id.listview);
        messagetext = (TextView)convertView.findViewById(R.id.messagetext);
        message_group = (Button)convertView.findViewById(R.id.message_group);
        remove_group = (Button)convertView.findViewById(R.id.remove_group);
        import_contacts = (Button)convertView.findViewById(R.id.import_contacts);
        message_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSMS();
            }
        });
        import_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImportChoice();
            }
        });
        remove_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeGroups();
            }
        });
    }

    private void showImportChoice(){
        // Full-screen panel with no title; setCancelable(false) stops the back key from closing
        // it, so only its three buttons dismiss it.
        final Dialog dialog = new Dialog(getActivity(),
                android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_contact_import_choice);
        dialog.setCancelable(false);

        final Button imports = (Button)dialog.findViewById(R.id.imports);
        final Button add = (Button)dialog.findViewById(R.id.add);
        final Button cancel = (Button)dialog.findViewById(R.id.cancel);
        final Bundle data = new Bundle();

        imports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                data.putString(getString(R.string.bundle_title), getString(R.string.emergency_directory_import));
                Fragment mFragment = new EmergencyDirectoryImport();
                Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // No "position" argument is put in the bundle, so the manual screen opens in add
                // mode.
                data.putString(getString(R.string.bundle_title), getString(R.string.emergency_directory_add_manually));
                Fragment mFragment = new EmergencyDirectoryAddManually();
                Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // If no stored user is found, edm keeps its previous value. The list is also copied into
    // CommonVariables.user because sendSMS and the edit screen read it from there. The edit screen
    // looks entries up by index, so it must be this same list. The key goes with it, as removals
    // save CommonVariables.user under its own key.
    private void showPeople(){
        UserModel user = Database.getUserDetails(getActivity(), CommonVariables.regoKey);
        if (user != null){
            edm = user.getEmergencyDirectory();
        }
        CommonVariables.user.setEmergencyDirectory(edm);
        CommonVariables.user.setRegoKey(CommonVariables.regoKey);

        // A non-empty list shows the list with the message and remove buttons; an empty or null
        // list shows the hint text and import button instead. The adapter is rebuilt over edm on
        // every call.
        if (edm != null && edm.size() > 0){

            messagetext.setVisibility(View.GONE);
            import_contacts.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            message_group.setVisibility(View.VISIBLE);
            remove_group.setVisibility(View.VISIBLE);

            emergencyDirectoryAdapter = new EmergencyDirectoryAdapter(getActivity(),
                    getFragmentManager(),
                    edm);
            listview.setAdapter(emergencyDirectoryAdapter);
        } else {
            message_group.setVisibility(View.GONE);
            remove_group.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            messagetext.setVisibility(View.VISIBLE);
            import_contacts.setVisibility(View.VISIBLE);
        }
    }

    private void sendSMS() {
       Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        String smsTo = "smsto:";
        String numbers = "";
        // Reads CommonVariables.user, which showPeople and the remove paths keep current; the loop
        // variable hides the edm field. Each non-empty mobile is followed by a comma, so "0400"
        // and "0411" give "smsto:0400,0411,", and if all mobiles are empty the URI is just
        // "smsto:".
        for (EmergencyDirectoryModel edm : CommonVariables.user.getEmergencyDirectory()){
            if (!edm.getMobile().isEmpty()){
                numbers = numbers + edm.getMobile() + ",";    
            }
        }
        sendIntent.setData(Uri.parse(smsTo + numbers));
        // Without a location the plain help text is sent and the user is also asked to turn on
        // Location Services; the SMS app is still started below.
        if (CommonVariables.getLocation() == null){
            sendIntent.putExtra("sms_body", "I am in trouble and need help!");
            CommonMethods.askToTurnOnLocationServices(getActivity(), "Please turn on Location Services to share your location.");
        }
        else{
            // The link uses CommonMethods.getLatitude and getLongitude, not the value checked
            // above.
            sendIntent.putExtra("sms_body", "I am in trouble and need help at this location : " + "http://maps.google.com?q=" + CommonMethods.getLatitude() + "," + CommonMethods.getLongitude());
        }
        try{
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), "No app found to send SMS.", Toast.LENGTH_LONG).show();
        }
    }

    private void removeGroups(){
        // Confirming empties the whole emergency directory, whatever the dialog wording says.
        AlertDialog.Builder adb = Dialogs.showChoice(getActivity(), "Remove Groups?", "Are you sure you want to delete these groups?");
        adb.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // A fresh empty list is saved and showPeople reloads it from the database,
                        // switching to the empty view. The "Emergency Contacts" group is cleared
                        // at the next onResume, which deletes it and, with an empty list, does not
                        // add it again.
                        CommonVariables.user.setEmergencyDirectory(new ArrayList<EmergencyDirectoryModel>());
                        Database.setUserDetails(getContext(), CommonVariables.user);
                        showPeople();
                    }
                });
        adb.show();
    }

}
