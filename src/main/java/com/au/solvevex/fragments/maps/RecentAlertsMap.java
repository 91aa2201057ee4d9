/*
 * Shows a Google map with one "You Are Here" marker for a help-me or home-location screen, with
 * call, share and config actions around it. onCreateView inflates the layout, and createViews
 * binds the widgets and asks the nested map fragment for the map asynchronously. onResume reads
 * the Title, PhoneNo and mode arguments to decide which bars are shown. Once onMapReady stores the
 * map, the default position, map long presses and locationChanged all go through setYouAreHere.
 * setYouAreHere saves the point to CommonVariables and preferences, fills the address panel, and
 * places or slides the marker. After a long press, locationChanged stops following the device
 * location.
 */
package com.au.solvevex.fragments.maps;

import android.Manifest;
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
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.au.solvevex.BuildConfig;
import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.directory.EmergencyDirectory;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.dialog.Dialogs;
import com.au.solvevex.helpers.markers.LatLngInterpolator;
import com.au.solvevex.helpers.markers.MarkerAnimation;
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

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class RecentAlertsMap extends Fragment implements
        GoogleMap.OnCameraChangeListener, OnMapReadyCallback {

    // Kept across onCreateView calls so an earlier view can be detached from its old parent before
    // a fresh one is inflated.
    View convertView = null;
    Activity activity;
    LinearLayout bottombar;


    LinearLayout llLocationDescription;
    TextView bottom_address, bottom_latitute,
            bottom_longtitude, bottom_lastupdated;
    ImageView btn_call;
    TextView calltitle, callnumber;
    // Static, so it holds the map fragment found by whichever instance last ran createViews.
    public static SupportMapFragment mapFragment;
    // Null until onMapReady runs; moveCamera, getCameraLocation, setDefaultLocationAndZoomForMap
    // and setYouAreHere all dereference it, so they must not run before the map is ready.
    GoogleMap google_map;

    Fragment mFragment = null;
    Bundle data;
    SharedPreferences preferences;
    // The single marker for the current point; it is created on the first setYouAreHere call and
    // afterwards animated instead of being added again.
    Marker currLocationMarker;
    CameraPosition cameraPosition;
    String messageToPostTwitter;

    boolean first_time_getting_location = true;
    // Zoom for the initial camera move; a long press zooms in closer, to 15.
    float defaultZoom = 12f;
    String strCall = "";
    // Empty until onResume reads the Title argument; while it is empty, setYouAreHere treats the
    // screen as not being the home-location screen.
    String title = "";
    // Set on a long press and never cleared in this class, so once the user picks a point by hand,
    // locationChanged no longer moves the marker.
    boolean userLongPressed = false;
    // One-shot flag: set by a long press, read by setYouAreHere to choose the closer zoom, then
    // cleared at the end of that call.
    boolean thisIsALongPress = false;
    ImageView ivShare, ivConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Detaches any earlier view from its parent before a new one is inflated below.
        if (convertView != null) {
            ViewGroup parent = (ViewGroup) convertView.getParent();
            if (parent != null)
                parent.removeView(convertView);
        }
        try {
            convertView = inflater.inflate(R.layout.help_me_screen, container,
                    false);
        } catch (Exception e) {
        }

        // createViews finds every widget through convertView, so it must run after the inflation
        // above.
        createViews();

        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();


        // Keeps the soft keyboard hidden whenever the screen starts.
        this.getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        CommonMethods.updateAnalytics("HelpMeScreen", "onStart", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        CommonMethods.updateAnalytics("HelpMeScreen", "onStop", "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes the current activity as the shared context that helper classes read.
        CommonVariables.mContext = getActivity();

        // Requires arguments carrying a Title; the equals call below fails if the Title is
        // missing.
        title = getArguments().getString("Title");

        // Home-location mode hides the call bar and the share icon; any other title gets a working
        // call button.
        if (title.equals(getString(R.string.home_location))) {
            bottombar.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
        } else {
            strCall = getArguments().getString("PhoneNo");
            callnumber.setText(strCall);
            // The "Help Me" title gets a fixed emergency label; any other title, such as "Police",
            // is shown as the call label as it is.
            if (title.equals("Help Me")) {
                calltitle.setText("Call Emergency 000");
            } else {
                calltitle.setText(title);
            }
            btn_call.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // For the Help Me screen the dialog title becomes "Call Emergency 000?", and
                    // the number comes from the PhoneNo argument.
                    askToCall("" + calltitle.getText().toString() + "?",
                            strCall);

                }
            });

            LinearLayout llShareConfig = (LinearLayout) convertView.findViewById(R.id.llShareConfig);

            // When the mode argument is present and is not the directory value, the screen shows
            // the share/config row instead of the call bar; if the key is absent, the call bar
            // stays visible.
            if (getArguments().containsKey(getString(R.string.bundle_helpme_or_directory))) {
                if (!getArguments().get(getString(R.string.bundle_helpme_or_directory)).equals(getString(R.string.bundle_directory))) {
                    llShareConfig.setVisibility(View.VISIBLE);
                    bottombar.setVisibility(View.GONE);

                    // Shared flag, so the tip is shown only once while the flag stays set, not on
                    // every resume.
                    if (!CommonVariables.note_your_location_message_shown) {
                        CommonVariables.note_your_location_message_shown = true;

                        Dialogs.showMessage(getContext(), "Tip",
                                "You can configure your Emergency Contacts with the 'Config' section below.  These contacts will be automatically selected for you in emergency situations.",
                                false);
                    }
                }
            }
        }

        // Restyles the header widgets owned by Main for this screen.
        Main.txtTitle.setText(getArguments().getString("Title"));
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuButton.setImageResource(R.drawable.menu);
        Main.menuDoneButton.setVisibility(View.GONE);

        // The label is set even though the button is hidden on the line above.
        Main.menuDoneButton.setText("Config");

        Main.menuAddButton.setVisibility(View.INVISIBLE);

        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu button acts as a back button here, popping this fragment off the back
                // stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    // Required by OnCameraChangeListener; camera moves need no handling here.
    @Override
    public void onCameraChange(CameraPosition cp) {
    }

    @Override
    public void onMapReady(GoogleMap map) {
        google_map = map;
        google_map.getUiSettings().setMyLocationButtonEnabled(true);
        google_map.setTrafficEnabled(true);
        google_map.setBuildingsEnabled(true);
        google_map.setIndoorEnabled(true);
        google_map.setOnCameraChangeListener(this);
        // A long press pins the marker to the pressed point and marks the move as user-chosen.
        google_map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                userLongPressed = true;
                thisIsALongPress = true;
                setYouAreHere(latLng);
            }
        });

        // The my-location layer needs the fine or coarse location permission, and enabling it
        // without either permission throws a SecurityException.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            google_map.setMyLocationEnabled(true);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            google_map.setMyLocationEnabled(true);
        }

        // Runs after google_map is stored, because it animates the camera and places the first
        // marker.
        setDefaultLocationAndZoomForMap();

        // The saved map-type preference picks the tiles; a null or unrecognised value leaves the
        // map's default type.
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

        // The map lives inside this fragment's layout, so it is looked up through the child
        // fragment manager; if it is not found, onMapReady is never called and google_map stays
        // null.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.helpme_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        // Opens the "pref" preferences file in private mode (0).
        preferences = getActivity().getSharedPreferences("pref", 0);
        this.getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // google map layouts
        bottombar = (LinearLayout) convertView.findViewById(R.id.bottombar);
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
        // Share and config icons hand off to share() and config().
        ivShare.setOnClickListener(new View.OnClickListener() {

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

    private void share() {

        // Delegates to Main, which shows the share options using this fragment's manager.
        Main.displayShare(getActivity(), getFragmentManager());
    }

    private void config() {

        // Builds the arguments EmergencyDirectory expects, titled "Emergency Contacts", and passes
        // true to changeFragment.
        data = new Bundle();
        data.putString("ClassName", "EmergencyDirectory");
        data.putString(getString(R.string.bundle_title), "Emergency Contacts");
        Main.changeFragment(new EmergencyDirectory(), data, getActivity().getSupportFragmentManager(), true);
    }


    // Reads CommonVariables.getLocation(), which must be non-null here; setYouAreHere then writes
    // the same point back to it.
    public void locationChanged() {
        if (!userLongPressed) {
            LatLng latLng = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
            setYouAreHere(latLng);
        }
    }

    public void moveCamera(LatLng new_latlng) {
        // Always zooms to 12, independent of defaultZoom.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new_latlng).zoom(12f).build();
        google_map.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

    public LatLng getCameraLocation() {
        // The coordinate at the centre of the current camera view.
        return google_map.getCameraPosition().target;
    }

    public void setDefaultLocationAndZoomForMap() {
        LatLng latlng = null;
        // A latitude or longitude of exactly 0 counts as no fix, so the BuildConfig start
        // coordinates are used instead.
        if (CommonVariables.getLocation() != null && CommonVariables.getLocation().getLatitude() != 0 && CommonVariables.getLocation().getLongitude() != 0) {
            latlng = new LatLng(CommonVariables.getLocation().getLatitude(), CommonVariables.getLocation().getLongitude());
        } else {
            latlng = new LatLng(BuildConfig.start_latitude, BuildConfig.start_longitude);
        }
        if (latlng != null) {
            // Moves the camera to the chosen point at defaultZoom, then places the marker there.
            google_map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, defaultZoom));
            setYouAreHere(latlng);
        }
    }

    private void setYouAreHere(LatLng new_latlng) {
        // Any point with a zero coordinate is ignored, so (0, 151.2) changes nothing: no saved
        // location, no text and no marker.
        if (new_latlng != null && new_latlng.latitude != 0 && new_latlng.longitude != 0) {

            // Only latitude and longitude are set; the provider string is just a label.
            Location location = new Location("yourprovidername");
            location.setLatitude(new_latlng.latitude);
            location.setLongitude(new_latlng.longitude);

            CommonVariables.setLocation(location);

            // Six decimal places, so -33.8688 is shown as "-33.868800".
            String lat = String.format("%.6f", new_latlng.latitude);
            String lang = String.format("%.6f", new_latlng.longitude);

            long yourmilliseconds = System.currentTimeMillis();
            // The pattern gives day, short month name, a comma, the year, then 12-hour time with
            // an AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM,yyyy hh:mm a");
            Date resultdate = new Date(yourmilliseconds);
            String lastdate = "Last updated: " + sdf.format(resultdate);


            // The address lookup result must be non-null; newlines are joined with spaces so it
            // fits the single address row, and an empty result hides that row.
            String fullAddress = CommonMethods.getAddresssByLatLong(getActivity(), new_latlng.latitude, new_latlng.longitude);
            final String address = fullAddress.replace("\n", " ");

            bottom_address.setText(address);
            if (address.isEmpty()) {
                bottom_address.setVisibility(View.GONE);
            } else {
                bottom_address.setVisibility(View.VISIBLE);
            }
            bottom_latitute.setText(lat);
            bottom_longtitude.setText(lang);
            bottom_lastupdated.setText(lastdate);

            // The timestamp row is hidden when the flavor_melbwater string resource equals
            // "logan"; otherwise it is shown.
            if (lastdate.trim().isEmpty() || "logan".equals(getString(R.string.flavor_melbwater))) {
                bottom_lastupdated.setVisibility(View.GONE);
            } else {
                bottom_lastupdated.setVisibility(View.VISIBLE);
            }

            // Saves the point, address and timestamp as strings so they persist beyond this
            // screen.
            PreferenceConfigration.setStartLocationLat(new_latlng.latitude + "", getActivity());
            PreferenceConfigration.setStartLocationLong(new_latlng.longitude + "", getActivity());
            PreferenceConfigration.setStartLocationAddress(address + "", getActivity());
            PreferenceConfigration.setLocationLastUpdated(lastdate + "", getActivity());

            llLocationDescription.setVisibility(View.VISIBLE);

            // On the home-location screen, the marker's info window shows the address, and tapping
            // it opens share; the adapter is replaced on every call so it captures the latest
            // address.
            if (title.equals(getString(R.string.home_location))) {
                google_map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker marker) {

                        // Inflates through a theme wrapper using the Transparent style, which
                        // styles the info window layout.
                        ContextThemeWrapper cw = new ContextThemeWrapper(getActivity().getApplicationContext(), R.style.Transparent);
                        LayoutInflater layoutInflater = (LayoutInflater) cw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        View layout = layoutInflater.inflate(R.layout.location_address_dialog, null);
                        TextView txtAddress = (TextView) layout.findViewById(R.id.addresstxt);

                        // An empty address leaves the layout's own default text in place.
                        if (CommonMethods.stringNotNullOrEmpty(address)) {
                            txtAddress.setText(address);
                        }
                        return layout;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        // Returning null here is fine because getInfoWindow already supplies the
                        // whole window.
                        return null;
                    }
                });

                google_map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick(Marker marker) {

                        Main.displayShare(getActivity(), getFragmentManager());
                    }
                });

            }

            // The marker icon is scaled to 80 by 125 pixels without filtering.
            Bitmap b = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.mapicon)).getBitmap();
            Bitmap smallMarker = Bitmap.createScaledBitmap(b, 80, 125, false);

            final MarkerOptions mo = new MarkerOptions();
            mo.position(new_latlng);
            mo.title("You Are Here");
            mo.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));

            // A long press zooms to 15 on the pressed point before the marker is placed or moved.
            if (thisIsALongPress) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new_latlng, 15f);
                google_map.animateCamera(cameraUpdate);
            }
            // move camera and track
            if (currLocationMarker == null) {
                moveCamera(new_latlng);
                currLocationMarker = google_map.addMarker(mo);
                currLocationMarker.showInfoWindow();
            } else {
                animateMarker(currLocationMarker, new_latlng, 1500f);
            }

            // Cleared here, so only the call triggered by the long press uses the closer zoom.
            thisIsALongPress = false;
        }

    }


    private void animateMarker(Marker marker, LatLng latlng, float duration) {
        LatLngInterpolator mLatLngInterpolator = new LatLngInterpolator.Spherical();
        // The first branch covers API 11 and above, and the second covers API levels below that;
        // the 1500f duration goes to the first as a float and is rounded to an int for the others.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            MarkerAnimation.animateMarkerToGB(marker, latlng, mLatLngInterpolator, duration);
        } else if (android.os.Build.VERSION.SDK_INT <= 11) {
            MarkerAnimation.animateMarkerToHC(marker, latlng, mLatLngInterpolator, Math.round(duration));
        } else if (android.os.Build.VERSION.SDK_INT >= 14) {
            MarkerAnimation.animateMarkerToICS(marker, latlng, mLatLngInterpolator, Math.round(duration));
        }
    }

    // The button labelled "Ok" opens the dialer with "tel:+" plus the number, so "000" becomes
    // "tel:+000"; ACTION_DIAL only prefills the dialer and does not place the call.
    private void askToCall(String strName, final String strNumber) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(strName);
        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:+" + strNumber));
                startActivity(intent);
            }
        });

        // "Cancel" just dismisses the dialog.
        alert.setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // nothing
                    }
                });

        alert.show();
    }
}
