/*
 * Shows the user's alert groups in a list fetched from a web service, and opens the matching
 * detail screen when a row is tapped. onCreateView and onResume set up the shared title bar and
 * read stored credentials. onStart wires the row click and then either rebinds a list already held
 * in alertsList or posts a request built from CommonVariables. The asynchronous response is parsed
 * with Gson into alertsList, filtered or extended depending on string resources and a build flag,
 * and handed to the UI thread, where setAdapter or getMwLocations binds it to the ListView. Errors
 * and empty results go through showServerError, which leaves the screen.
 */
package com.au.solvevex.fragments.alerts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.maps.HelpMeScreen;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GPSTracker;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.AlertsModel2;
import com.au.solvevex.helpers.models.WatchZoneListModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * alertsList is the single source for both the adapter and the click handler, so row positions and
 * list indexes always match. The field stays set while this fragment instance is kept, so showing
 * the same instance again rebinds it without a new request.
 */
@SuppressLint({"NewApi", "InflateParams"})
public class AlertGroupScreen extends Fragment {
    // This is the root view inflated in onCreateView. createViews looks up the list inside it, so
    // it must run after inflation.
    private View convertView;
    ListView AlertListView;
    ProgressBar progress;

    // The list is null until the first response arrives. It is written on the network callback
    // thread and then read on the UI thread by the adapter and the click handler.
    List<AlertsModel2> alertsList;

    // A new bundle and target fragment are built on every row tap.
    Bundle data;
    Fragment mFragment = null;

    Validation networkValidation;

    SharedPreferences pref;
    // These values are read from preferences in createViews, but the request below takes its
    // values from CommonVariables, not from these fields.
    public String email_Id, Password, Mobile_Number, Reg_Key, InstId;

    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        convertView = inflater.inflate(R.layout.tab_alert_screen, container, false);
        CommonVariables.mContext = getActivity();
        progress = convertView.findViewById(R.id.progress);
        // The spinner stays visible until a response is bound or showServerError hides it.
        progress.setVisibility(View.VISIBLE);
        createViews();

