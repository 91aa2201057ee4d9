/*
 * Shows a list of radar locations and records the one the user picks, either as the start location
 * or as the place to jump to on the radar map, depending on the boolean "status" argument.
 * onCreate reads that flag, and onCreateView inflates the layout and calls intView, which starts
 * LoadDataFromAssets on the thread pool and installs the row click handler. The task fetches
 * location JSON from the web at most once per stored date. When it does not fetch, or the fetch
 * fails, it uses the copy cached in preferences and then the bundled asset, parses the result into
 * the shared model list and hands that list to the adapter on the UI thread. A picked row either
 * opens SubLocationRadar for its children or writes its name and coordinates to
 * PreferenceConfigration.
 */
package com.au.solvevex.fragments.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.adapter.StartLocationRadarAdapter;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GPSTracker;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.StartLocationModel;
import com.au.solvevex.helpers.parser.StartLocationParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class StartLocationRadar extends Fragment {

    private ListView mListView;
    private StartLocationRadarAdapter mStartLocationRadarAdapter;
    /**
     * Filled by the background parser and read by the click handler; row positions match indexes
     * here because the same list backs the adapter.
     */
    private ArrayList<StartLocationModel> mStartLocationModelArrayList;
    private LoadDataFromAssets mLoadDataFromAssets;
    private View mView;
    private Context mContext;
    /**
     * Coordinates of the last picked location as strings, taken from GPS for the "My Gps Location"
     * row and from the model otherwise.
     */
    private String lat, lng;
    public Validation validation = null;
    /**
     * True when picking a start location, false when picking a location to jump to on the radar;
     * read in onCreate, which runs before onCreateView, so intView already sees it.
     */
    private boolean status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_start_location_radar,
                container, false);
        mContext = getActivity();
        intView();

        // Only the build whose flavor_ewnhd string is "logan" darkens the list background.
        if ("logan".equals(getString(R.string.flavor_ewnhd))) {
            LinearLayout llbackground = (LinearLayout) mView.findViewById(R.id.llbackground);
            llbackground.setBackgroundColor(getResources().getColor(R.color.dark_overlay));
        }

        // Runs after intView, so the title from the "Title" argument, the hidden logo and buttons,
        // and this back listener replace the ones intView set.
        Main.txtTitle.setText(this.getArguments().getString("Title"));
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.GONE);
        Main.menuAddButton.setVisibility(View.GONE);

        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Main.goBack(getActivity().getSupportFragmentManager(), getActivity());

            }
        });

        return mView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getBoolean("status");
    }


    /**
     * Needs mView and mContext assigned first, since it looks up the list view in mView and builds
     * Validation from mContext.
     */
    private void intView() {

        validation = new Validation(mContext);
        if (status) {
            Main.txtTitle.setText("Start Location");
        } else {
            Main.txtTitle.setText("Jump to radar");
        }
        Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
        Main.menuAddButton.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setVisibility(View.VISIBLE);

        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Main.goBack(getActivity().getSupportFragmentManager(), getActivity());
                } catch (NullPointerException e) {
                    Log.e("", "Exception : " + e);
                }
            }
        });

        // Starts empty so a click before loading finishes, or after a failed load, fails the size
        // check and does nothing.
        mStartLocationModelArrayList = new ArrayList<StartLocationModel>();
        mListView = (ListView) mView.findViewById(R.id.listView_start_location_radar);
        mLoadDataFromAssets = new LoadDataFromAssets();
        // Uses the thread pool executor so the task does not wait behind other AsyncTasks on the
        // serial default executor.
        mLoadDataFromAssets.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (mStartLocationModelArrayList.size() > 0) {
                    if (mStartLocationModelArrayList.get(position).getMsubLocationArrayList().size() > 0) {
                        // open the sub-location list for this location
                        callSubLocationValue(mStartLocationModelArrayList.get(position).getMsubLocationArrayList(), mStartLocationModelArrayList.get(position).getLocationName());

                    } else {

                        StartLocationModel startLocationModel = mStartLocationModelArrayList
                                .get(position);

                        // The GPS row is matched by name, ignoring case, and needs a live fix; if
                        // no provider can supply one, a toast is shown and no preference is
                        // written.
                        if (mStartLocationModelArrayList.get(position).getLocationName().equalsIgnoreCase("My Gps Location")) {
                            GPSTracker gpsTracker = new GPSTracker(mContext);
                            if (!gpsTracker.canGetLocation()) {
                                Toast.makeText(mContext, "No Provider Is Enabled!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            lat = String.valueOf(gpsTracker.getLatitude());
                            lng = String.valueOf(gpsTracker.getLongitude());
                            PreferenceConfigration.setDoAnything(true, getActivity());
                        } else {
                            lat = mStartLocationModelArrayList.get(position)
                                    .getLat();
                            lng = mStartLocationModelArrayList.get(position)
                                    .getLng();
                        }
                        PreferenceConfigration.setDoAnything(true, getActivity());
                        // A start-location pick only saves preferences and stays on this screen; a
                        // jump-to-radar pick also clears the back stack and opens RadarMap titled
                        // "Radar".
                        if (status) {
                            PreferenceConfigration.setStartLocation(startLocationModel.getLocationName(), mContext);
                            PreferenceConfigration.setIsCommingFromStartLocation(true, mContext);
                            PreferenceConfigration.setStartLocationLat(lat, mContext);
                            PreferenceConfigration.setStartLocationLong(lng, mContext);

                        } else {


                            PreferenceConfigration.setJumpToRadar(startLocationModel.getLocationName(), mContext);
                            PreferenceConfigration.setIsCommingFromStartLocation(false, mContext);
                            PreferenceConfigration.setJumpToRadarLat(lat, mContext);
                            PreferenceConfigration.setJumpToRadarLong(lng, mContext);
                            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack
                            // entry before RadarMap is shown.
                            getActivity().getSupportFragmentManager().popBackStack(null, getActivity().getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
                            Fragment mFragment = new RadarMap();
                            Bundle bundle = new Bundle();
                            bundle.putString("Title", "Radar");
                            Main.changeFragment(mFragment, bundle, getActivity().getSupportFragmentManager(), true);


                        }
                    }
                }
            }
        });
    }

    /**
     * Loads and parses the location JSON off the UI thread, then binds the adapter in
     * onPostExecute, which runs on the UI thread.
     */
    private class LoadDataFromAssets extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... arg0) {
            try {
                JSONObject locationJsonObject;

                // When the device is online and lastRadarPullDate differs from today's date, the
                // web is tried. A successful fetch stores today's date, so later loads that day
                // skip the network. A failed fetch stores nothing, so the next load tries again.
                if (!validation.checkNetworkRechability(getContext()) || grabbedJsonTodayAlready()) { // No internet or already fetched today - use cache or file.
                    locationJsonObject = getJsonFromCacheOrFile();

                } else {
                    locationJsonObject = getJSONFromWebApi(getString(R.string.radar_locations));

                    if (locationJsonObject == null) {  // issue getting data
                        locationJsonObject = getJsonFromCacheOrFile();

                    } else {// Got the json successfully so save for later
                        recordLatestRadarLocationGrab(locationJsonObject);
                    }
                }

                // If fetching or parsing throws, this assignment is skipped and the list keeps the
                // empty instance created in intView.
                mStartLocationModelArrayList = StartLocationParser
                        .parseStartLocationJsonData(locationJsonObject);

            } catch (Exception e) {
                Log.i(CommonVariables.TAG, e.getMessage().toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                Log.e("", "onPostExecute");
                // Built from whatever list the task left, so a failed load produces an empty list
                // view.
                mStartLocationRadarAdapter = new StartLocationRadarAdapter(
                        getActivity(), R.layout.item_start_location_radar,
                        mStartLocationModelArrayList);
                mListView.setAdapter(mStartLocationRadarAdapter);

            } catch (Exception e) {
                Log.i(CommonVariables.TAG, e.getMessage().toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the current status flag, the parent name and the child list, so the child screen
     * saves picks into the same preferences.
     */
    @SuppressLint("NewApi")
    private void callSubLocationValue(
            ArrayList<StartLocationModel> startLocationModelArrayList, String name) {
        SubLocationRadar mFragment = new SubLocationRadar();
        Bundle bundle = new Bundle();
        bundle.putBoolean("status", status);
        bundle.putString("location_name", name);
        bundle.putSerializable("model", startLocationModelArrayList);
        mFragment.setArguments(bundle);
        Main.changeFragment(mFragment, bundle, getActivity()
                .getSupportFragmentManager(), true);

    }

    /**
     * Prefers the JSON last saved under lastRadarData. A null, empty or unparsable cached string
     * falls back to the bundled asset, which can itself return null.
     */
    private JSONObject getJsonFromCacheOrFile() {
        JSONObject locationJsonObject;
        try {
            String lastRadarData = CommonMethods.getStringFromPrefs("lastRadarData", getActivity());
            if (lastRadarData != null && !lastRadarData.equals("")) {
                locationJsonObject = new JSONObject(lastRadarData);
            } else {
                locationJsonObject = loadJSONFromAsset();
            }
        } catch (JSONException e) {
            locationJsonObject = loadJSONFromAsset();
        }
        return locationJsonObject;
    }

    /**
     * Stores today's date and the raw JSON together; grabbedJsonTodayAlready compares against that
     * date on the next load.
     */
    private void recordLatestRadarLocationGrab(JSONObject locationJsonObject) {
        CommonMethods.saveStringToPrefs("lastRadarPullDate", CommonMethods.getTodaysDate(), getActivity());
        CommonMethods.saveStringToPrefs("lastRadarData", locationJsonObject.toString(), getActivity());
    }

    private boolean grabbedJsonTodayAlready() {
        return CommonMethods.getStringFromPrefs("lastRadarPullDate", getActivity()).equals(CommonMethods.getTodaysDate());
    }

    /**
     * Reads radarlocations.json into a buffer sized by available() with a single read, decodes it
     * as UTF-8 and parses it; any exception returns null.
     */
    public JSONObject loadJSONFromAsset() {
        JSONObject jsonObject = null;
        try {
            InputStream is = mContext.getAssets().open("radarlocations.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");
            Log.i("EWNHD", "GOT JSON FROM FILE");
            jsonObject = new JSONObject(json);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("EWNHD", "FAILED GETTING JSON FROM FILE");
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * Sends a GET to the given URL, reads the body line by line while adding the newlines back,
     * and parses it as a JSON object. Any failure returns null, which doInBackground takes as the
     * signal to use the cache or the asset.
     */
    public JSONObject getJSONFromWebApi(String url) {
        JSONObject json = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        InputStream is = null;
        try {

            HttpGet httpGet = new HttpGet(url);

            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();
            String jsonstring = sb.toString();
            Log.i("EWNHD", "GOT JSON FROM INTERNET");
            json = new JSONObject(jsonstring);
        } catch (Exception e) {
            Log.i("EWNHD", "FAILED GETTING JSON FROM INTERNET");
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            httpClient.getConnectionManager().shutdown();
        }
        return json;
    }
}
