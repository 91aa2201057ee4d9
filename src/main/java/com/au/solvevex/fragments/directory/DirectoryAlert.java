/*
 * Shows a list of directory entries, each a name and a phone number, and opens HelpMeScreen with
 * the tapped entry's details. On view creation it checks connectivity, then either fills the list
 * from two fixed demo entries or posts the registration key, an app id and the current position to
 * a remote service and parses the reply. A null or empty parse result falls back to a built-in
 * list picked by flavor resources. Network callbacks arrive off the main thread, so adapter
 * changes and messages are posted back with runOnUiThread. Every error path shows a toast and pops
 * the back stack, which leaves this screen.
 */
package com.au.solvevex.fragments.directory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.maps.HelpMeScreen;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.DirectoryModel;
import com.au.solvevex.helpers.parser.JSONParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class DirectoryAlert extends Fragment {

    private View convertView;
    private ListView DirectoryListView;
    public String Password, email_Id, InstId, Mobile_Number, Reg_Key;
    Validation networkValidation;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.fragment_directory, container, false);
        // Sets the title bar held statically on Main; DirectoryTiles blanks the same title when it
        // is shown.
        Main.txtTitle.setText("Directory");
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        // createViews must run before setData, because the demo path sets the adapter on
        // DirectoryListView synchronously and would find it unset otherwise.
        createViews();
        setData();
        return convertView;
    }


    private void createViews() {
        DirectoryListView = (ListView) convertView.findViewById(R.id.lvEmergencyDirectory);
        DirectoryListView.setFooterDividersEnabled(true);
    }

    /**
     * Picks one of three sources. With no network it shows a message and leaves. When the
     * flavor_ewndemo resource equals the literal it shows demo entries and sends no request.
     * Otherwise it starts the asynchronous fetch.
     */
    private void setData() {
        networkValidation = new Validation(getActivity());
        if (!networkValidation.checkNetworkRechability(getContext())) {
            showMessage(getActivity().getResources().getString(R.string.no_internet));
        } else if ("logan".equals(getString(R.string.flavor_ewndemo))) {
            addDemoDirectory();
        } else {
            getDirectory();
        }
    }

    /**
     * Posted to the UI thread because some callers run in OkHttp callbacks on a background thread.
     * The toast is followed by popBackStack, so every message shown here also closes the directory
     * screen.
     */
    private void showMessage(final String message){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Builds a JSON body and enqueues an asynchronous POST. The method returns at once, and the
     * list is filled later in onResponse or replaced by a message.
     */
    private void getDirectory() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("regoKey", CommonVariables.regoKey);
            jsonObject.put("appId", "115");
            // Latitude and longitude are read from CommonMethods when the request is built, not
            // when the reply arrives.
            jsonObject.put("positionLat", CommonMethods.getLatitude());
            jsonObject.put("positionLong", CommonMethods.getLongitude());
            Call call = CommonMethods.postAsync("https://alerts.example/exo/phoneapp4JSON.asmx/GetEmergencyDirectoryForApp",
                    jsonObject.toString());
            // enqueue runs onFailure or onResponse on an OkHttp worker thread, so neither callback
            // may touch views directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp reports connection errors, timeouts and cancellation here, and none
                    // of them has a response body to close.
                    showMessage("Unable to retrieve alerts.");
                }

                @Override
                public void onResponse(Call call, Response httpResponse) throws IOException {
                    try {
                        if (httpResponse.isSuccessful()) {
                            // string() reads the whole body and closes it, so this path needs no
                            // explicit close.
                            String strResponse = httpResponse.body().string().toString();
                            if (strResponse != null) {
                                JSONParser parser = new JSONParser();
                                List<DirectoryModel> response = parser.parseDirectoryDetails(strResponse);
                                // The flavor checks run in order and the first resource equal to
                                // the literal wins. The branches add four, nine or the default
                                // four entries.
                                if (response == null || response.size() == 0) {
                                    // Fall back to built-in directory entries
                                    response = new ArrayList<>();
                                    if ("logan".equals(getString(R.string.flavor_melbwater))) {
                                        response.add(new DirectoryModel("Call Emergency 000", "000"));
                                        response.add(new DirectoryModel("Police Assistance Line","131444"));
                                        response.add(new DirectoryModel("SES","132500"));
                                        response.add(new DirectoryModel("24 Hour GP","1800022222"));
                                    } else if ("logan".equals(getString
                                            (R.string.flavor_ipswich))) {
                                        response.add(new DirectoryModel("Police, Fire Brigade or " +
                                                "Ambulance", "000"));
                                        response.add(new DirectoryModel("Ipswich City Council", "07" +
                                                " 3810 6666"));
                                        response.add(new DirectoryModel("State Emergency Service" +
                                                " (SES)", "132 500"));
                                        response.add(new DirectoryModel("PoliceLink", "131 444"));
                                        response.add(new DirectoryModel("Water and Sewerage",
                                                "13 26 57"));
                                        response.add(new DirectoryModel("Animal Emergencies",
                                                "1300 130 372"));
                                        response.add(new DirectoryModel("13 HEALTH", "13 432584"));
                                        response.add(new DirectoryModel("Community Recovery " +
                                                "Hotline", "1800 173 349"));
                                        response.add(new DirectoryModel("Crime Stoppers", "1800 333 000"));
                                    } else {
                                        response.add(new DirectoryModel("Police, Fire Brigade or" +
                                                " Ambulance", "000"));
                                        response.add(new DirectoryModel("State Emergency Service", "132500"));
                                        response.add(new DirectoryModel("PoliceLink", "131444"));
                                        response.add(new DirectoryModel("Crime Stoppers", "1800333000"));
                                    }
                                }
                                // Copied into a final local because response is reassigned above,
                                // and the Runnable can capture only effectively final variables.
                                final List<DirectoryModel> directoryModelList = response;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new adapter replaces whatever list was shown before.
                                        DirectoryListView.setAdapter(new ListAdapter(directoryModelList));
                                    }
                                });
                            } else {
                                showMessage(getResources().getString(R.string.unable_to_connect_server));
                            }
                        } else {
                            // The unread body is closed so the connection is released before the
                            // screen is left.
                            httpResponse.body().close();
                            showMessage("Unable to retrieve directory.");
                        }
                    } catch (Exception ee) {
                        showMessage("Unable to retrieve directory.");
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Called from setData on the main thread, so the adapter is set directly without
     * runOnUiThread.
     */
    private void addDemoDirectory() {
        DirectoryModel policelink = new DirectoryModel("Demo Service Desk","1300 000 000");
        DirectoryModel crimestoppers = new DirectoryModel("Demo Head Office","+61 2 0000 0000");
        List<DirectoryModel> response = new ArrayList<>();
        response.add(policelink);
        response.add(crimestoppers);
        DirectoryListView.setAdapter(new ListAdapter(response));
    }

    /**
     * Adapter over a fixed list of DirectoryModel. Each row shows a name and a number and opens
     * HelpMeScreen when tapped.
     */
    class ListAdapter extends BaseAdapter {

        List<DirectoryModel> directory;
        public ListAdapter(List<DirectoryModel> list) {
            directory = list;
        }

        @Override
        public int getCount() {
            // Both callers pass a list they have just built, so the list is never null here.
            return directory.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int location) {
            return location;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View convertView = view;

            // Reuses the recycled row when the ListView supplies one and inflates
            // list_item_directory only otherwise. Both text views are set on every call, so a
            // reused row never keeps the previous entry's text.
            if (convertView == null) {
                convertView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.list_item_directory, null);
            }

            TextView tvDescription = (TextView) convertView.findViewById(R.id.tvDirectoryItemDescription);
            TextView tvNumber = (TextView) convertView.findViewById(R.id.tvDirectoryItemNumber);

            final String strDescription = this.directory.get(position).getDisplayName();
            final String strNumber = this.directory.get(position).getCallNumber();

            tvDescription.setText(strDescription);
            tvNumber.setText(strNumber);

            // A new listener is set on every bind and captures this row's strDescription and
            // strNumber. A recycled row therefore opens its current entry, not the one it showed
            // before.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                        // Bundle keys come from string resources. The entry's name and number go
                        // under the title and phone keys, and the helpme_or_directory key carries
                        // the bundle_directory value.
                        Bundle data = new Bundle();
                        data.putString(
                                DirectoryAlert.this.getString(R.string.bundle_title), strDescription);

                        data.putString(
                                DirectoryAlert.this.getString(R.string.bundle_class),
                                "HelpMeScreen");
                        data.putString(
                                DirectoryAlert.this.getString(R.string.bundle_phone), strNumber);

                        data.putString(
                                DirectoryAlert.this.getString(R.string.bundle_helpme_or_directory),
                                DirectoryAlert.this.getString(R.string.bundle_directory));
                        // Passes the bundle and the activity's fragment manager to
                        // Main.changeFragment to switch to a new HelpMeScreen.
                        Main.changeFragment(new HelpMeScreen(), data, getActivity().getSupportFragmentManager(), true);


                }

            });

            return convertView;
        }
    }
}
