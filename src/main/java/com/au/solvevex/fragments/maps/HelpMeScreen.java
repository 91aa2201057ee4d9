/*
 * Shows a Google map in one of three modes picked by the "Title" argument: a home-location pin, a
 * map of recent alerts, or a help screen with a call button. onCreateView reuses or inflates the
 * layout. createViews binds widgets and asks for the map asynchronously, and getData reads the
 * arguments to decide which controls show. When onMapReady fires, the camera moves to a stored or
 * default position, and setYouAreHere pins "You Are Here", fills the address panel and saves the
 * point to preferences. In alerts mode, getAlertsForMap caches fetched alerts in the alerts field,
 * and showAlertsOnMap draws those that match the slider's time range, each marker carrying its
 * alert as JSON.
 */
package com.au.solvevex.fragments.maps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.alerts.AlertDescription;
import com.au.solvevex.fragments.directory.EmergencyDirectory;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.dialog.Dialogs;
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
 * Implements OnMapReadyCallback so that getMapAsync in createViews can hand the map back to this
 * fragment. The camera-change callback is registered but does nothing.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class HelpMeScreen extends Fragment implements
        GoogleMap.OnCameraChangeListener, OnMapReadyCallback {
    Activity activity;

    // Kept across view recreation, so coming back from the back stack reuses the same inflated
    // layout instead of inflating a new one.
    View convertView = null;
    // Holds the AlertDescription fragment built in alert_clicked just before navigating to it.
    Fragment mFragment = null;

    // Assigned only in onMapReady, so every method that touches it assumes the map callback has
    // already run.
    GoogleMap google_map;

    LinearLayout bottombar, llBottomDetails, llBottomBar, llTimeSlider, llLocationDescription, llLoadingAlerts;

    SharedPreferences preferences;
    // Rebuilt as a fresh Bundle each time config or alert_clicked navigates away.
    Bundle data;
    TextView bottom_latitute, bottom_longtitude, bottom_address,
            bottom_lastupdated;

    ImageView ivShare, ivConfig, btn_call;

    TextView calltitle, callnumber, tvSeekBar;
    String messageToPostTwitter;
    // The "You Are Here" marker. While null, the next setYouAreHere adds a new marker; otherwise
    // that call animates the existing one. showAlertsOnMap resets it to null after clear() removes
    // it from the map.
    Marker currLocationMarker;
    boolean first_time_getting_location = true;
    // Static, so it points at the map fragment of the most recently created instance.
    public static SupportMapFragment mapFragment;

    // Starting zoom for setDefaultLocationAndZoomForMap, before setYouAreHere zooms in further to
    // 15.
    float defaultZoom = 12;
    CameraPosition cameraPosition;

    // title selects the screen mode and is compared against string resources throughout. strCall
    // is the number shown and dialled on the help screen.
    String title = "", strCall = "";

    // Once true, locationChanged stops moving the pin to the device location, so a point chosen by
    // long press stays put.
    boolean userLongPressed = false;
    // Cache of fetched alerts. A non-empty list makes getAlertsForMap redraw without a network
    // call, and setting it to null forces a refetch. showAlertsOnMap sorts it in place, and
    // alert_clicked uses positions in that sorted order.
    ArrayList<b_Alert_List_Member> alerts;

    // One-shot flag that makes setYouAreHere zoom to the pressed point; setYouAreHere clears it at
    // the end of each accepted call.
    boolean thisIsALongPress = false;

    // Group key sent as a Long in the alerts request; it is read from the arguments in alerts
    // mode.
    String alertGroupKey = "";
    String alertGroupName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view can have only one parent, so a reused convertView must be detached from its old
        // container before it is returned again.
        if (convertView != null) {
            ViewGroup parent = (ViewGroup) convertView.getParent();
            if (parent != null)
                parent.removeView(convertView);
        } else {
            convertView = inflater.inflate(R.layout.help_me_screen, container, false);
        }
        // createViews must run before getData, because getData changes the visibility of views
        // that createViews binds. Both run on every view creation, so listeners and Main's toolbar
        // are set up again each time.
        createViews();
        getData();

        return convertView;
    }

    @Override
    public void onCameraChange(CameraPosition cp) {}

    // Main.txtTitle is shared by all fragments, so the title is set again whenever this screen
    // comes back into view.
    @Override
    public void onResume() {
        super.onResume();
        setTitleText();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.google_map = map;
        // Map UI setup. The my-location layer is enabled further down only if a location
        // permission is held.
        google_map.getUiSettings().setMyLocationButtonEnabled(true);
        google_map.setTrafficEnabled(true);
        google_map.setBuildingsEnabled(true);
        google_map.setIndoorEnabled(true);
        google_map.setOnCameraChangeListener(this);

        // Zoom buttons are shown only in alerts mode.
        if (title.equals(getString(R.string.recentAlertsMap))) google_map.getUiSettings().setZoomControlsEnabled(true);

        google_map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // A long press pins the pressed point and stops the pin following the device; see
                // userLongPressed.
                userLongPressed = true;  //If the user clicks on the map we will stop moving back to the current locaion.
                thisIsALongPress = true;
                // In alerts mode a long press does not pin anything. It clears both flags and the
                // cache, then refetches alerts around the camera centre (not the pressed point)
                // without moving the camera.
                if (title.equals(getString(R.string.recentAlertsMap))) {
                    userLongPressed = false;
                    thisIsALongPress = false;
                    alerts = null;
                    getAlertsForMap(google_map.getCameraPosition().target.latitude, google_map.getCameraPosition().target.longitude, false, 1000);
                } else {
                    setYouAreHere(latLng, true);
                }
            }
        });

        // setMyLocationEnabled throws a SecurityException without a location permission, so it is
        // called only when fine or coarse location has been granted.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            google_map.setMyLocationEnabled(true);
        } else {
            if (ContextCompat
                    .checkSelfPermission(
                            getActivity(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                google_map.setMyLocationEnabled(true);
            }
        }
        // Needs google_map, so the camera is positioned here rather than in onCreateView.
        setDefaultLocationAndZoomForMap();

        // Applies the saved map type. A null preference, or any value other than the three named,
        // leaves the map's default type.
        if (PreferenceConfigration.getMapType(getActivity()) != null) {
            if (PreferenceConfigration.getMapType(getActivity()).equals(
                    "Road Map")) {
                google_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } else if (PreferenceConfigration.getMapType(getActivity())
                    .equals("Terrain")) {
                google_map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            } else if (PreferenceConfigration.getMapType(getActivity())
                    .equals("Satellite")) {
                google_map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
        }
    }

    private void createViews() {
        // The map is a child fragment declared in the layout. getMapAsync later calls onMapReady
        // on this fragment; if the fragment is not found, no map callback is registered.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.helpme_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        preferences = getActivity().getSharedPreferences("pref",
                Activity.MODE_PRIVATE);
        // Keeps the soft keyboard hidden while this screen is open.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        tvSeekBar = (TextView) convertView.findViewById(R.id.tvSeekBar);

        llLoadingAlerts = (LinearLayout) convertView.findViewById(R.id.llLoadingAlerts);
        // Hidden until getAlertsForMap starts. showAlertsOnMap and showMessageAndGoBack hide it
        // again.
        llLoadingAlerts.setVisibility(View.GONE);

        SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.seekBar);
        // Every progress change, whether or not it comes from the user, relabels the slider and
        // redraws the alerts through changeDisplayedAlerts.
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changeDisplayedAlerts(tvSeekBar, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });

        llTimeSlider = (LinearLayout) convertView.findViewById(R.id.llTimeSlider);
        // The time slider appears only after showAlertsOnMap has drawn alerts.
        llTimeSlider.setVisibility(View.GONE);

        bottombar = (LinearLayout) convertView.findViewById(R.id.bottombar);
        llBottomDetails = (LinearLayout) convertView
                .findViewById(R.id.llBottomDetails);
        llBottomBar = (LinearLayout) convertView
                .findViewById(R.id.llBottomDetails);

        llLocationDescription = (LinearLayout) convertView
                .findViewById(R.id.llLocationDescription);
        bottom_latitute = (TextView) convertView
                .findViewById(R.id.bottom_latitute);
        bottom_longtitude = (TextView) convertView
                .findViewById(R.id.bottom_longtitude);
        bottom_address = (TextView) convertView
                .findViewById(R.id.bottom_address);
        bottom_lastupdated = (TextView) convertView
                .findViewById(R.id.bottom_lastupdated);
        calltitle = (TextView) convertView.findViewById(R.id.calltitle);
        callnumber = (TextView) convertView.findViewById(R.id.callnumber);
        btn_call = (ImageView) convertView.findViewById(R.id.btn_call);

        ivShare = (ImageView) convertView.findViewById(R.id.ivShare);
        // Both buttons lead away from this screen: share opens Main's share display, and config
        // opens the emergency contacts directory.
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        ivConfig = (ImageView) convertView.findViewById(R.id.ivConfig);
        ivConfig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                config();
            }
        });
    }

    private void getData() {
        // Publishes the host activity into a shared static context for the helper classes.
        CommonVariables.mContext = getActivity();
        // Precondition: the arguments must contain "Title", or the equals calls below throw a
        // NullPointerException.
        title = getArguments().getString("Title");
        // Home-location mode only hides the bottom bar and share button; the map and pin do the
        // rest.
        if (title.equals(getString(R.string.home_location))) {
            bottombar.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        } else if (title.equals(getString(R.string.recentAlertsMap))) {
            bottombar.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);

            llBottomBar.setVisibility(View.GONE);
            llBottomDetails.setVisibility(View.GONE);

            alertGroupKey = getArguments().getString(getString(R.string.Intent_alertGroupKey));
            alertGroupName = getArguments().getString(getString(R.string.Intent_alertGroupName));
            getAlertsForMap(CommonMethods.getLatitude(), CommonMethods.getLongitude(), true, 1000);
        } else {
            // Help mode: the number comes from "PhoneNo", and the label is fixed for "Help Me" or
            // is otherwise the title itself.
            strCall = getArguments().getString("PhoneNo");
            callnumber.setText(strCall);
            if (title.equals("Help Me")) {
                calltitle.setText("Call Emergency 000");
            } else {
                calltitle.setText(title);
            }

            btn_call.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog title is the visible label plus "?", and the number dialled is
                    // the one read from the arguments.
                    askToCall(calltitle.getText().toString() + "?", strCall);
                }
            });

            LinearLayout llShareConfig = (LinearLayout) convertView.findViewById(R.id.llShareConfig);
            // The share/config row appears only when the mode key is present and its value is not
            // the directory marker. A screen opened from the directory keeps the plain bottom bar.
            if (getArguments().containsKey(getString(R.string.bundle_helpme_or_directory))) {
                if (!getArguments().get(getString(R.string.bundle_helpme_or_directory)).equals(getString(R.string.bundle_directory))) {
                    llShareConfig.setVisibility(View.VISIBLE);
                    bottombar.setVisibility(View.GONE);

                    // The tip is guarded by a shared static flag that is set before showing, so it
                    // does not appear again while that flag stays set.
                    if (CommonVariables.note_your_location_message_shown == false) {
                        CommonVariables.note_your_location_message_shown = true;
                        Dialogs.showMessage(getContext(),"Tip", "You can configure your Emergency Contacts with the 'Config' section below.  These contacts will be automatically selected for you in emergency situations.", false);
                    }
                }
            }
        }

        setTitleText();

        // Main's toolbar widgets are static and shared, so this screen sets them for itself. Its
        // menu button pops the back stack instead of opening a menu.
        Main.Slide_Home_Logo.setVisibility(View.GONE);

        Main.menuButton.setImageResource(R.drawable.menu);
        Main.menuDoneButton.setVisibility(View.GONE);
        Main.menuDoneButton.setText("Config");

        Main.menuAddButton.setVisibility(View.INVISIBLE);

        Main.menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    void setTitleText() {
        // The displayed title comes from the bundle_title argument, which can differ from the
        // "Title" value used to pick the mode.
        Main.txtTitle.setText(getArguments().getString(getString(R.string.bundle_title)));
        // Shows "Location" instead when in "Help Me" mode and the flavor string resource equals
        // "northvale".
        if (title.equals("Help Me") && "northvale".equals(getString(R.string.flavor_ipswich))) {
            Main.txtTitle.setText("Location");
        }
    }

    void changeDisplayedAlerts(TextView tvSeekBar, int position) {
        // Maps slider positions 0 to 3 to labels, from oldest range to newest. Any other value
        // leaves the label unchanged. showAlertsOnMap filters on this exact label text, so the
        // strings must match.
        switch (position) {
            case 0:
                tvSeekBar.setText("Last month");
                break;
            case 1:
                tvSeekBar.setText("Last week");
                break;
            case 2:
                tvSeekBar.setText("Yesterday");
                break;
            case 3:
                tvSeekBar.setText("Today");
                break;
        }
        // Uses the camera centre, so the map must be ready. With a cached list this only redraws
        // the markers for the new range.
        getAlertsForMap(google_map.getCameraPosition().target.latitude, google_map.getCameraPosition().target.longitude, false, 1000);
    }

    void getAlertsForMap(double lat, double lon, final boolean goToClosestAlert, int amount) {
        try {
            // The loading row shows for both the cached and the network path; whichever path
            // finishes hides it.
            llLoadingAlerts.setVisibility(View.VISIBLE);
            if (alerts !=null && alerts.size() > 0) {
                showAlertsOnMap(goToClosestAlert);
            } else {
                //async get alerts.
                JSONObject json = new JSONObject();
                // Request body: session fields from CommonVariables, the group key, and the search
                // position. Long.valueOf throws NumberFormatException on a non-numeric key, which
                // the outer catch turns into a toast.
                json.put("authToken", CommonVariables.authToken);
                json.put("regoKey", Long.valueOf(CommonVariables.regoKey));
                json.put("installationId", CommonVariables.InstallationId);
                json.put("appId", Integer.valueOf("115"));
                json.put("alertGroupKey", Long.valueOf(alertGroupKey));
                // Requests rows 0 to amount. Every caller here passes 1000.
                json.put("startRow", 0);
                json.put("endRow", amount);
                json.put("positionLat", lat);
                json.put("positionLong", lon);

                Call call = CommonMethods.postAsync("https://alerts-service.example/exo/phoneapp4JSON.asmx/GetAlertsListWithDistances", json.toString());
                // OkHttp runs these callbacks off the main thread, which is why showAlertsOnMap
                // and showMessageAndGoBack post their work to the UI thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showMessageAndGoBack("Unable to retrieve alerts.");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();

                                // The payload is nested: the outer object's "d" field is itself a
                                // JSON string, which is parsed again to reach its "Alerts" array.
                                String dJsonString = new JSONObject(response.body().string()).getString("d");
                                String alertsString = new JSONObject(dJsonString).getString("Alerts");

                                Type listType = new TypeToken<List<b_Alert_List_Member>>() {
                                }.getType();
                                // Stored in the shared field, so later slider moves reuse this
                                // list without fetching.
                                alerts = gson.fromJson(alertsString, listType);

                                // A null list, an empty list and a non-empty list each lead to a
                                // different outcome; only a non-empty list is drawn.
                                if (alerts == null) {
                                    showMessageAndGoBack(getResources().getString(R.string.unable_to_connect_server));
                                } else if (alerts.size() == 0) {
                                    showMessageAndGoBack("No Alerts Found.");
                                } else {
                                    showAlertsOnMap(goToClosestAlert);
                                }
                            } else {
                                // An unsuccessful response's body is closed so OkHttp can release
                                // the connection.
                                response.body().close();
                                showMessageAndGoBack("Unable to retrieve alerts.");
                            }
                        } catch (Exception e) {
                            showMessageAndGoBack("Error retrieving alerts.");
                        }
                    }
                });
            }
        } catch (Exception e) {
            showMessageAndGoBack(getResources().getString(R.string.unable_to_connect_server));
        }
    }

    void showAlertsOnMap(final boolean goToClosestAlert) {
        // Runs on the UI thread because it is called from the network callback and touches both
        // the map and the views.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LatLng latlng;
                // Removes every marker, including the pin. Resetting currLocationMarker makes the
                // next setYouAreHere add a new pin instead of animating the removed one.
                google_map.clear();

                currLocationMarker = null;

                if (goToClosestAlert) {
                    // Requires CommonVariables.getLocation() to be non-null here. The pin is
                    // placed without zooming, since the camera moves at the end.
                    latlng = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
                    setYouAreHere(latlng, false);
                }

                llLoadingAlerts.setVisibility(View.GONE);
                llTimeSlider.setVisibility(View.VISIBLE);

                b_Alert_List_Member alert = new b_Alert_List_Member();

                int alertsShown = 0;
                String tense = "are";
                // Defaults used for "Today". The other ranges change them to past tense and a
                // wider zoom: 9 for yesterday, 8 for last week, 7 for last month.
                int zoom = 10;

                // Sorts oldest first and publishes the sorted list, so the positions that
                // alert_clicked passes on refer to this order.
                sortAlertsByTime();

                CommonVariables.alert_List_Sorted = alerts;

                for (b_Alert_List_Member alertLatest : alerts) {
                    // Matching is done on the relative-time phrase, not on the timestamp itself.
                    // For example, under "Last week" an alert reading "3 days ago" is drawn, but
                    // one reading "yesterday" is drawn only under "Yesterday".
                    String timeago = CommonMethods.getTimeago(alertLatest.getDateSentUTC(), "yyyy-MM-dd'T'HH:mm:ss");

                    if (tvSeekBar.getText().toString().equals("Last month")) {
                        tense = "were";
                        zoom = 7;
                        if (timeago.equals("about a month ago") || timeago.equals("1 month ago")||
                                timeago.equals("1 months ago") || timeago.equals("2 months ago")) {
                            addMarkerToMap(alertLatest);
                            alertsShown = alertsShown + 1;
                        }
                    }

                    else if (tvSeekBar.getText().toString().equals("Last week")) {
                        tense = "were";
                        zoom = 8;
                        if (timeago.equals("2 days ago") || timeago.equals("3 days ago") ||
                                timeago.equals("4 days ago") || timeago.equals("5 days ago") ||
                                timeago.equals("6 days ago") || timeago.equals("7 days ago")) {
                            addMarkerToMap(alertLatest);
                            alertsShown = alertsShown + 1;
                        }
                    }

                    else if (tvSeekBar.getText().toString().equals("Yesterday")) {
                        tense = "were";
                        zoom = 9;
                        if (timeago.equals("yesterday") || timeago.equals("1 day ago") ||
                                timeago.equals("1 days ago")) {
                            addMarkerToMap(alertLatest);
                            alertsShown = alertsShown + 1;
                        }
                    }

                    else if (tvSeekBar.getText().toString().equals("Today")) {
                        // "Today" matches by substring, so "5 minutes ago" and "3 hours ago" both
                        // count.
                        if (timeago.equals("just now") || timeago.equals("one minute ago") ||
                                timeago.contains("minutes ago") || timeago.equals("about an hour ago")
                                || timeago.contains("hours ago")) {
                            addMarkerToMap(alertLatest);
                            alertsShown = alertsShown + 1;
                        }
                    }
                }

                Toast toast;
                // For example, three matches under "Last week" give "There were 3 alerts in this
                // location last week".
                if (alertsShown == 0) {
                    toast = Toast.makeText(getContext(), "There " + tense + " no alerts in this location " + tvSeekBar.getText().toString().toLowerCase(), Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(getContext(), "There " + tense + " " + alertsShown + " alerts in this location " + tvSeekBar.getText().toString().toLowerCase(), Toast.LENGTH_SHORT);
                }
                // Shows the toast near the top of the screen, 220 pixels down.
                toast.setGravity(Gravity.TOP,0,220);
                toast.show();

                // Centres on the stored device location at the zoom chosen for the active range.
                if (goToClosestAlert) {
                    LatLng myLocation = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
                    google_map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, zoom));
                }

                // Replaces any share info-window adapter with the alert one, so tapping a marker
                // now opens alert details.
                showAlertInfoWindow();
            }
        });
    }

    void addMarkerToMap(b_Alert_List_Member alert) {
        // Coordinates arrive as strings and must parse as decimals, or Double.valueOf throws
        // NumberFormatException.
        String lat = alert.getDistinationLat();
        String lon = alert.getDistinationLong();

        LatLng new_latlng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));

        BitmapDrawable bitmapdraw = (BitmapDrawable) this.getActivity().getResources().getDrawable(R.drawable.alerticon);
        // The alert icon is scaled to 80 by 125 pixels, the same size as the pin icon.
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 80, 125, false);

        Gson gson = new Gson();
        // The whole alert is stored in the snippet as JSON, so the info window and the tap handler
        // can rebuild it from the marker alone.
        String alertJson = gson.toJson(alert);

        MarkerOptions mo = new MarkerOptions();
        mo.position(new_latlng);
        mo.title(alert.getSubject());
        mo.snippet(alertJson);

        mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
        google_map.addMarker(mo);
    }

    private void sortAlertsByTime() {
        Collections.sort(alerts,new Comparator<b_Alert_List_Member>() {
            @Override
            public int compare(b_Alert_List_Member p1, b_Alert_List_Member p2) {
                // Orders by the parsed send time, earliest first. A time string Joda cannot parse
                // throws and aborts the sort.
                return Integer.valueOf(DateTime.parse(p1.getDateSentUTC()).compareTo(DateTime.parse(p2.getDateSentUTC())));
            }
        });
    }

    private void showMessageAndGoBack(final String message) {
        try {
            // Hides the loading row and shows the message as a toast on the UI thread; it does not
            // pop the back stack. If the fragment is detached, getActivity() is null and the
            // exception is logged instead.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llLoadingAlerts.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.i("HelpMeScreen", e.getMessage().toString());
        }
    }

    private void share() {
        Main.displayShare(getActivity(), getFragmentManager());
    }

    private void config() {
        // Opens the emergency contacts directory with the title "Emergency Contacts", through
        // Main.changeFragment.
        data = new Bundle();
        data.putString("ClassName", "EmergencyDirectory");
        data.putString(getString(R.string.bundle_title), "Emergency Contacts");
        Main.changeFragment(new EmergencyDirectory(), data, getActivity().getSupportFragmentManager(), true);
    }

    public void locationChanged() {
        // Called from outside on location updates. It does nothing once the user has pinned a
        // point by long press.
        if (userLongPressed) return;

        // show location pin and address
        LatLng latLng = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
        setYouAreHere(latLng, true);
    }

    public com.google.android.gms.maps.model.LatLng getCameraLocation() {
        // Requires onMapReady to have run, since google_map is null before that.
        return google_map.getCameraPosition().target;
    }

    public void setDefaultLocationAndZoomForMap() {
        float zoom = defaultZoom;
        LatLng latlng;

        // use the current location if one is known, otherwise the build's start position
        if (CommonVariables.getLocation() != null && CommonVariables.getLocation().getLatitude() != 0 && CommonVariables.getLocation().getLongitude() != 0) {
            latlng = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
        } else {
            latlng = new LatLng(BuildConfig.start_latitude, BuildConfig.start_longitude);
        }

        if (latlng != null) {
            // Animates to the default zoom. setYouAreHere is then called with zoomToLocation true
            // and starts a second animation to zoom 15 on the same point.
            google_map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom));
            setYouAreHere(latlng, true);
        }
    }

    private void setYouAreHere(LatLng new_latlng, boolean zoomToLocation) {
        // Points with a zero latitude or longitude are ignored, so a fix exactly on the equator or
        // prime meridian is not shown.
        if (new_latlng != null && new_latlng.latitude!=0 && new_latlng.longitude!=0) {
            final Location location = new Location("yourprovidername");
            location.setLatitude(new_latlng.latitude);
            location.setLongitude(new_latlng.longitude);
            // Writes the point back to the shared location, which locationChanged and
            // showAlertsOnMap read later.
            CommonVariables.setLocation(location);

            // format the position as a string
            String lat, lang, lastdate = "", address;
            // Six decimals, using the default locale, so 153.02345678 becomes "153.023457".
            lat = String.format("%.6f", new_latlng.latitude);
            lang = String.format("%.6f", new_latlng.longitude);

            long yourmilliseconds = System.currentTimeMillis();
            // 12-hour clock with an AM/PM marker, taken from the current device time.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
            Date resultdate = new Date(yourmilliseconds);
            lastdate = "Last updated: " + sdf.format(resultdate);

            // get the address

            address = CommonMethods.getAddresssByLatLong(getActivity(), new_latlng.latitude, new_latlng.longitude);
            // Multi-line geocoder addresses are flattened to one line. An empty result hides the
            // address row.
            address = address.replace("\n", " ");

            bottom_address.setText(address);

            if (address.isEmpty()) {
                bottom_address.setVisibility(View.GONE);
            } else {
                bottom_address.setVisibility(View.VISIBLE);
            }

            bottom_latitute.setText(lat);
            bottom_longtitude.setText(lang);
            bottom_lastupdated.setText(lastdate);
            // The last-updated row is hidden when the flavor string resource equals "northvale".
            if (lastdate.trim().isEmpty() || "northvale".equals(getString(R.string.flavor_melbwater))) {
                bottom_lastupdated.setVisibility(View.GONE);
            } else {
                bottom_lastupdated.setVisibility(View.VISIBLE);
            }

            // Persists the point, address and timestamp as strings so they outlast this screen.
            PreferenceConfigration.setStartLocationLat("" + new_latlng.latitude, getActivity());
            PreferenceConfigration.setStartLocationLong("" + new_latlng.longitude, getActivity());
            PreferenceConfigration.setStartLocationAddress("" + address, getActivity());
            PreferenceConfigration.setLocationLastUpdated("" + lastdate, getActivity());

            llLocationDescription.setVisibility(View.VISIBLE);

            // Only home-location mode shows the share bubble over the pin.
            if (title.equals(getString(R.string.home_location))) {
                showShareInfoWindow(address);
            }

            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.mapicon);
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            Bitmap smallMarker = Bitmap.createScaledBitmap(b, 80, 125, false);

            com.google.android.gms.maps.model.MarkerOptions mo = new com.google.android.gms.maps.model.MarkerOptions();
            mo.position(new_latlng);
            mo.title("You Are Here");
            mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));

            // Zooms to street level, 15, after a long press or when the caller asks for it.
            if (thisIsALongPress || zoomToLocation) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new_latlng, 15);
                google_map.animateCamera(cameraUpdate);
            }

            // The first call adds the marker and opens its info window. Later calls only animate
            // the existing marker over 1500 ms, so the options built above are used only when
            // adding.
            if (currLocationMarker == null) {
                currLocationMarker = google_map.addMarker(mo);
                currLocationMarker.showInfoWindow();
            }
            else {
                animateMarker(currLocationMarker, new_latlng, 1500); // second parameter you can pass your new lat lng
            }
            thisIsALongPress = false;
        }
    }

    void showShareInfoWindow(final String address) {
        // Every marker uses this bubble, built from a layout, and it shows the address captured
        // when this method was called. Each home-mode setYouAreHere call installs it again with
        // the latest address.
        google_map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                ContextThemeWrapper cw = new ContextThemeWrapper( getActivity().getApplicationContext(), R.style.Transparent);
                LayoutInflater inflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.location_address_dialog, null);

                TextView txtAddress = (TextView)layout.findViewById(R.id.addresstxt);
                if (CommonMethods.stringNotNullOrEmpty(address)) {
                    txtAddress.setText(address);
                }
                return layout;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Tapping the bubble opens the same share display as the share button.
        google_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Main.displayShare(getActivity(), getFragmentManager());
            }
        });
    }

    void showAlertInfoWindow() {
        // The alert is rebuilt from the marker's JSON snippet. The pin has no snippet, so Gson
        // returns null, the heading keeps its layout default, and the time line is hidden.
        google_map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                ContextThemeWrapper cw = new ContextThemeWrapper( getActivity().getApplicationContext(), R.style.Transparent);
                LayoutInflater inflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.alert_info_window, null);

                TextView headingtxt = (TextView) layout.findViewById(R.id.headingtxt);
                TextView timeagotext = (TextView) layout.findViewById(R.id.timeagotext);

                Gson gson = new Gson();
                String alertJson = marker.getSnippet();
                b_Alert_List_Member alert = gson.fromJson(alertJson, b_Alert_List_Member.class);
                if (alert != null) {
                    String time = alert.getDateSentUTC();
                    if (time != null) {
                        String timeago = CommonMethods.getTimeago(time, "yyyy-MM-dd'T'HH:mm:ss");
                        timeagotext.setText(timeago);
                    } else {
                        // With no send time, the bubble shows the slider's range label instead.
                        timeagotext.setText(tvSeekBar.getText().toString());
                    }
                    headingtxt.setText(marker.getTitle());
                }
                if (marker.getTitle().equals("You Are Here")) {
                    timeagotext.setVisibility(View.GONE);
                } else {
                    timeagotext.setVisibility(View.VISIBLE);
                }

                return layout;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        // Tapping an alert bubble opens that alert's details.
        google_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                alert_clicked(marker);
            }
        });
    }

    public void alert_clicked(Marker marker) {
        Gson gson = new Gson();
        b_Alert_List_Member alert = gson.fromJson(marker.getSnippet(), b_Alert_List_Member.class);

        mFragment = new AlertDescription();
        data = new Bundle();

        int position = -1;
        int i = 0;

        // Finds the tapped alert's index in the sorted list by alert key; with duplicate keys the
        // last match wins.
        if (alerts != null) for (b_Alert_List_Member this_alert : alerts) {
            if (alert != null && this_alert.getAlertKey().equals(alert.getAlertKey())) position = i;
            i++;
        }

        // The index, the group name from this screen's arguments and the tapped alert's key are
        // passed on. Tapping the pin, or any alert not in the list, gives "No Alert Info" instead.
        if (position >= 0) {
            data.putInt(getResources().getString(R.string.Intent_alertObject), position);
            data.putString(getResources().getString(R.string.Intent_alertGroupName), getArguments().getString(getResources().getString(R.string.Intent_alertGroupName)));
            data.putString(getResources().getString(R.string.Intent_alertGroupKey), alert.getAlertKey());
            Main.changeFragment(mFragment, data, getFragmentManager(), true);
        } else {
            Toast.makeText(getContext(), "No Alert Info", Toast.LENGTH_SHORT).show();
        }
    }

    private void animateMarker(final Marker marker, final LatLng toPosition,
                               final float duration) {
        LatLngInterpolator mLatLngInterpolator;
        // Moves the marker along a spherical interpolation from its current position to the
        // target. On SDK 11 and above the first branch runs, below 11 the second, which rounds the
        // duration to whole milliseconds.
        mLatLngInterpolator = new LatLngInterpolator.Spherical();
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            MarkerAnimation.animateMarkerToGB(marker, toPosition, mLatLngInterpolator, duration);
        } else if (android.os.Build.VERSION.SDK_INT <= 11) {
            MarkerAnimation.animateMarkerToHC(marker, toPosition, mLatLngInterpolator, Math.round(duration));
        } else if (android.os.Build.VERSION.SDK_INT >= 14) {
            MarkerAnimation.animateMarkerToICS(marker, toPosition, mLatLngInterpolator, Math.round(duration));
        }
    }

    private void askToCall(String strName, final String strNumber) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(strName);

        // "Ok" opens the dialer and "Cancel" does nothing; AlertDialog dismisses itself after
        // either button.
        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. The number is dialled as given.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strNumber));
                startActivity(intent);
            }
        });

        alert.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {}
        });

        alert.show();
    }
}
