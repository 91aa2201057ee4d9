/*
 * Keeps four communication preferences in step with a server's alert groups. createView builds two
 * identical four-item lists, binds one to the list adapter and fetches the user's current groups.
 * parseServerAvailableGroups then marks matching categories as selected in both lists. When the
 * back button is pressed, getdifferentdataNew compares the adapter's list with the server baseline
 * by index and turns each changed category into its group keys. It sends additions before
 * removals, and the remove call is chained from the add callback. Each path ends by popping the
 * fragment: after success, after an error dialog is confirmed, or at once when nothing changed.
 */
package com.au.solvevex.fragments.settings;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.adapter.CommunicationAdapter;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.interfaces.DialogCallBack;
import com.au.solvevex.helpers.models.CommunicationModel;
import com.au.solvevex.helpers.utils.HttpRequestUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class Communications extends Fragment {
    /**
     * Root view, inflated anew on each onCreateView.
     */
    private View mConvertView = null;
    //create "boolean" to detect back call done or not
    private boolean backcall = true;
    private ListView communicationsListView = null;
    private CommunicationAdapter mCommunicationAdapter = null;
    /**
     * The list passed to CommunicationAdapter; getdifferentdataNew treats its selection flags as
     * the wanted state.
     */
    private ArrayList<CommunicationModel> _listArray = new ArrayList<>();
    /**
     * Holds the selection flags as loaded from the server and is never bound to the adapter, so it
     * is the baseline for the comparison on back.
     */
    private ArrayList<CommunicationModel> _listArraySecond = new ArrayList<>();
    private AlertDialogManager mAlertDialogManager;
    private ProgressDialog mProgressDialog;
    /**
     * Group keys to add or remove, cleared and rebuilt from scratch on each back press.
     */
    private ArrayList<String> arrayAddgroup = new ArrayList<String>();
    private ArrayList<String> arrayremovegroup = new ArrayList<String>();
    private ActionBar mActionBar;
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mConvertView = inflater.inflate(R.layout.fragment_communications, container,
                false);
        createView();
        return mConvertView;
    }
    void createView() {
        // The title comes from the "Title" argument, and the following lines put the shared header
        // into back-button mode.
        Main.txtTitle.setText(getArguments().getString("Title"));

        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuButton.setImageResource(R.drawable.back_button);
        // The back button does not pop directly: it starts the save, and the server callbacks pop
        // the fragment.
        Main.menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CommonMethods.hideKeyboard(getActivity(), v);
                backcall = false;
                getdifferentdataNew();
            }
        });

        mAlertDialogManager = new AlertDialogManager();
        pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);

        communicationsListView = (ListView) mConvertView.findViewById(R.id.communications_list);

        // The two lists are filled from separate communicationsList calls, so they hold distinct
        // model objects. If they shared objects, a change would show in both lists and the
        // comparison would never find a difference.
        _listArray.clear();
        _listArray.addAll(communicationsList());

        _listArraySecond.clear();
        _listArraySecond.addAll(communicationsList());

        mCommunicationAdapter = new CommunicationAdapter(getActivity(), _listArray);
        communicationsListView.setAdapter(mCommunicationAdapter);

        // Without a network, the server state is never loaded, and confirming the alert leaves the
        // screen.
        if(Validation.checkNetworkRechability(getActivity())) {
            getcommunicationStatusFromServer();
        } else {
            mAlertDialogManager.showAlertDialogOKWithCallBack(getActivity(),
                    "Error", getResources().getString(R.string.no_internet),
                    false, new DialogCallBack() {

                        @Override
                        public void dialogCallBack() {
                            getFragmentManager().popBackStack();
                        }
                    });
        }
    }

    /**
     * Opens a blocking progress dialog, which is dismissed on every outcome: in the parser, in
     * showServerError, or in the empty-body branch below.
     */
    private void getcommunicationStatusFromServer() {

        mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);

        // The body carries regoKey and authToken from CommonVariables, and the parameter map stays
        // empty.
        String mRequest = makeJson();
        HashMap<String,String> parameters = new HashMap<String, String>();

        HttpRequestUtility getServiceId = new HttpRequestUtility(
                parameters,
                mRequest,
                "https://service.example/exo/phoneapp4JSON.asmx/GetGroupsListLite",
                2,
                0,
                getActivity(),
                new HttpRequestUtility.HttpRequestResponseListener() {

                    @Override
                    public void callBackHttpRequest(String strResponse, int response_code) {
                        // Any non-empty body goes to the parser, which handles malformed content
                        // itself; only a null or empty body counts as a connection failure here.
                        if (strResponse != null && strResponse.length()>0) {

                            parseServerAvailableGroups(strResponse);

                        } else {

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mAlertDialogManager.showAlertDialogOKWithCallBack(
                                    getActivity(),
                                    "Error",
                                    getResources().getString(
                                            R.string.unable_to_connect_server),
                                    false, new DialogCallBack() {

                                        @Override
                                        public void dialogCallBack() {
                                            getFragmentManager().popBackStack();
                                        }
                                    });
                        }
                    }
                }, false);
        // Starts the request; the callback decides on the body alone, and response_code is not
        // consulted.
        getServiceId.execute("");
    }

    /**
     * Expects an object whose "d" field is a string that itself holds a JSON array of objects,
     * each with an integer PrimaryKey.
     */
    private void parseServerAvailableGroups(String strResponse) {
        try {
            JSONObject jobjc = new JSONObject(strResponse);

            JSONArray jarray = new JSONArray(jobjc.getString("d"));

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject object = jarray.getJSONObject(i);
                int primaryKey = object.getInt("PrimaryKey");

                // A category is marked selected in both lists as soon as one of its keys appears.
                // For example, PrimaryKey 2032 is in potentialPoliciesIDList and selects index 1.
                // Keys in no list are ignored, and nothing here sets a flag back to 0.
                if (myPoliciesIDList().indexOf("" + primaryKey) != -1) {
                    _listArray.get(0).setCommunicationIsSelected(1);
                    _listArraySecond.get(0).setCommunicationIsSelected(1);
                }
                if (potentialPoliciesIDList().indexOf("" + primaryKey) != -1) {
                    _listArray.get(1).setCommunicationIsSelected(1);
                    _listArraySecond.get(1).setCommunicationIsSelected(1);
                }
                if (productsAndOffersIDList().indexOf("" + primaryKey) != -1) {
                    _listArray.get(2).setCommunicationIsSelected(1);
                    _listArraySecond.get(2).setCommunicationIsSelected(1);
                }
                if (severeWeatherAlertsIDList().indexOf("" + primaryKey) != -1) {
                    _listArray.get(3).setCommunicationIsSelected(1);
                    _listArraySecond.get(3).setCommunicationIsSelected(1);
                }

            }
            // Reached only after the whole array has parsed; any exception, such as a missing "d"
            // or a non-integer key, goes to showServerError instead.
            mCommunicationAdapter.setProgressShow(false);
            mCommunicationAdapter.notifyDataSetChanged();

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

        } catch (Exception e) {
            showServerError();
        }
    }
    /**
     * Shared failure path: dismisses the progress dialog if it is showing, then leaves the screen
     * once the alert is confirmed.
     */
    private void showServerError() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mAlertDialogManager.showAlertDialogOKWithCallBack(getActivity(), "Error",
                getResources().getString(R.string.unable_to_connect_server), false,
                new DialogCallBack() {
                    @Override
                    public void dialogCallBack() {
                        getFragmentManager().popBackStack();
                    }
                });
    }
    /**
     * Returns an empty string if building the object throws.
     */
    private String makeJson() {
        String jsonStr = "";
        try {
            JSONObject jobjc = new JSONObject();
            jobjc.put("regoKey", CommonVariables.regoKey);
            jobjc.put("authToken", CommonVariables.authToken);
            jsonStr = jobjc.toString();
        } catch (Exception e) {
        }
        return jsonStr;
    }
    public void onPause() {
        super.onPause();
        if(backcall) {
        }
    }
    /**
     * Compares the two lists index by index, and the size check guards the loop. Both lists hold
     * the four items from communicationsList.
     */
    private void getdifferentdataNew() {
        arrayAddgroup.clear();
        arrayremovegroup.clear();
        if (_listArray != null && _listArraySecond != null &&
                _listArray.size() == _listArraySecond.size()) {
            for (int i = 0; i < _listArray.size(); i++) {
                if (_listArray.get(i).getCommunicationIsSelected() !=
                        _listArraySecond.get(i).getCommunicationIsSelected()) {
                    // Each case must use the same keys as the ID list its index is matched against
                    // in parseServerAvailableGroups. Example: turning index 2 on and index 0 off
                    // gives add [2034] and remove [2027, 2028, 2029].
                    switch (i) {
                        case 0:
                            if (_listArray.get(i).getCommunicationIsSelected() == 1) {
                                arrayAddgroup.add("2027");
                                arrayAddgroup.add("2028");
                                arrayAddgroup.add("2029");
                            } else {
                                arrayremovegroup.add("2027");
                                arrayremovegroup.add("2028");
                                arrayremovegroup.add("2029");
                            }
                            break;
                        case 1:
                            if (_listArray.get(i).getCommunicationIsSelected() == 1) {
                                arrayAddgroup.add("2031");
                                arrayAddgroup.add("2032");
                                arrayAddgroup.add("2033");
                                arrayAddgroup.add("2035");
                            } else {
                                arrayremovegroup.add("2031");
                                arrayremovegroup.add("2032");
                                arrayremovegroup.add("2033");
                                arrayremovegroup.add("2035");
                            }
                            break;
                        case 2:
                            if (_listArray.get(i).getCommunicationIsSelected() == 1) {
                                arrayAddgroup.add("2034");
                            } else {
                                arrayremovegroup.add("2034");
                            }
                            break;
                        case 3:
                            if (_listArray.get(i).getCommunicationIsSelected() == 1) {
                                arrayAddgroup.add("2030");
                            } else {
                                arrayremovegroup.add("2030");
                            }
                            break;
                    }
                }
            }

            JSONArray jarrayadd = new JSONArray();
            for (int i = 0; i < arrayAddgroup.size(); i++) {
                // Keys are kept as strings but sent as JSON numbers, so each must parse as an int.
                jarrayadd.put(Integer.parseInt(arrayAddgroup.get(i)));
            }
            JSONArray jarrayremove = new JSONArray();
            for (int i = 0; i < arrayremovegroup.size(); i++) {
                jarrayremove.put(Integer.parseInt(arrayremovegroup.get(i)));
            }

            // Additions go first and carry the removal array along, so both changes are sent in
            // turn. With no change, the fragment pops at once without any request.
            if (arrayAddgroup.size() > 0) {
                mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
                makeCallAddApi(makejsonschema(jarrayadd), jarrayremove);
            } else if (arrayremovegroup.size() > 0) {
                mProgressDialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
                makeCallRemoveApi(makejsonschema(jarrayremove));
            } else {
                getFragmentManager().popBackStack();
            }
        }

    }
    /**
     * The progress dialog opened by the caller stays up across a chained remove call and is
     * dismissed by whichever callback finishes the sequence.
     */
    private void makeCallAddApi(String makejsonschema, final JSONArray jarrayremove) {
        HashMap<String,String> parameters = new HashMap<String, String>();

        HttpRequestUtility getServiceId = new HttpRequestUtility(
                parameters,
                makejsonschema,
                "https://service.example/exo/phoneapp4JSON.asmx/AddMyGroups",
                2,
                0,
                getActivity(),
                new HttpRequestUtility.HttpRequestResponseListener() {

                    @Override
                    public void callBackHttpRequest(String strResponse, int response_code) {
                        // A response reporting success moves on to the next step. An empty, null,
                        // malformed or unsuccessful response counts as a failure.
                        if (strResponse != null && strResponse.length()>0) {

                            try {
                                JSONObject jobjc = new JSONObject(strResponse);
                                // As in the list call, "d" holds a JSON string that is parsed
                                // again, here into an object with an IsSuccess flag; false or a
                                // parse failure goes to showServerError.
                                JSONObject jobjcSub = new JSONObject(jobjc.getString("d"));
                                if (!jobjcSub.getBoolean("IsSuccess")) {
                                    showServerError();
                                    return;
                                }
                            } catch (Exception e) {
                                showServerError();
                                return;
                            }
                            // Removals are sent only after the add succeeded, so a failed add
                            // means the remove request is never made.
                            if (jarrayremove.length() > 0) {
                                makeCallRemoveApi(makejsonschema(jarrayremove));
                            } else {
                                getFragmentManager().popBackStack();
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }
                        } else {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mAlertDialogManager.showAlertDialogOKWithCallBack(
                                    getActivity(),
                                    "Error",
                                    getResources().getString(
                                            R.string.unable_to_connect_server),
                                    false, new DialogCallBack() {

                                        @Override
                                        public void dialogCallBack() {
                                            getFragmentManager().popBackStack();
                                        }
                                    });
                        }
                    }
                }, false);
        getServiceId.execute("");
    }
    /**
     * Last step of the save sequence; on success it dismisses the dialog and pops the fragment.
     */
    private void makeCallRemoveApi(String makejsonschema) {
        HashMap<String,String> parameters = new HashMap<String, String>();

        HttpRequestUtility getServiceId = new HttpRequestUtility(
                parameters,
                makejsonschema,
                "https://service.example/exo/phoneapp4JSON.asmx/RemoveMyGroups",
                2,
                0,
                getActivity(),
                new HttpRequestUtility.HttpRequestResponseListener() {

                    @Override
                    public void callBackHttpRequest(String strResponse, int response_code) {
                        if (strResponse != null && strResponse.length()>0) {

                            try {
                                JSONObject jobjc = new JSONObject(strResponse);
                                JSONObject jobjcSub = new JSONObject(jobjc.getString("d"));
                                if (!jobjcSub.getBoolean("IsSuccess")) {
                                    showServerError();
                                    return;
                                }
                            } catch (Exception e) {
                                showServerError();
                                return;
                            }

                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }

                            getFragmentManager().popBackStack();
                        } else {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            mAlertDialogManager.showAlertDialogOKWithCallBack(
                                    getActivity(),
                                    "Error",
                                    getResources().getString(
                                            R.string.unable_to_connect_server),
                                    false, new DialogCallBack() {

                                        @Override
                                        public void dialogCallBack() {
                                            getFragmentManager().popBackStack();
                                        }
                                    });
                        }
                    }
                }, false);
        getServiceId.execute("");
    }
    /**
     * Builds the body for both the add and remove calls: authToken, regoKey, a fixed appId value
     * and the keys under alertGroupKeys. Returns an empty string if building throws.
     */
    private String makejsonschema(JSONArray mJarray) {
        String jsonStr = "";
        try {
            JSONObject jobjc = new JSONObject();
            jobjc.put("authToken", CommonVariables.authToken);
            jobjc.put("regoKey", CommonVariables.regoKey);
            jobjc.put("appId", "APP_ID");

            jobjc.put("alertGroupKeys", mJarray);

            jsonStr = jobjc.toString();
        } catch (Exception e) {
        }
        return jsonStr;
    }
    /**
     * Item order is fixed and meaningful: indexes 0 to 3 line up with the four ID lists and the
     * switch cases in getdifferentdataNew, so reordering here changes which groups a row controls.
     */
    private ArrayList<CommunicationModel> communicationsList() {
        ArrayList<CommunicationModel> communicationsArrayList = new ArrayList<>();
        CommunicationModel communicationModel = new CommunicationModel();
        communicationModel.setCommunicationTitle("My Policies\ne.g. renewal reminders");
        communicationsArrayList.add(communicationModel);

        CommunicationModel communicationModel1 = new CommunicationModel();
        communicationModel1.setCommunicationTitle("News and Events");
        communicationsArrayList.add(communicationModel1);

        CommunicationModel communicationModel2 = new CommunicationModel();
        communicationModel2.setCommunicationTitle("Products and Offers");
        communicationsArrayList.add(communicationModel2);

        CommunicationModel communicationModel3 = new CommunicationModel();
        communicationModel3.setCommunicationTitle("Severe Weather Alerts");
        communicationsArrayList.add(communicationModel3);
        return communicationsArrayList;
    }
    /**
     * Keys for index 0. Each ID list is built new on every call, and its keys are repeated as
     * literals in getdifferentdataNew and must stay in step with them.
     */
    private ArrayList<String> myPoliciesIDList() {
        ArrayList<String> _list = new ArrayList<String>();
        _list.add("2027");
        _list.add("2028");
        _list.add("2029");
        return _list;
    }
    /**
     * Keys for index 1, the row titled News and Events.
     */
    private ArrayList<String> potentialPoliciesIDList() {
        ArrayList<String> _list = new ArrayList<String>();
        _list.add("2031");
        _list.add("2032");
        _list.add("2033");
        _list.add("2035");
        return _list;
    }
    /**
     * Single key for index 2, Products and Offers.
     */
    private ArrayList<String> productsAndOffersIDList() {
        ArrayList<String> _list = new ArrayList<String>();
        _list.add("2034");
        return _list;
    }
    /**
     * Single key for index 3, Severe Weather Alerts.
     */
    private ArrayList<String> severeWeatherAlertsIDList() {
        ArrayList<String> _list = new ArrayList<String>();
        _list.add("2030");
        return _list;
    }
}