        return convertView;
    }

    @Override
    public void onStart() {
        // setData runs before super.onStart and needs AlertListView, which onCreateView has
        // already set.
        setData();
        super.onStart();
    }

    @Override
    public void onResume() {
        // Running this again on each resume puts this screen's title and button states back on the
        // shared bar in Main after a child screen changed them, and re-reads the preferences.
        createViews();
        super.onResume();
    }

    private void createViews() {
        CommonVariables.mContext = getActivity();
        // The fragment must be created with arguments that hold a Title. If getArguments returned
        // null, this line would throw.
        Main.txtTitle.setText(getArguments().getString("Title"));
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.menu);
        // The menu button acts as back here and pops this fragment off the back stack.
        Main.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Mode 0 is MODE_PRIVATE. A missing key leaves its field null.
        pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
        email_Id = pref.getString(getResources().getString(R.string.SP_email), null);
        Password = pref.getString(getResources().getString(R.string.SP_password), null);
        Mobile_Number = pref.getString(getResources().getString(R.string.SP_mobile_no), null);
        Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key), null);
        InstId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);

        AlertListView = convertView.findViewById(R.id.AlertListView);
        AlertListView.setFooterDividersEnabled(true);
    }

    private void setData() {
        AlertListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is stored under "Position" in a separate preferences file,
                // "MyPref". commit writes it synchronously before the screen changes.
                SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("Position", position);
                editor.commit();

                String alertGroupName = String.valueOf(alertsList.get(position).getGroupName());
                data = new Bundle();

                // Only the copied map row built in getGroupsList carries the recentAlertsMap name.
                // It opens HelpMeScreen with a Title, and every other row opens AlertList without
                // one.
                if (alertGroupName.equals(getString(R.string.recentAlertsMap))) {
                    data.putString("Title", getString(R.string.recentAlertsMap));
                    mFragment = new HelpMeScreen();
                } else {
                    mFragment = new AlertList();
                }

                // Both targets receive the group key as text and the group name. A watch-zone row
                // from getMwLocations passes "0" as its key.
                data.putString(getResources().getString(R.string.Intent_alertGroupKey), String.valueOf(alertsList.get(position).getAlertGroupKey()));
                data.putString(getResources().getString(R.string.Intent_alertGroupName), alertsList.get(position).getGroupName());
                Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
            }
        });

        networkValidation = new Validation(getActivity());
        // The checks run in order: network first, then login, then a list already held, and only
        // then a fresh request.
        if (!networkValidation.checkNetworkRechability(getContext())) {
            showServerError(getActivity().getResources().getString(R.string.no_internet));

        } else {
            if (!CommonVariables.logged_in) {
                showServerError("Login first to view Alerts.");
            } else if (alertsList != null && alertsList.size() >= 0) {
                progress.setVisibility(View.GONE);
                AlertListView.setAdapter(new ListAdapter(getActivity()));
            } else {
                getGroupsList();
            }
        }
    }

    private void getGroupsList() {
        try {
            // The tracker is created up front, but its coordinates are sent only in the second
            // branch.
            GPSTracker gpsTracker = new GPSTracker(getActivity());
            JSONObject json = new JSONObject();
            json.put("authToken", CommonVariables.authToken);
            json.put("regoKey", CommonVariables.regoKey);

            String strURL;

            // The branch depends on whether the GetGroupsList resource equals the literal
            // "GetGroupsList". If it does, a plain group list is requested. Otherwise a
            // location-aware list is requested with the device's latitude and longitude.
            if ("GetGroupsList".equals(getString(R.string.GetGroupsList))) {
                json.put("installationId", CommonVariables.InstallationId);
                json.put("appId", "YOUR_APP_ID");
                strURL = "https://api.example/exo/phoneapp4JSON.asmx/GetGroupsList";
            } else {
                json.put("installationId", CommonVariables.InstallationId);
                json.put("appId", "YOUR_APP_ID");
                json.put("positionLat", gpsTracker.getLatitude());
                json.put("positionLong", gpsTracker.getLongitude());
                strURL = "https://api.example/exo/phoneapp4JSON.asmx/GetMyGroupsList";
            }

            // Read here, because the callbacks may run after the screen has gone.
            final String serverError = getString(R.string.unable_to_connect_server);
            try {
                // enqueue returns at once, and OkHttp runs the callbacks on a background thread.
                // That is why every view change below goes through runOnUiThread or
                // showServerError.
                Call call = CommonMethods.postAsync(strURL, json.toString());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showServerError(serverError);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                String myResponse = response.body().string();
                                Gson gson = new Gson();

                                // The service wraps its payload as JSON text inside the "d" field,
                                // so that text is parsed a second time.
                                String dJsonString = new JSONObject(myResponse).getString("d");

                                // "d" is either an object with a Groups field or the array itself.
                                // For example, with d = "[{...}]" the JSONObject constructor
                                // throws and the text stays as is. With d = "{\"Groups\":[...]}"
                                // only the inner array text is kept.
                                try {
                                    JSONObject jsonObject = new JSONObject(dJsonString);
                                    dJsonString = jsonObject.getString("Groups");
                                } catch (Exception e) {
                                    // d is already the groups list.
                                }

                                Type listType = new TypeToken<List<AlertsModel2>>() {
                                }.getType();
                                // The parsed array replaces whatever list the field held before.
                                alertsList = gson.fromJson(dJsonString, listType);

                                List<AlertsModel2> newAlertsList = new ArrayList<>();
                                // When the flavor_melbwater resource equals "logan", only groups
                                // with the four fixed keys 2176 to 2179 are kept, in server order.
                                if ("logan".equals(getString(R.string.flavor_melbwater))) {
                                    for (AlertsModel2 am : alertsList) {
                                        if (am.getAlertGroupKey() == 2176 || am.getAlertGroupKey() == 2177 || am.getAlertGroupKey() == 2178 || am.getAlertGroupKey() == 2179) {
                                            newAlertsList.add(am);
                                        }
                                    }
                                    alertsList = newAlertsList;
                                }

                                // When flavor_logan equals "logan" and the build flag is on, each
                                // "Recent Alerts - Near Me" group gets a copy renamed to
                                // recentAlertsMap, and the click handler routes that copy to the
                                // map. For example, [A, Near Me] becomes [A, Near Me, map copy].
                                if ("logan".equals(getString(R.string.flavor_logan)) && BuildConfig.show_alerts_map) {
                                    List<AlertsModel2> mapAlerts = new ArrayList<>();
                                    for (AlertsModel2 alert : alertsList) {
                                        if (alert.getGroupName().equals("Recent Alerts - Near Me")) {
                                            AlertsModel2 mapAlert = new AlertsModel2();
                                            mapAlert.setDescription(alert.getDescription());
                                            mapAlert.setAlertGroupKey(alert.getAlertGroupKey());
                                            mapAlert.setGroupName(getString(R.string.recentAlertsMap));
                                            mapAlert.setLatitude(alert.latitude);
                                            mapAlert.setLongitude(alert.longitude);
                                            mapAlert.setMember(alert.isMember());
                                            mapAlert.setNewMessageCount(alert.getNewMessageCount());
                                            mapAlerts.add(mapAlert);
                                        }
                                    }
                                    // Appended after iterating to avoid modifying the list while looping over it.
                                    alertsList.addAll(mapAlerts);
                                }

                                // Views may only be touched on the UI thread, so the spinner and
                                // the adapter are handled inside this Runnable.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.setVisibility(View.GONE);

                                        // This is the same resource test as above. That flavor
                                        // adds watch zones in getMwLocations before binding.
                                        if ("logan".equals(getString(R.string.flavor_melbwater))) {
                                            getMwLocations();
                                        } else {
                                            if (alertsList != null && alertsList.size() > 0) {
                                                setAdapter();
                                            } else {
                                                showServerError("There are currently no Alerts to view.");
                                            }
                                        }
                                    }
                                });
                            } else {
                                // On a non-success status the body is closed so the connection is
                                // released. On the success path, string() consumes it instead.
                                response.body().close();
                                showServerError(serverError);
                            }
                        } catch (Exception ex) {
                            // Any parse failure, such as a missing "d" field, is reported with the
                            // same cannot-connect message.
                            showServerError(serverError);
                        }
                    }
                });
            } catch (Exception ex) {
                showServerError(serverError);
            }
        } catch (Exception ex) {
            // This outer catch covers failures while building the request JSON, before any call is
            // made.
            showServerError(getString(R.string.unable_to_connect_server));
        }
    }

    // Removes four named groups, then appends one row per watch zone returned by GetLocations, and
    // then binds the list. It is reached from the UI-thread Runnable.
    private void getMwLocations() {
        // Matches are collected first and removed afterwards, because removing from alertsList
        // inside the for-each loop would throw ConcurrentModificationException.
        List<AlertsModel2> alertsToRemove = new ArrayList<>();
        for(AlertsModel2 am : alertsList) {
            if(am.getGroupName().equals("MelbourneWater - All Registrations")
                    || am.getGroupName().equals("MelbourneWater App - All App Users")
                    || am.getGroupName().equals("MelbourneWater App - Android App - Enterprise")
                    || am.getGroupName().equals("EWN Severe Weather Alerts")){
                alertsToRemove.add(am);
            }
        }

        for(AlertsModel2 am : alertsToRemove){
            // remove matches by equals. The contains check makes each removal conditional on the
            // item still being present.
            if(alertsList.contains(am)){
                alertsList.remove(am);
            }
        }

        try {
            JSONObject json = new JSONObject();
            json.put("authToken", CommonVariables.authToken);
            // Here regoKey is sent as a number. parseLong throws on non-numeric text, which the
            // catch below swallows, so the zones are skipped but the groups are still bound.
            json.put("regoKey", Long.parseLong(CommonVariables.regoKey));
            json.put("installationId", CommonVariables.InstallationId);
            json.put("appId", "YOUR_APP_ID");
            json.put("regoLocationKey", 0);

            String strURL = "https://api.example/exo/phoneapp4JSON.asmx/GetLocations";
            String strResponse = CommonMethods.post(strURL, json.toString());
            // A null or empty response adds no zones, and the groups fetched earlier are still
            // shown.
            if (strResponse != null && strResponse.length() > 0) {
                Gson gson = new Gson();
                String dJsonString = new JSONObject(strResponse).getString("d");

                List<WatchZoneListModel> watchZoneList = new ArrayList<>();
                WatchZoneListModel model = gson.fromJson(dJsonString, WatchZoneListModel.class);
                // "d" holds a single object whose getAlerts list supplies the zones.
                watchZoneList.addAll(model.getAlerts());

                for(WatchZoneListModel wz : watchZoneList){
                    try {
                        AlertsModel2 wzAlertsModel = new AlertsModel2();
                        wzAlertsModel.setGroupName(wz.getName());
                        wzAlertsModel.setNewMessageCount(0);
                        // Zone rows get key 0 and count 0, so they show no badge, and tapping one
                        // passes "0" to AlertList.
                        wzAlertsModel.setAlertGroupKey(0);
                        wzAlertsModel.setDescription(wz.getName());
                        wzAlertsModel.setMember(true);
                        wzAlertsModel.setLatitude(wz.getLatitude());
                        wzAlertsModel.setLongitude(wz.getLongitude());
                        alertsList.add(wzAlertsModel);
                    } catch (Exception ex) { }
                }
            }
        } catch (Exception ex) { }

        // The list is bound even when the zone request failed, as long as any groups remain.
        if (alertsList == null || alertsList.size() == 0) {
            showServerError("There are currently no Alerts to view.");
        }else {
            setAdapter();
        }
    }

    private void setAdapter(){
        if (alertsList != null && alertsList.size() != 0) {
            AlertListView.setAdapter(new ListAdapter(getActivity()));
        } else {
            showServerError("There are currently no Alerts to view.");
        }
    }

    // Every error path ends here. It hides the spinner, shows a toast and pops this screen, so the
    // user is returned to the previous screen. After the screen has gone it does nothing.
    private void showServerError(final String message) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                getFragmentManager().popBackStack();
            }
        });
    }

    // The adapter reads the fragment's alertsList directly, and getCount re-reads its size on each
    // call. The activity passed to the constructor is not kept.
    class ListAdapter extends BaseAdapter {
        public ListAdapter(Activity activity) {
        }

        public int getCount() {
            return alertsList.size();
        }

        public Object getItem(int pos) {
            // getItem returns the position, not the model, so callers index alertsList themselves.
            return pos;
        }

        public long getItemId(int location) {
            return location;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused as is. Only its texts and badge visibility are reset below.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.list_item_with_count, null);
            }
            TextView rowText = v.findViewById(R.id.txtlistitem);
            TextView rowtxtNewMessageCount = v.findViewById(R.id.txtNewMessageCount);

            String strRowText = alertsList.get(position).getGroupName();

            // The badge shows only for positive counts. INVISIBLE keeps the badge's space, so rows
            // stay aligned.
            if (alertsList.get(position).getNewMessageCount() > 0) {
                rowtxtNewMessageCount.setText("" + alertsList.get(position).getNewMessageCount());
                rowtxtNewMessageCount.setVisibility(View.VISIBLE);
            } else {
                rowtxtNewMessageCount.setVisibility(View.INVISIBLE);
            }

            rowText.setText(strRowText);

            return v;
        }
    }
}
