/*
 * Loads the user's alert groups from the server, using stored credentials and the device's
 * location, shows them as a checkbox list, and sends the chosen subscriptions back as XML.
 * createViews reads preferences, starts location updates and launches GetMyGroupList_Async, which
 * stores its result in response. The list adapter, the select-all box and the Done button all read
 * and change that same member list. Done turns every member into XML and runs
 * SubscribeGroups_Asnc; on success a dialog leads through finishClass either back along the back
 * stack or to Home.
 */
package com.au.solvevex.fragments.groups;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.b_Alert_List_Member;
import com.au.solvevex.helpers.models.b_Group_List_Member;
import com.au.solvevex.helpers.models.b_Groups_List;

import java.util.ArrayList;

public class GroupSubscribes extends Fragment {


    private ProgressDialog progressBar;
    private View convertView;
    Context mContext;
    Dialog dialog;
    ListView listGroupSubcribs;
    public CheckBox checkGroupAll;
    public String email_Id;
    public String Password;
    public String Mobile_Number;
    public String Reg_Key;
    public String InstId;
    public String AlertGroupKey;
    /**
     * Built by the Done handler on the UI thread and read by SubscribeGroups_Asnc in the
     * background, so it must be complete before that task is executed.
     */
    StringBuffer alertsGroups;
    /**
     * Stays null until the group list loads; the Done and select-all handlers return early while
     * it is null.
     */
    b_Groups_List response;
    /**
     * Raw result of the subscribe call: null counts as no connection, "false" as a rejected
     * request, and any other value as success.
     */
    String isSuccess;
    SharedPreferences pref;
    ArrayList<b_Alert_List_Member> removeableElemets;
    /**
     * Keeps a second success dialog from being stacked on the first; it is cleared only by that
     * dialog's OK button.
     */
    boolean isDisplayMessage_Called = false;

