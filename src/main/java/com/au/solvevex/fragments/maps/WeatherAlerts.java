/*
 * Shows weather alerts as markers on a Google map around the user's stored location, with a time
 * slider that filters which alerts appear. onCreateView binds the views, starts the async map load
 * and requests alerts. The server's list lands in the static alerts field, which showAlertsOnMap
 * sorts, filters by the slider's label text and draws; onMapReady redraws it if the list is
 * already filled. Each alert marker carries its alert serialized as JSON in the snippet, so the
 * info window and the click handler rebuild the alert from the marker alone. A long press empties
 * the cached list to force a new request, while slider moves reuse the list and only refilter.
 */
package com.au.solvevex.fragments.maps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertDescription;
import com.au.solvevex.fragments.alerts.AlertList;
import com.au.solvevex.fragments.directory.DirectoryTiles;
import com.au.solvevex.fragments.settings.Settings;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.markers.LatLngInterpolator;
import com.au.solvevex.helpers.markers.MarkerAnimation;
import com.au.solvevex.helpers.models.b_Alert_List_Member;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * The fragment is both the map-ready callback and the camera-change listener for the child
 * SupportMapFragment found in createViews.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class WeatherAlerts extends Fragment implements GoogleMap.OnCameraChangeListener, OnMapReadyCallback {
    // Null until onMapReady runs; most methods below dereference it without a check, so they must
    // run after the map is ready.
    GoogleMap google_map;
    // Static, so the value is shared by every instance of this fragment and reassigned on each
    // createViews.
    public static SupportMapFragment mapFragment;
    // Kept across onCreateView calls so a returning fragment reuses the inflated layout instead of
    // inflating a new one.
    View convertView = null;
    Activity activity;
    Fragment mFragment = null;
    // Null means no user pin is on the map; showAlertsOnMap resets it after clearing the map, and
    // setYouAreHere adds a new pin when null or animates the existing one otherwise.
    Marker currLocationMarker;
    boolean first_time_getting_location = true;
    // Zoom used when the camera first centres on the user or the start location.
    float defaultZoom = 12f;
    boolean userLongPressed = false;
    // When true, the next setYouAreHere zooms to level 15; setYouAreHere then resets it to false.
    boolean thisIsALongPress = false;
    CameraPosition cameraPosition;
    // Static cache of the last fetched alerts. Non-empty means getAlertsForMap redraws from it
    // with no request; null or empty forces a fetch. After sorting, the same list is published as
    // CommonVariables.alert_List_Sorted, and alert_clicked passes indexes into it.
    public static ArrayList<b_Alert_List_Member> alerts;
    // Sent to the server through Long.valueOf, so it must hold digits; getData sets it, and it is
    // passed on to AlertList.
    String alertGroupKey = "";
    String alertGroupName = "";

    // region ===================================== / View Binding
    @BindView(R.id.llLoadingAlerts) LinearLayout llLoadingAlerts;
    @BindView(R.id.seekBar) SeekBar seekBar;
    @BindView(R.id.tvSeekBar) TextView tvSeekBar;
    @BindView(R.id.ivSettings) ImageView ivSettings;
    @BindView(R.id.ivHelp) ImageView ivHelp;
    @BindView(R.id.llTimeSlider) LinearLayout llTimeSlider;
    @BindView(R.id.ivAlerts) ImageView ivAlerts;
    @BindView(R.id.llAddress) LinearLayout llAddress;
    // endregion

    // region ===================================== / Lify Cycles
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the Fragment's onCreate with the saved state before the view is built.
        super.onCreate(savedInstanceState);
        // A View can have only one parent, so a reused layout is first detached from its old
        // container; otherwise returning it would fail when the fragment attaches it again.
        if (convertView!=null) { ViewGroup parent = (ViewGroup) convertView.getParent(); if (parent!=null) parent.removeView(convertView); }
        else convertView = inflater.inflate(R.layout.map_alerts, container, false);
        // Rebinds on every call so the bound fields point at the views in convertView, whether it
        // was reused or newly inflated.
        ButterKnife.bind(this, convertView);
        createViews();
        // Runs after createViews because getAlertsForMap immediately toggles ivAlerts and
        // llLoadingAlerts, which the binding above must already have set.
        getData();
        return convertView;
    }

    // Registered in onMapReady but does nothing on camera moves.
    @Override
    public void onCameraChange(CameraPosition cp) {
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored so the rest of the fragment can draw on the map; until this runs, google_map is
        // null.
        google_map = map;
        google_map.getUiSettings().setMyLocationButtonEnabled(true);
        google_map.setTrafficEnabled(true);
        google_map.setBuildingsEnabled(true);
        google_map.setIndoorEnabled(true);
        google_map.setOnCameraChangeListener(this);
        google_map.getUiSettings().setZoomControlsEnabled(true);

        // Reload the alerts around the camera position on long press
        google_map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick (LatLng latLng) {
                // Both flags end up false before the request, so setYouAreHere and locationChanged
                // see no long press here.
                userLongPressed = true;
                thisIsALongPress = true;
                userLongPressed = false; thisIsALongPress = false;
                // Emptying the shared cache makes getAlertsForMap send a request instead of
                // redrawing the old list.
                alerts = null;
                // Fetches up to 1000 alerts around the current camera centre, not the pressed
                // point; false keeps the camera where the user left it.
                getAlertsForMap(google_map.getCameraPosition().target.latitude,
                                google_map.getCameraPosition().target.longitude, false, 1000);
            }
        });
        // The my-location layer is enabled only when fine or coarse location has been granted; the
        // map throws a SecurityException if it is enabled without either permission.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED){
            google_map.setMyLocationEnabled(true);
        }
        else if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            google_map.setMyLocationEnabled(true);
        }
        // Centres the camera and places the user pin before any cached alerts are drawn.
        setDefaultLocationAndZoomForMap();
        // Alerts fetched before the map was ready, or kept in the static list from an earlier
        // instance, are drawn now that the map exists.
        if (alerts!=null && alerts.size()>0) showAlertsOnMap(true);
    }

    // Opens DirectoryTiles through Main.changeFragment, passing the title and the target class
    // name in the bundle.
    @OnClick(R.id.ivHelp) void help() {
        Bundle data = new Bundle();
        data.putString(getString(R.string.bundle_title), getString(R.string.home_directory));
        Fragment mFragment = new DirectoryTiles();
        data.putString(getString(R.string.bundle_class), mFragment.getClass().getName());
        Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
    }

    // Same pattern as help, opening Settings with its own title.
    @OnClick(R.id.ivSettings) void settings() {
        Bundle data = new Bundle();
        data.putString(getString(R.string.bundle_title), getString(R.string.home_settings));
        Fragment mFragment = new Settings();
        data.putString(getString(R.string.bundle_class), mFragment.getClass().getName());
        Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
    }

    // Passes the current group key and name so the list screen asks for the same alert group that
    // this map shows.
    @OnClick(R.id.ivAlerts) void alerts() {
        Fragment mFragment = new AlertList();
        Bundle data = new Bundle();
        data.putString(getString(R.string.bundle_title), "Alerts Near Me");
        data.putString(getString(R.string.bundle_class), mFragment.getClass().getName());
        data.putString(getResources().getString(R.string.Intent_alertGroupKey),alertGroupKey);
        data.putString(getResources().getString(R.string.Intent_alertGroupName),alertGroupName);
        Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
    }

    // Runs after createViews, so the home logo that createViews hides is visible again once the
    // fragment resumes.
    @Override
    public void onResume() {
        super.onResume();
        Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
        Main.txtTitle.setVisibility(View.GONE);
    }
    // endregion

    // region ===================================== / Functions
    void createViews() {
        // getMapAsync later calls onMapReady on this fragment; if the child map fragment is not
        // found, the map is never set.
        mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.helpme_map));
        if (mapFragment != null) { mapFragment.getMapAsync(this); }
        // Publishes the activity as the shared context in CommonVariables.
        CommonVariables.mContext = getActivity();
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuButton.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.GONE);
        Main.menuAddButton.setVisibility(View.GONE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The loading bar stays hidden until getAlertsForMap shows it at the start of a request.
        llLoadingAlerts.setVisibility(View.GONE);
        // Cycle Through Seek Bar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        changeDisplayedAlerts(tvSeekBar, progress); }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    // Uses a fixed group key and name, then requests alerts around the saved location with the
    // camera moved to it afterwards; any exception here is swallowed, leaving the map without
    // alerts.
    void getData() {
        try { alertGroupKey = "1000002"; alertGroupName = "Alerts Near Me";
        getAlertsForMap(CommonMethods.getLatitude(), CommonMethods.getLongitude(), true, 1000);
        } catch (Exception ex) { /* Do Nothing */ } }

    // Positions 0 to 3 map to the labels that showAlertsOnMap compares against; any other position
    // keeps the old label. The cache is not cleared, so an already loaded list is only refiltered;
    // this reads the camera target and so relies on onMapReady having stored the map.
    void changeDisplayedAlerts(TextView tvSeekBar, int position) {
        switch(position) {
            case 0: tvSeekBar.setText("Last month"); break;
            case 1:	tvSeekBar.setText("Last week"); break;
            case 2:	tvSeekBar.setText("Yesterday"); break;
            case 3: tvSeekBar.setText("Today"); break;
        }
        getAlertsForMap(google_map.getCameraPosition().target.latitude,
                        google_map.getCameraPosition().target.longitude,
                        false, 1000);
    }

    // Redraws from the cached list when it holds alerts, otherwise posts a JSON request and draws
    // on the response. goToClosestAlert is passed through to showAlertsOnMap, and amount sets the
    // last row asked for.
    void getAlertsForMap(double lat, double lon, boolean goToClosestAlert, int amount) {
        try {
            // The alerts button is hidden while loading; showAlertsOnMap shows it again, whereas
            // the failure paths only hide the loading bar.
            ivAlerts.setVisibility(View.GONE);
            llLoadingAlerts.setVisibility(View.VISIBLE);

            // With a cached list but no map yet, nothing is drawn here; onMapReady draws the list
            // later.
            if (alerts!=null && alerts.size()>0) { if (google_map!=null) showAlertsOnMap(goToClosestAlert); }
            else {
                JSONObject json = new JSONObject();
                json.put("authToken", CommonVariables.authToken);
                // Long.valueOf throws NumberFormatException if regoKey is not numeric, which the
                // outer catch turns into the connection message.
                json.put("regoKey", Long.valueOf(CommonVariables.regoKey));
                json.put("installationId", CommonVariables.InstallationId);
                json.put("appId", Integer.valueOf("115"));

                json.put("alertGroupKey", Long.valueOf(alertGroupKey));
                // Asks for rows 0 through amount; with amount 1000 that is at most about a
                // thousand alerts, ordered by the server's distance to positionLat and
                // positionLong.
                json.put("startRow", 0);
                json.put("endRow", amount);
                json.put("positionLat", lat);
                json.put("positionLong", lon);

                Call call = CommonMethods.postAsync("https://alerts.example/exo/phoneapp4JSON.asmx/GetAlertsListWithDistances", json.toString());
                // OkHttp runs these callbacks on a background thread, so every UI change they
                // cause goes through runOnUiThread in showAlertsOnMap or showMessageAndGoBack.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) { showMessageAndGoBack("Unable to retrieve alerts."); }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                // The response wraps its payload as a JSON string under "d", so it
                                // is parsed twice: once to extract "d", then again to reach the
                                // "Alerts" array.
                                String dJsonString = new JSONObject(response.body().string()).getString("d");;
                                String alertsString = new JSONObject(dJsonString).getString("Alerts");
                                Type listType = new TypeToken<List<b_Alert_List_Member>>() {}.getType();
                                // Replaces the shared cache with the fresh list, which later
                                // slider moves reuse.
                                alerts = gson.fromJson(alertsString, listType);

                                // A null list and an empty list give different messages; in both
                                // cases nothing is drawn and the old markers stay.
                                if (alerts==null) showMessageAndGoBack(WeatherAlerts.this.getResources().getString(R.string.unable_to_connect_server));
                                else if (alerts.size() == 0) showMessageAndGoBack("No Alerts Found.");
                                else showAlertsOnMap(goToClosestAlert);

                            } else { response.body().close(); showMessageAndGoBack("Unable to retrieve alerts."); }
                        } catch (Exception e) { showMessageAndGoBack("Error retrieving alerts."); }
                    }
                });
            }
        } catch (Exception ex) {
            // Catches failures that happen while building or sending the request, such as a
            // non-numeric alertGroupKey.
            showMessageAndGoBack(WeatherAlerts.this.getResources().getString(R.string.unable_to_connect_server)); }
    }

    // Redraws the map on the UI thread: clears every marker, re-adds the user pin, sorts the
    // cached alerts, adds markers only for those whose relative time matches the slider label,
    // reports the count in a toast and installs the alert info window.
    void showAlertsOnMap(boolean goToClosestAlert) {
        getActivity().runOnUiThread(new Runnable() { public void run() {
                ivAlerts.setVisibility(View.VISIBLE);
                // clear removes the user pin too, so the field is nulled to match before
                // putMyLocationMarkerOnMap adds a fresh one.
                google_map.clear(); currLocationMarker = null;
                putMyLocationMarkerOnMap();
                llLoadingAlerts.setVisibility(View.GONE);
                b_Alert_List_Member alert = new b_Alert_List_Member();

                // Sorting before publishing makes CommonVariables.alert_List_Sorted and the alerts
                // field the same ordered list, which alert_clicked relies on for its positions.
                sortAlertsByTime();
                CommonVariables.alert_List_Sorted = alerts;

                // These defaults remain only when the label is "Today" or none of the four labels,
                // or when the list is empty: "are" and zoom 10.
                String tense = "are"; int zoom = 10; int alertsShown = 0;
                for (b_Alert_List_Member al : alerts) {
                    // Matching is done on the exact phrases produced by getTimeago, so an alert
                    // whose phrase is outside every set below gets no marker.
                    String timeago = CommonMethods.getTimeago(al.getDateSentUTC(), "yyyy-MM-dd'T'HH:mm:ss");

                    // For example, with "Last month" an alert described as "2 months ago" gets a
                    // marker, while one from "3 days ago" does not; the camera zoom becomes 7.
                    if (tvSeekBar.getText().toString().equals("Last month")) { tense = "were"; zoom = 7;
                        if (timeago.equals("about a month ago")||timeago.equals("1 month ago")||timeago.equals("1 months ago")||timeago.equals("2 months ago"))
                            { addMarkerToMap(al); alertsShown++; }
                    }
                    else if (tvSeekBar.getText().toString().equals("Last week")) { tense = "were"; zoom = 8;
                        // "Last week" covers 2 to 7 days ago; one day ago is left to "Yesterday".
                        if (timeago.equals("2 days ago")||timeago.equals("3 days ago")||timeago.equals("4 days ago")
                                ||timeago.equals("5 days ago")||timeago.equals("6 days ago")||timeago.equals("7 days ago"))
                            { addMarkerToMap(al); alertsShown++; }
                    }
                    else if (tvSeekBar.getText().toString().equals("Yesterday")) { tense = "were"; zoom = 9;
                        if (timeago.equals("yesterday")||timeago.equals("1 day ago")||timeago.equals("1 days ago"))
                            { addMarkerToMap(al); alertsShown++; }
                    }
                    else if (tvSeekBar.getText().toString().equals("Today")) {
                        // contains() catches any count, so "5 minutes ago" and "3 hours ago" both
                        // match.
                        if (timeago.equals("just now")||timeago.equals("one minute ago")||timeago.contains("minutes ago")||
                            timeago.equals("about an hour ago")||timeago.contains("hours ago"))
                        { addMarkerToMap(al); alertsShown++; }
                    }
                }
                Toast toast;
                // For example, three matching alerts with the slider on "Yesterday" give "There
                // were 3 alerts in this location yesterday".
                if (alertsShown == 0)
                    toast = Toast.makeText(getContext(), "There "+tense+" no alerts in this location "+tvSeekBar.getText().toString().toLowerCase(), Toast.LENGTH_SHORT);
                else
                    toast = Toast.makeText(getContext(), "There "+tense+" "+alertsShown+" alerts in this location "+tvSeekBar.getText().toString().toLowerCase(), Toast.LENGTH_SHORT);
                // Placed near the top, 220 pixels down, so it does not cover the map's lower
                // controls.
                toast.setGravity(Gravity.TOP, 0, 220); toast.show();

                // Centres on the stored user location at the zoom chosen by the slider label, from
                // 7 for a month to 10 for today; CommonVariables.getLocation must not be null
                // here.
                if (goToClosestAlert) {
                    LatLng myLocation = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
                    google_map.animateCamera(CameraUpdateFactory.newLatLngZoom (myLocation, zoom));
                }
                // Installed after every redraw, replacing any share adapter set by
                // showShareInfoWindow, since the map holds only one adapter.
                showAlertInfoWindow();
        } });
    }

    // Coordinates arrive as strings; a non-numeric value makes Double.valueOf throw
    // NumberFormatException.
    void addMarkerToMap(b_Alert_List_Member al) {
        String lat = al.getDistinationLat();
        String lon = al.getDistinationLong();
        LatLng new_latlng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));

        BitmapDrawable bitmapdraw = (BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.alerticon);
        Bitmap b=bitmapdraw.getBitmap();
        // Scales the alert icon to 80 by 125 pixels without filtering, the same size as the user
        // pin.
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, 80, 125, false);

        // convert from member class to json
        Gson gson = new Gson();
        // The whole alert goes into the snippet so showAlertInfoWindow and alert_clicked can
        // rebuild it from the marker.
        String alertJson = gson.toJson(al);

        MarkerOptions mo = new MarkerOptions();
        mo.position(new_latlng);
        mo.title(al.getSubject());
        mo.snippet(alertJson);
        mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
        this.google_map.addMarker(mo);
    }

    // Sort by time sent, oldest first
    void sortAlertsByTime() {
        // Parses both ISO timestamps on every comparison and orders ascending, earliest first; a
        // null or malformed date throws from DateTime.parse.
        Collections.sort(alerts, new Comparator<b_Alert_List_Member>(){
            public int compare(b_Alert_List_Member a, b_Alert_List_Member b) {
                return Integer.valueOf(DateTime.parse(a.getDateSentUTC()).compareTo(DateTime.parse(b.getDateSentUTC())));
            }
        });
    }

    // Hides the loading bar and shows the message on the UI thread; it stays on this screen. If
    // the activity is gone, the exception is caught and logged.
    void showMessageAndGoBack(final String message) {
        try {
            getActivity().runOnUiThread(new Runnable() { public void run() { llLoadingAlerts.setVisibility(View.GONE);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show(); } });

        } catch (Exception ex) { Log.i("HelpMeScreen", ex.getMessage().toString());
        }
    }

    // Opens the share display through Main.
    void share() { Main.displayShare(getActivity(), getFragmentManager()); }

    // Moves the user pin to the latest CommonVariables location without zooming, unless
    // userLongPressed is set.
    void locationChanged() {
        if (!userLongPressed) {
            LatLng latLng = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
            setYouAreHere(latLng, false);
        }
    }

    // Always animates to zoom 12, whatever the current zoom is.
    void moveCamera(LatLng new_latlng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new_latlng)      // Sets the center of the map
                .zoom(12f)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        google_map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    LatLng getCameraLocation() { return google_map.getCameraPosition().target; }

    // Uses the stored location only when it exists and neither coordinate is exactly 0; otherwise
    // it uses the BuildConfig start point. The new pin is kept in currLocationMarker so later
    // moves can animate it.
    void putMyLocationMarkerOnMap() {
        LatLng latlng;

        if (CommonVariables.getLocation() != null && CommonVariables.getLocation().getLatitude() != 0 && CommonVariables.getLocation().getLongitude() != 0)
            latlng = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
        else
            latlng = new LatLng(BuildConfig.start_latitude, BuildConfig.start_longitude);

        BitmapDrawable bitmapdraw = (BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.mapicon);
        Bitmap b = bitmapdraw.getBitmap();
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, 80, 125, false);

        MarkerOptions mo = new MarkerOptions();
        mo.position(latlng);
        mo.title("You Are Here");
        mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
        currLocationMarker = google_map.addMarker(mo);
    }

    // Falls back to the build's start location when no location is known
    void setDefaultLocationAndZoomForMap() {
        // Same fallback rule as putMyLocationMarkerOnMap, so the camera and the pin start on the
        // same point.
        LatLng latlng;
        if (CommonVariables.getLocation() != null && CommonVariables.getLocation().getLatitude() != 0 && CommonVariables.getLocation().getLongitude() != 0) {
            latlng = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
        } else latlng = new LatLng(BuildConfig.start_latitude, BuildConfig.start_longitude);

        if (latlng!=null) { google_map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, defaultZoom));
            // true lets setYouAreHere also zoom to 12 when it is adding the first pin.
            setYouAreHere(latlng, true);
        }
    }

    // updates "You Are Here" Pin
    void setYouAreHere(LatLng new_latlng, boolean zoomToLocation) {
        // A point with a coordinate of exactly 0 is ignored entirely: no location, preferences or
        // pin are updated.
        if (new_latlng != null && new_latlng.latitude!=0 && new_latlng.longitude!=0) {
            Location location = new Location("yourprovidername");
            location.setLatitude(new_latlng.latitude);
            location.setLongitude(new_latlng.longitude);
            // Makes this point the shared current location, which the alert redraw and
            // locationChanged read.
            CommonVariables.setLocation(location);

            String lat = String.format("%.6f", new_latlng.latitude);
            String lon = String.format("%.6f", new_latlng.longitude);

            // Get Last updated date
            long yourmilliseconds = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
            Date resultdate = new Date(yourmilliseconds);
            String lastdate = "Last updated: " + sdf.format(resultdate);

            // The address is made single-line before saving; a null return from
            // getAddresssByLatLong would throw at replace.
            String address = CommonMethods.getAddresssByLatLong(getActivity(), new_latlng.latitude, new_latlng.longitude);
            address = address.replace("\n", " ");
            // Saves the point, its address and an update stamp built from the current time as
            // strings in preferences.
            PreferenceConfigration.setStartLocationLat(new_latlng.latitude+"", getActivity());
            PreferenceConfigration.setStartLocationLong(new_latlng.longitude+"", getActivity());
            PreferenceConfigration.setStartLocationAddress(address+"", getActivity());
            PreferenceConfigration.setLocationLastUpdated(lastdate+"", getActivity());

            Bitmap b = (((BitmapDrawable)getActivity().getResources().getDrawable(R.drawable.mapicon)).getBitmap());
            Bitmap smallMarker = Bitmap.createScaledBitmap(b, 80, 125, false);

            MarkerOptions mo = new MarkerOptions();
            mo.position(new_latlng);
            mo.title("You Are Here");
            mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));

            // Open up camera on long press
            if (thisIsALongPress) {
                //long click
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new_latlng, 15);
                // A long press zooms closer, to 15, than the default 12.
                google_map.animateCamera(cameraUpdate);
            }

            // The first call adds the pin and opens its info window; later calls slide the
            // existing pin to the new point over 1500 ms.
            if (currLocationMarker==null) {
                if (zoomToLocation) moveCamera(new_latlng);
                currLocationMarker = this.google_map.addMarker(mo);
                currLocationMarker.showInfoWindow();

            } else animateMarker(currLocationMarker, new_latlng, 1500);

            // Reset Settings
            thisIsALongPress = false;
        }
    }

    // Share info Window
    void showShareInfoWindow(final String address) {
        // Makes every marker's info window show the given address, and tapping a window opens the
        // share display; showAlertInfoWindow replaces both.
        google_map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Inflated through a transparent-theme wrapper with no parent, so the layout's own
                // background defines the whole window.
                ContextThemeWrapper cw = new ContextThemeWrapper( getActivity().getApplicationContext(), R.style.Transparent);
                LayoutInflater li = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = li.inflate(R.layout.location_address_dialog, null);
                TextView txtAddress = (TextView) layout.findViewById(R.id.addresstxt);
                // An empty or null address leaves the layout's default text.
                if (CommonMethods.stringNotNullOrEmpty(address)) { txtAddress.setText(address); }
                return layout;
            }

            // Because getInfoWindow returns a view, the map does not use this method.
            @Override
            public View getInfoContents(Marker marker) { return null; }
        });

        google_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override public void onInfoWindowClick(Marker marker) {
                Main.displayShare(getActivity(), getFragmentManager());
            }
        });
    }

    // Builds each info window from the alert JSON in the marker's snippet, and routes window taps
    // to alert_clicked.
    void showAlertInfoWindow() {
        google_map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                ContextThemeWrapper cw = new ContextThemeWrapper( getActivity().getApplicationContext(), R.style.Transparent);
                LayoutInflater li = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = li.inflate(R.layout.alert_info_window, null);
                TextView headingtxt = (TextView) layout.findViewById(R.id.headingtxt);
                TextView timeagotext = (TextView) layout.findViewById(R.id.timeagotext);

                // convert from json to member class
                Gson gson = new Gson();
                // The user pin has no snippet, so Gson returns null for it and the heading and
                // time are left as in the layout.
                String alertJson = marker.getSnippet();
                b_Alert_List_Member alert = gson.fromJson(alertJson, b_Alert_List_Member.class);

                if (alert!=null) {
                    String time = alert.getDateSentUTC();
                    // Shows the alert's age in the same wording that the slider filter matched;
                    // without a date, the slider label is shown instead.
                    if (time!=null) { String timeago = CommonMethods.getTimeago(time, "yyyy-MM-dd'T'HH:mm:ss");
                        timeagotext.setText(timeago);
                    } else timeagotext.setText(tvSeekBar.getText().toString());
                    headingtxt.setText(marker.getTitle());
                }
                // Compares by title, so any marker titled "You Are Here" hides the time line.
                if (marker.getTitle().equals("You Are Here")) timeagotext.setVisibility(View.GONE);
                else timeagotext.setVisibility(View.VISIBLE);

                return layout;
            }

            @Override
            public View getInfoContents(Marker marker) { return null; }
        });

        google_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override public void onInfoWindowClick(Marker marker) { alert_clicked(marker); }
        });
    }

    // Finds the alert's index in the cached list by alertKey and opens AlertDescription with that
    // index; the bundle's group key carries the alert's own key. If two alerts share a key the
    // later index wins; with no match a toast is shown.
    void alert_clicked(Marker marker) {
        Gson gson = new Gson();
        b_Alert_List_Member alert = gson.fromJson(marker.getSnippet(), b_Alert_List_Member.class);

        if (alert!=null) {
            mFragment = new AlertDescription();
            int position = -1; int i = 0;
            if (alerts!=null) for (b_Alert_List_Member this_alert : alerts) {
                if (this_alert.getAlertKey().equals(alert.getAlertKey())) position = i;
                i++;
            }
            if (position >=0) {
                Bundle data = new Bundle();
                // The index points into the sorted list, which equals
                // CommonVariables.alert_List_Sorted after showAlertsOnMap.
                data.putInt(getResources().getString(R.string.Intent_alertObject),position);
                data.putString(getResources().getString(R.string.Intent_alertGroupName), alertGroupName);
                data.putString(getResources().getString(R.string.Intent_alertGroupKey), alert.getAlertKey());
                Main.changeFragment(mFragment, data, getFragmentManager(), true);
            } else {
                Toast.makeText(getContext(), "No Alert Info", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // On HONEYCOMB or later, animateMarkerToGB receives the float duration; below that,
    // animateMarkerToHC receives it rounded to whole milliseconds. Both move along a spherical
    // interpolation.
    void animateMarker(final Marker marker, final LatLng toPosition, final float duration) {
        final LatLngInterpolator mLatLngInterpolator = new LatLngInterpolator.Spherical();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            MarkerAnimation.animateMarkerToGB(marker, toPosition, mLatLngInterpolator, duration);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            MarkerAnimation.animateMarkerToHC(marker, toPosition, mLatLngInterpolator, Math.round(duration));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MarkerAnimation.animateMarkerToICS(marker, toPosition, mLatLngInterpolator, Math.round(duration));
        }
    }

    // Shows a dialog titled with the name; "Ok", set as the negative button, opens the dialer with
    // the number.
    void askToCall(final String strName, final String strNumber){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(strName);

        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed, and a "+"
                // is put before the number.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+"+strNumber));
                startActivity(intent); } });
        alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) { } });
        alert.show();
    }
    // endregion
}
