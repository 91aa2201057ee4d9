/*
 * Shows the user's watch zone locations in a list and lets them open, add or delete one.
 * createView wires the list's click handlers, reads the stored credentials and starts the list
 * request. The server reply comes back through callBackHttpRequest, where code 202 rebuilds the
 * list and adapter and code 114 finishes a delete. itemSelectedForDelete and watchZoneListModel
 * carry state between a request and its callback. onResume reconfigures the toolbar widgets held
 * statically on Main each time the fragment returns.
 */
package com.au.solvevex.fragments.watchzones;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.adapter.WatchZoneListAdapter;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.WatchZoneListModel;
import com.au.solvevex.helpers.utils.HttpRequestUtility;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchZones extends Fragment implements HttpRequestUtility.HttpRequestResponseListener, Serializable {

     /**
      * Static, but cleared in onDestroyView so it does not outlive the fragment's view.
      * onCreateView detaches it from its old parent before replacing it.
      */
     static View mConvertView = null;
    /**
     * Looked up in createView; the 202 callback sets a fresh adapter on it.
     */
    ListView mLocationsListView = null;
    /**
     * A new adapter is built on every 202 reply; the 114 callback calls notifyDataSetChanged on it
     * after removing a row.
     */
    WatchZoneListAdapter watchZoneListAdapter = null;

    /**
     * Null until the first 202 reply fills it; the click handlers index into it, and it is passed
     * as a Serializable to AddWatchZone.
     */
    ArrayList<WatchZoneListModel> watchZoneListModel ;
    /**
     * Set when the user confirms a delete and read when the 114 reply arrives, so the row removed
     * is the one that was long-pressed.
     */
    int itemSelectedForDelete;

    /**
     * Filled in createView; both request builders read the three credential fields below, and
     * regoKey must parse as a long.
     */
    SharedPreferences pref;
    public String regoKey;
    public String authToken;
    public String installationId;

    AlertDialogManager mAlertDialogManager;


    /**
     * Detaches the previous static view from any old parent, then inflates a new one without
     * attaching it, because the fragment manager adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mConvertView != null) {
            ViewGroup parent = (ViewGroup) mConvertView.getParent();
            if (parent != null)
                parent.removeView(mConvertView);
        }
        // If inflation throws, mConvertView keeps its previous value, which onDestroyView has
        // cleared.
        try {
            mConvertView = inflater.inflate(R.layout.watch_zone_location_list, container, false);
        } catch (InflateException iflateEx) {
        }
        // createView has to run after inflation, because it finds the list view inside
        // mConvertView.
        createView();
        return mConvertView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mConvertView = null;
    }

    /**
     * The toolbar widgets are static and shared with other screens, so they are reset on every
     * resume. The done button stays hidden and relabelled "ADD" until a list reply decides whether
     * adding is allowed.
     */
    @Override
    public void onResume() {


        super.onResume();
        Main.txtTitle.setText(getArguments().getString("Title"));
        Main.menuAddButton.setVisibility(View.GONE);
        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.GONE);
        Main.menuDoneButton.setText("ADD");

        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard before popping, so it does not stay open over the previous
                // screen.
                CommonMethods.hideKeyboard(getActivity(), v);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddWatchZone with the current list, so the new screen can see the zones
                // that already exist.
                Fragment mFragment = new AddWatchZone();
                Bundle mBundel = new Bundle();
                mBundel.putString("Title", "Add Watch Zone");
                mBundel.putString("ClassName", "AddWatchZone");
                mBundel.putSerializable("watchzonelist",  watchZoneListModel);
                Main.changeFragment(mFragment, mBundel, getActivity().getSupportFragmentManager(), true);
            }

        });
    }

    /**
     * Http call request back to fetch response from server.
     *
     * @param strResponse  Response of api hit.
     * @param response_code Code identifying the request: 114 removes a location, 202 lists locations.
     */
    @Override
    public void callBackHttpRequest(String strResponse, int response_code) {

        // Codes match the ones passed to HttpRequestUtility by the two make-call methods; any
        // other code is ignored.
        switch (response_code) {
            case 114:
                if (strResponse != null && strResponse.length() > 0) {

                    String response = "";

                    try {

                        // The body wraps a JSON string in field "d", which is parsed a second
                        // time; if "d" is missing, nothing is shown.
                        JSONObject Jobject = new JSONObject(strResponse);
                        if (Jobject.has("d")) {
                            response = Jobject.getString("d");

                            JSONObject retResponseObject = new JSONObject(response);
                            // getBoolean throws when IsSuccess is absent, which lands in the catch
                            // below and shows the same error dialog.
                            boolean isSuccess = retResponseObject.getBoolean("IsSuccess");
                            if (isSuccess) {
                                // Removes by index with ArrayList.remove(int). The adapter wraps
                                // this same list object, so notifyDataSetChanged is enough to
                                // redraw it. The add button reappears because the count has just
                                // dropped.
                                watchZoneListModel.remove(itemSelectedForDelete);
                                watchZoneListAdapter.notifyDataSetChanged();
                                Main.menuDoneButton.setVisibility(View.VISIBLE);
                            } else {
                                mAlertDialogManager.showAlertDialog(
                                        getActivity(),
                                        "Error",
                                        getString(R.string.alerts_location_support_message));
                            }
                        }

                    } catch (JSONException e) {
                        mAlertDialogManager.showAlertDialog(
                                getActivity(),
                                "Error",
                                getString(R.string.alerts_location_support_message));
                    }

                } else {


                    // A null or empty string means no usable reply from the server.
                    mAlertDialogManager.showAlertDialog(getActivity(),
                            "Alert",
                            getResources().getString(R.string.unable_to_connect_server));


                }

                break;
            case 202:
                if (strResponse != null && strResponse.length() > 0) {
                    String response = "";
                    Gson gson = new Gson();

                    try {
                        // A malformed body or a missing "d" shows an alert and returns before any
                        // list state changes.
                        response = new JSONObject(strResponse).getString("d");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mAlertDialogManager.showAlertDialog(getActivity(),
                                "Alert",
                                getResources().getString(R.string.unable_to_connect_server));
                        return;
                    }

                    WatchZoneListModel model = gson.fromJson(response, WatchZoneListModel.class);

                    // A new list is built on every load, so repeated replies replace the rows
                    // rather than appending duplicates.
                    watchZoneListModel = new ArrayList<>();

                    watchZoneListModel.addAll(model.getAlerts());

                    // The adapter is built on this same list instance; the delete path relies on
                    // that.
                    watchZoneListAdapter = new WatchZoneListAdapter(getActivity(), watchZoneListModel);

                    mLocationsListView.setAdapter(watchZoneListAdapter);

                    // An empty list shows a hint dialog and the done button, so a first zone can
                    // be added.
                    if(watchZoneListModel.size() == 0){
                        Main.menuDoneButton.setVisibility(View.VISIBLE);
                        // The app flavour is chosen by comparing a string resource with a literal;
                        // only the dialog wording differs between branches.
                        if ("logan".equals(getString(R.string.flavor_melbwater))) {
                            mAlertDialogManager.showAlertDialog(getActivity(),
                                    "No Watch Zones added",
                                    "You don't have any Watch Zone locations added yet. To add a Watch Zone, press the add button in the upper right corner of the screen.");
                        } else {
                            mAlertDialogManager.showAlertDialog(getActivity(),
                                    "No Alerts added",
                                    "You don't have any alert locations added yet. To add a location, press the add button in the upper right corner of the screen.");
                        }
                    }else{
                        if ("logan".equals(getString(R.string.flavor_melbwater))) {
                            // In that flavour exactly four zones hides the add button. For
                            // example, 3 zones leaves it visible and 4 hides it.
                            if(watchZoneListModel.size() == 4)
                                Main.menuDoneButton.setVisibility(View.GONE);
                            else
                                Main.menuDoneButton.setVisibility(View.VISIBLE);

                        }else
                            Main.menuDoneButton.setVisibility(View.VISIBLE);

                    }

                } else {
                    mAlertDialogManager.showAlertDialog(getActivity(),
                            "Alert",
                            getResources().getString(R.string.unable_to_connect_server));
                }

                break;
        }
    }

    /**
     * Requires mConvertView to be inflated. The credentials are loaded before
     * makeCallGetAlertList, because that method reads the fields at once.
     */
    private void createView() {

        mAlertDialogManager = new AlertDialogManager();
        mLocationsListView = (ListView) mConvertView.findViewById(R.id.boating_data_locations_locations_list_view);


        // A tap opens AddWatchZone with the tapped item plus the whole list.
        mLocationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Fragment mFragment = new AddWatchZone();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("watchzoneitem", watchZoneListModel.get(position));
                mBundle.putSerializable("watchzonelist", watchZoneListModel);
                Main.changeFragment(mFragment, mBundle, getActivity().getSupportFragmentManager(), true);

            }
        });

        mLocationsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // In the matching flavour, an entry named exactly "Home" gets no dialog and
                // returns false, so the long press is not consumed. For example, "Home" gives
                // false and "Work" gives true.
                boolean isRet = true;
                if ("logan".equals(getString(R.string.flavor_melbwater))) {
                    if(watchZoneListModel.get(position).getName().equals("Home"))
                        isRet = false;
                    else
                        isRet = true;
                }
                if(isRet)
                mAlertDialogManager.showAlertDialogWithYesNoCallBack(getActivity(),
                        "Delete Watch Zone?",
                        "Do you want to delete this Watch Zone?",
                        true,
                        "Delete",
                        "Cancel",
                        new AlertDialogManager.DialogCallBackAlert() {

                            @Override
                            public void dialogCallBackPositive() {
                                // The position is stored before the request is sent, because the
                                // 114 callback only receives the response text.
                                itemSelectedForDelete = position;
                                makeCallRemoveLocation(watchZoneListModel.get(position).getRegolocationKey());

                            }

                            @Override
                            public void dialogCallBackNagative() {
                            }
                        });

                return isRet;
            }
        });

        // Preference keys come from string resources; values that were never stored come back as
        // null.
        pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
        regoKey = pref.getString(getResources().getString(R.string.SP_reg_key), null);
        authToken = pref.getString(getResources().getString(R.string.SP_authToken), null);
        installationId = pref.getString(getResources().getString(R.string.SP_Installation_ID), null);

        makeCallGetAlertList();

    }


    /**
     * Sends the credentials with regoLocationKey 0 when the network check passes; the reply
     * arrives in callBackHttpRequest with code 202. An exception while building the body is caught
     * without a message, so no request goes out.
     */
    private void makeCallGetAlertList() {

        if (Validation.checkNetworkRechability(getActivity())) {
            HashMap<String, String> parameters = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("authToken", authToken);
                // Long.parseLong throws on a null or non-numeric key, and the catch below absorbs
                // it.
                jsonObject.put("regoKey", Long.parseLong(regoKey));
                jsonObject.put("installationId", installationId);
                jsonObject.put("appId", "YOUR_APP_ID");
                jsonObject.put("regoLocationKey", 0);
                new HttpRequestUtility(parameters, jsonObject.toString(),
                        "https://alerts.example/exo/phoneapp4JSON.asmx/GetLocations",
                        2, 202, getActivity(),
                        WatchZones.this, false).execute("");
            } catch (Exception e) {
            }

        } else {
            mAlertDialogManager.showAlertDialog(getActivity(),
                    "Alert",
                    getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Same body as the list request, but it carries the chosen location's key and uses reply code
     * 114.
     */
    private void makeCallRemoveLocation(long regoLocationKey) {
        if (Validation.checkNetworkRechability(getActivity())) {
            HashMap<String, String> parameters = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("authToken", authToken);
                jsonObject.put("regoKey", Long.parseLong(regoKey));
                jsonObject.put("installationId", installationId);
                jsonObject.put("appId", "YOUR_APP_ID");
                jsonObject.put("regoLocationKey", regoLocationKey);
                new HttpRequestUtility(parameters, jsonObject.toString(),
                        "https://alerts.example/exo/phoneapp4JSON.asmx/RemoveLocation",
                        2, 114, getActivity(),
                        WatchZones.this, false).execute("");
            } catch (Exception e) {
            }

        } else {
            mAlertDialogManager.showAlertDialog(getActivity(),
                    "Alert",
                    getResources().getString(R.string.no_internet));
        }

    }

}
