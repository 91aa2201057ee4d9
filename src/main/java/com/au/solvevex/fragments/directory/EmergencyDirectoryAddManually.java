/*
 * Form for adding an emergency contact or, when a "position" argument is given, editing or
 * deleting the entry at that index of CommonVariables.user's directory. Both the form's add button
 * and the toolbar SAVE button run done(), which requires name, email and phone, writes the change
 * into the shared list, saves the user through Database and goes back to the previous screen.
 */
package com.au.solvevex.fragments.directory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Database;
import com.au.solvevex.helpers.dialog.Dialogs;
import com.au.solvevex.helpers.models.EmergencyDirectoryModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi","InflateParams"})
public class EmergencyDirectoryAddManually extends Fragment
{

    private View convertView;
    // Entry being edited; stays null in add mode, and done checks it together with this_edm_pos to
    // choose between edit and add.
    EmergencyDirectoryModel this_edm;
    // -1 means a new contact; createViews sets it from the "position" argument.
    int this_edm_pos = -1;
    ListView listview;
    EditText name,email,phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        convertView = inflater.inflate(R.layout.emergency_directory_add_manually, container, false);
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
    public void onResume(){
        super.onResume();
        CommonVariables.mContext = getActivity();
        // Runs after createViews, so this argument title replaces the "Edit Contact" text set
        // there.
        Main.txtTitle.setText(getArguments().getString("Title")); 
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuDoneButton.setVisibility(View.VISIBLE);
        // The toolbar done button is relabelled SAVE and runs the same done() as the form's add
        // button.
        Main.menuDoneButton.setText("SAVE");

        Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void createViews(){

        // getInt falls back to -1 when the key is absent, e.g. when the chooser opens this screen,
        // which selects add mode.
        this_edm_pos = getArguments().getInt("position", -1);

        name = (EditText)convertView.findViewById(R.id.name);
        email = (EditText)convertView.findViewById(R.id.email);
        phone = (EditText)convertView.findViewById(R.id.phone);
        Button delete = (Button)convertView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        Button add = (Button)convertView.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        if (this_edm_pos != -1){
            Main.txtTitle.setText("Edit Contact");
            List<EmergencyDirectoryModel> edm = CommonVariables.user.getEmergencyDirectory();
            // Looks up by index in CommonVariables.user's list, so the position only matches while
            // that is the list the directory screen displayed.
            this_edm = edm.get(this_edm_pos);
            name.setText(this_edm.getName());
            email.setText(this_edm.getEmail());
            phone.setText(this_edm.getMobile());
        } else {
            // There is nothing to delete in add mode.
            delete.setVisibility(View.GONE);
        }
    }

    private void remove(){
        List<EmergencyDirectoryModel> directory = CommonVariables.user.getEmergencyDirectory();
        // Removes by index through the int overload, e.g. position 2 drops the third entry; the
        // list is changed in place, set back and saved.
        directory.remove(this_edm_pos);
        CommonVariables.user.setEmergencyDirectory(directory);
        Database.setUserDetails(getActivity(), CommonVariables.user);
        Toast.makeText(getActivity(), "Contact Removed.", Toast.LENGTH_SHORT).show();
        getFragmentManager().popBackStack();
    }

    private void done(){
        String checkDetails = checkDetails();
        // An empty string means every field is filled in.
        if (checkDetails.equals("")){
            List<EmergencyDirectoryModel> directory = CommonVariables.user.getEmergencyDirectory();
            // The constructor already takes name and phone; the setters also fill in the email.
            EmergencyDirectoryModel dm = new EmergencyDirectoryModel(name.getText().toString(), phone.getText().toString());
            dm.setMobile(phone.getText().toString());
            dm.setName(name.getText().toString());
            dm.setEmail(email.getText().toString());

            if (directory == null){
                directory = new ArrayList<>();
            }
            // Edit mode replaces the entry at the same index, so the order of the directory is
            // kept.
            if (this_edm != null && this_edm_pos >= 0){
                directory.set(this_edm_pos,dm);
                CommonVariables.user.setEmergencyDirectory(directory);
                CommonVariables.user.setRegoKey(CommonVariables.regoKey);
                Database.setUserDetails(getActivity(), CommonVariables.user);
                Toast.makeText(getActivity(), "Contact Saved.", Toast.LENGTH_SHORT).show();
            } else if (!directory.contains(dm)){
                directory.add(dm);
                CommonVariables.user.setEmergencyDirectory(directory);
                CommonVariables.user.setRegoKey(CommonVariables.regoKey);
                Database.setUserDetails(getActivity(), CommonVariables.user);
                Toast.makeText(getActivity(), "Contact Saved.", Toast.LENGTH_SHORT).show();
            } else {
                Dialogs.showMessage(getContext(), "Contact Already Exists", "You will find this contact in your Emergency Directory already.", false);
            }
            // Goes back in all three branches, including the duplicate case.
            getFragmentManager().popBackStack();
        } else {
            // On a validation error the form stays open with the message.
            com.au.solvevex.helpers.dialog.Dialogs.showMessage(getContext(), "Error", checkDetails, true);    
        }
    }

    // Checks name, email and phone in that order and returns the message for the first empty one;
    // only "" counts as empty, so a field holding just spaces passes.
    private String checkDetails(){
        String error = "";
        if (name.getText().toString().equals("")){
            error = "Please input name.";
            return error;
        }
        if (email.getText().toString().equals("")){
            error = "Please input email.";
            return error;
        }
        if (phone.getText().toString().equals("")){
            error = "Please input phone number.";
            return error;
        }
        return error;
    }

}