    LocationManager myLocationManager;
    private LocationListener myLocationListener;
    private String provider;
    /**
     * Both coordinates stay 0.0 until a last known fix or an update arrives, so the list request
     * may send "0.0" for each.
     */
    public double lat;
    public double log;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        convertView = inflater.inflate(R.layout.subscribe_group_list, container, false);
        CommonVariables.mContext = getActivity();
        mContext = getActivity();
        createViews();
        setListners();
        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mContext = getActivity();
        CommonVariables.mContext = getActivity();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the updates registered in createViews; it relies on myLocationManager having
        // been assigned there.
        myLocationManager.removeUpdates(myLocationListener);
    }

    private void createViews() {
        myLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        myLocationListener = new MyLocationListener();

        // Register the listener with the Location Manager to receive
        // location updates

        try {
            // Retrieve the best location from device.
            Criteria criteria = new Criteria();
            // An empty Criteria puts no constraints on the choice, and passing false lets a
            // provider be chosen even if it is disabled.
            provider = myLocationManager.getBestProvider(criteria, false);
            // A minimum time and distance of 0 ask for every update; MyLocationListener overwrites
            // lat and log each time.
            myLocationManager.requestLocationUpdates(provider, 0, 0, myLocationListener);
            // Seeds the coordinates from the last fix, so the list request, which starts right
            // away, can send a real position before any callback fires.
            Location lastLocation = myLocationManager.getLastKnownLocation(provider);
            if (lastLocation != null) {
                lat = lastLocation.getLatitude();
                log = lastLocation.getLongitude();
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
        // Mode 0 is private mode; a missing key yields null, and that null is passed to the server
        // calls unchanged.
        pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);
        email_Id = pref.getString(getResources().getString(R.string.SP_email), null);
        Password = pref.getString(getResources().getString(R.string.SP_password), null);
        Mobile_Number = pref.getString(getResources().getString(R.string.SP_mobile_no), null);


        Reg_Key = pref.getString(getResources().getString(R.string.SP_reg_key), null);
        InstId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);
        listGroupSubcribs = (ListView) convertView.findViewById(R.id.list_subcribs_group);
        checkGroupAll = (CheckBox) convertView.findViewById(R.id.chk_subcribs_group);

        // Starts loading as soon as the views exist; the task reads lat and log when it runs,
        // usually still the last known values.
        GetMyGroupList_Async myGroupListAsync = new GetMyGroupList_Async();
        myGroupListAsync.execute();

    }

    private void setListners() {
        // The toolbar widgets are static fields on Main, shared across screens, so this screen
        // sets them to back, Done and no add button.
        Main.txtTitle.setText("Groups");
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.menuDoneButton.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setText("Done");
        Main.menuAddButton.setVisibility(View.INVISIBLE);


        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonMethods.closeSlideView();
                finishClass();
            }
        });

        Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonMethods.closeSlideView();
                // Before the list has loaded, Done does nothing and sends no request.
                if (response == null) {
                    return;
                }

                // Build the subscription payload as XML
                alertsGroups = new StringBuffer("<alertGroups>");
                alertsGroups.append("<Groups>");
                for (int j = 0; j < response.getMember().size(); j++) {

                    alertsGroups.append("<AlertGroup>");
                    alertsGroups.append("<GroupName>");
                    alertsGroups.append(response.getMember().get(j).getGroupName());
                    alertsGroups.append("</GroupName>");
                    alertsGroups.append("<AlertGroupKey>");
                    alertsGroups.append(response.getMember().get(j).getAlertGroupKey());
                    alertsGroups.append("</AlertGroupKey>");
                    alertsGroups.append("<Description>");
                    alertsGroups.append(response.getMember().get(j).getDescription());
                    alertsGroups.append("</Description>");
                    alertsGroups.append("<IsMember>");
                    // This is the subscription flag, which row clicks and select-all keep equal to
                    // each row's checked state.
                    alertsGroups.append(response.getMember().get(j).isSubscribed());
                    alertsGroups.append("</IsMember>");
                    alertsGroups.append("</AlertGroup>");
                }


                alertsGroups.append("</Groups>");
                alertsGroups.append("</alertGroups>");


                SubscribeGroups_Asnc subscribeGroupsAsync = new SubscribeGroups_Asnc();
                subscribeGroupsAsync.execute();
            }
        });

        // Sets both flags on every member to the box's new state, so the next Done sends all
        // groups as members or none of them.
        checkGroupAll.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (response == null) {
                    return;
                }

                for (int i = 0; i < response.getMember().size(); i++) {

                    if (checkGroupAll.isChecked()) {

                        response.getMember().get(i).setChecked(true);
                        response.getMember().get(i).setSubscribed(true);
                    } else {

                        response.getMember().get(i).setChecked(false);
                        response.getMember().get(i).setSubscribed(false);
                    }
                    // A new adapter rebinds every row from the updated flags, so visible
                    // checkboxes follow the select-all state.
                    listGroupSubcribs.setAdapter(new ListAdapter(getActivity()));

                }
            }
        });
    }

    public void finishClass() {
        // Goes back one screen if the back stack has entries; otherwise it replaces the content
        // frame with Home, titled "Home".
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {

            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Bundle data = new Bundle();
            data.putString("Title", "Home");

            Fragment mFragment = new Home();
            mFragment.setArguments(data);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, mFragment)
                    .commit();
        }
    }


    private class SubscribeGroups_Asnc extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The result string goes into isSuccess, which onPostExecute reads on the UI thread.
            isSuccess = CommonMethods.setMyGroups(email_Id, Password, Mobile_Number, Reg_Key, InstId, 2, alertsGroups);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Shown on the UI thread before the background call starts and dismissed first thing
            // in onPostExecute.
            progressBar = ProgressDialog.show(getActivity(), getResources().getString(R.string.app_name), getResources().getString(R.string.loading));

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressBar.dismiss();
            // No answer gives the server-unreachable text, and "false" asks the user to retry.
            // Success uses DisplayMessage, which leaves the screen once the user taps OK.
            if (isSuccess == null) {

                String ErrorMessage = getResources().getString(R.string.unable_to_connect_server);
                ShowInstallDialog(ErrorMessage);

            } else if (isSuccess.equals("false")) {
                String ErrorMessage = "Please try again";
                ShowInstallDialog(ErrorMessage);
            } else {

                DisplayMessage("Subscription Updated Successfully.");
            }
        }
    }

    public void DisplayMessage(String msg) {
        final String messageToshow = msg;
        // If a message dialog is already open, this call does nothing and msg is dropped.
        if (isDisplayMessage_Called) {
        } else {
            isDisplayMessage_Called = true;
            dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog_single);
            dialog.setCancelable(false);

            TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
            text.setText(msg);
            dialog.dismiss();

            // Shows the dialog unless it is already on screen; it cannot be cancelled, so only OK
            // closes it.
            if (!dialog.isShowing())
                dialog.show();


            Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears the guard so later messages can show, then leaves this screen through
                    // finishClass.
                    isDisplayMessage_Called = false;
                    dialog.dismiss();
                    if (messageToshow.equalsIgnoreCase("Please select alert(s) to delete")) {
                    } else {
                    }
                    finishClass();
                }
            });
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Reports lifecycle events under this screen's name; onStop sends the matching event.
        CommonMethods.updateAnalytics("GroupSubscribes", "onStart", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        CommonMethods.updateAnalytics("GroupSubscribes", "onStop", "onStop");
    }

    /**
     * Only position changes are handled: each non-null fix replaces lat and log, and provider and
     * status callbacks are ignored.
     */
    private class MyLocationListener implements LocationListener {


        @Override
        public void onLocationChanged(Location argLocation) {

            if (argLocation != null) {
                lat = argLocation.getLatitude();
                log = argLocation.getLongitude();
            }


        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Rows are bound by position to response's member list, so getCount needs response to be
     * non-null; the adapter is set only after a successful load or from select-all, which checks
     * for null.
     */
    private class ListAdapter extends BaseAdapter {
        private Activity activity = null;
        private LayoutInflater mInflater;

        public ListAdapter(Activity pActivity) {
            activity = pActivity;
            mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return response.getMember().size();
        }

        @Override
        public Object getItem(int pos) {
            return 0;
        }

        @Override
        public long getItemId(int location) {
            return location;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            Log.d("Morgan", "position = " + position);
            // The click listener is attached once for each inflated row. It finds its member
            // through the checkbox tag, which is reset on every bind, so a recycled row updates
            // the member it currently shows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.group_list_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.txtlistitem);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.chklistitem);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {


                        CheckBox cb = (CheckBox) v;
                        b_Group_List_Member contact = (b_Group_List_Member) cb.getTag();
                        contact.setChecked(cb.isChecked());
                        contact.setSubscribed(cb.isChecked());

                        // Unchecking any row clears select-all; checking every row by hand does
                        // not set it again.
                        if (!cb.isChecked()) {
                            if (checkGroupAll.isChecked()) {
                                checkGroupAll.setChecked(false);
                            }
                        }

                    }
                });

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();

            }


            // Text, tag and checked state are set on every bind, so a recycled row never keeps the
            // previous row's name or state.
            holder.textView.setText(response.getMember().get(position).getGroupName());
            holder.checkBox.setTag(response.getMember().get(position));
            holder.checkBox.setChecked(response.getMember().get(position).isSubscribed());


            return convertView;
        }

    }

    /**
     * Caches a row's two views in the row's tag, so rebinding skips findViewById.
     */
    public static class ViewHolder {

        public TextView textView;
        public CheckBox checkBox;

    }

    /**
     * Error dialog without DisplayMessage's guard: each call creates a new dialog and replaces the
     * dialog field. OK only dismisses it, and the user stays on this screen.
     */
    public void ShowInstallDialog(String msg) {

        dialog = new Dialog(
                getActivity(),
                android.R.style.Theme_Panel
        );
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_single);
        dialog.setCancelable(false);

        TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
        text.setText(msg);
        dialog.show();

        Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();


            }
        });
    }

    private class GetMyGroupList_Async extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            // The coordinates are sent as strings through concatenation; for example, a latitude
            // of -33.86 becomes "-33.86".
            response = CommonMethods.GetMyGroupsList(email_Id, Password, Mobile_Number, Reg_Key, InstId, 2, "" + lat, "" + log);

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar = ProgressDialog.show(getActivity(), getResources().getString(R.string.app_name), getResources().getString(R.string.loading));

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressBar.dismiss();
            // A null response means the server could not be reached; an unsuccessful response
            // shows the server's own error message instead.
            if (response == null) {
                String ErrorMessage = getResources().getString(R.string.unable_to_connect_server);
                ShowInstallDialog(ErrorMessage);
            } else if (!response.isIsSuccess()) {
                String ErrorMessage = response.getErrorMessage();
                ShowInstallDialog(ErrorMessage);
            } else {
                Validation m_Validation = new Validation(getActivity());
                // Network reachability is checked after the response has arrived; without a
                // network the list is not shown and a no-internet message appears.
                if (Validation.checkNetworkRechability(getContext())) {
                    // Select-all starts checked when at least one group comes back, and an empty
                    // list leaves it unchecked.
                    if (response.getMember().size() > 0 && response != null) {
                        // setChecked does not fire the box's click listener, so the members' flags
                        // are unchanged and each row still shows its own subscribed state.
                        checkGroupAll.setChecked(true);
                    }
                    listGroupSubcribs.setAdapter(new ListAdapter(getActivity()));
                } else {
                    ShowInstallDialog(getResources().getString(R.string.no_internet));

                }

            }
        }
    }

}
