/*
 * Lets the user add, edit or delete one watch zone by moving a map under a fixed marker and
 * sending the result to a web service. onCreateView runs setupMap, which asks for the map
 * asynchronously, and createView, which reads the arguments, wires the header and form controls,
 * and picks a start point from the edited model or from GPS. Whenever the camera settles, its
 * centre fills the lat/long fields and is reverse-geocoded into the shared address string fields,
 * which the checks, dialogs and request body all read. Saving runs checkLocation,
 * checkWatchZoneExists, askUserToSaveWatchZone, addWatchZone and then callBackHttpRequest, and
 * deleting runs its own dialog and request into the same callback. onMapReady relies on createView
 * having already set myNationalLocation and _MarkerOptions.
 */
package com.au.solvevex.fragments.watchzones;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.AlertDialogManager;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GPSTracker;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.maps.MapStateListener;
import com.au.solvevex.helpers.maps.TouchableMapFragment;
import com.au.solvevex.helpers.models.WatchZoneListModel;
import com.au.solvevex.helpers.utils.HttpRequestUtility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for HTTP replies from HttpRequestUtility, for Google API connection
 * failures and for the map-ready callback.
 */
public class AddWatchZone extends Fragment implements HttpRequestUtility.HttpRequestResponseListener, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    /**
     * Kept across onCreateView calls so that returning to this fragment reuses the inflated layout
     * instead of inflating it again.
     */
    View mConvertView;
    LinearLayout llLoading;
    /**
     * Static, so every instance shares the last map fragment found, and it is passed to
     * MapStateListener in onMapReady.
     */
    static TouchableMapFragment mapFragment;
    GoogleMap googleMap;

    SharedPreferences pref;
    WatchZoneListModel model;

    /**
     * Built with the pin icon in createView and positioned in onMapReady, so it must be set before
     * the map callback arrives.
     */
    MarkerOptions _MarkerOptions;

    AlertDialogManager mAlertDialogManager;

    /**
     * The pin added in onMapReady, which stays null until then, and moved to the camera centre
     * each time the map settles.
     */
    Marker m = null;
    /**
     * Stays 0 for a new zone and takes the model's key when editing, and is sent as
     * regoLocationKey in the save request.
     */
    long regoLocationKey = 0;

    /**
     * Starts true, and any text change in either lat/long field sets it false, including setText
     * calls made by code. Nothing in the shown code sets it back to true.
     */
    boolean ADDRESS_LAST_EDITED = true;

    /**
     * Start point for the camera and the first marker position, taken from the model in edit mode
     * or from GPS in add mode.
     */
    LatLng myNationalLocation;

    EditText etWatchZoneLat;
    EditText etWatchZoneLong;
    Spinner spLocationType;
    List<String> categories;

    /**
     * Address parts from the last reverse geocode, reset to "" before each lookup and never null.
     */
    String streetNumber = "", streetName = "", suburb = "", state = "", postalCode = "", country = "";
    /**
     * Existing zones passed in the arguments, used to filter spinner choices and to find duplicate
     * street addresses.
     */
    ArrayList<WatchZoneListModel> watchZoneListModel;

    @SuppressWarnings("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // A reused view may still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        if (mConvertView != null) {
            ViewGroup parent = (ViewGroup) mConvertView.getParent();
            if (parent != null)
                parent.removeView(mConvertView);
        } else {
            mConvertView = inflater.inflate(R.layout.add_watch_zone, container, false);
        }
        // Both run on every onCreateView, including when the view is reused, so listeners and
        // header state are set again each time.
        setupMap();
        createView();

        return mConvertView;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Configures the map, centres it on the start point, adds the pin, and attaches a listener
     * that keeps the pin and fields on the camera centre.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // setMyLocationEnabled throws SecurityException without location permission, and catching
        // it lets the camera and marker setup below still run.
        try {
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setAllGesturesEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.setMyLocationEnabled(true);
        }catch (SecurityException se){}
        // Zoom level 14 around the start point, the same centre that createView wrote into the
        // fields.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myNationalLocation, 14));
        m = googleMap.addMarker(_MarkerOptions.position(myNationalLocation));
        // Built only for its side effects and not stored: a touch shows the loading panel, and a
        // settle moves the pin, writes the fields, geocodes the centre and hides the panel.
        new MapStateListener(googleMap, mapFragment, getActivity()) {
            @Override
            public void onMapTouched() {
                llLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMapReleased() {
            }

            @Override
            public void onMapUnsettled() {
            }

            @Override
            public void onMapSettled() {
                m.setPosition(new LatLng(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude));
                // These setText calls fire the text watchers, so after any settle
                // ADDRESS_LAST_EDITED is false.
                etWatchZoneLat.setText("" + googleMap.getCameraPosition().target.latitude);
                etWatchZoneLong.setText("" + googleMap.getCameraPosition().target.longitude);
                // Keeps the address fields in step with the settled centre, so the save dialog
                // shows the place under the pin.
                populateAddressFromLatLng(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude);
                llLoading.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Removes the map and place-autocomplete child fragments, each in its own try so that a
     * failure on the first does not skip the second. Exceptions are only logged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            Fragment fragment = (getChildFragmentManager().findFragmentById(R.id.watchzonemap));
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        } catch (Exception e){
            Log.i("TAG", e.getMessage().toString());
        }

        try {
            Fragment fragment = (getChildFragmentManager().findFragmentById(R.id.place_autocomplete_fragment));
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        } catch (Exception e){
            Log.i("TAG", e.getMessage().toString());
        }
    }

    /**
     * Sets up the form. It runs inside one try, so an exception at any step skips every step after
     * it and is only logged.
     */
    void createView() {
        try{
            // Reads the edited zone ("watchzoneitem") and the list of existing zones
            // ("watchzonelist"), and both stay null without arguments.
            if (getArguments() != null) {
                model = (WatchZoneListModel) getArguments().getSerializable("watchzoneitem");
                // setupSpinner below reads model and watchZoneListModel, so they must be read
                // before it is called.
                watchZoneListModel = (ArrayList<WatchZoneListModel>) getArguments().getSerializable("watchzonelist");
            }

            llLoading = (LinearLayout) mConvertView.findViewById(R.id.llLoading);

            Button btnSaveWatchZone = (Button) mConvertView.findViewById(R.id.btnSaveWatchZone);
            Button btnDeleteWatchZone = (Button) mConvertView.findViewById(R.id.btnDeleteWatchZone);
            mAlertDialogManager = new AlertDialogManager();

            // Header controls are static fields on Main, shared with other screens. The back
            // button hides the keyboard and pops the back stack.
            Main.menuAddButton.setVisibility(View.INVISIBLE);
            Main.menuButton.setImageResource(R.drawable.back_button);
            Main.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethods.hideKeyboard(getActivity(), v);
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
            Main.Slide_Home_Logo.setVisibility(View.GONE);
            // Hidden, yet given the same network-checked save action as btnSaveWatchZone.
            Main.menuDoneButton.setVisibility(View.INVISIBLE);
            Main.menuDoneButton.setText("Save");

            Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethods.hideKeyboard(getActivity(), v);
                    // A save is attempted only with network reachability, and otherwise the
                    // no_internet message is shown.
                    if (Validation.checkNetworkRechability(getActivity()))
                        checkLocation();
                    else
                        Main.displayMessageAlert(getActivity(), getResources().getString(R.string.no_internet), false);
                }
            });

            spLocationType = (Spinner) mConvertView.findViewById(R.id.spLocationType);
            setupSpinner();

            etWatchZoneLat = (EditText) mConvertView.findViewById(R.id.etWatchZoneLat);
            // Any edit to the latitude marks the coordinates as newer than the address, and
            // checkLocation then geocodes the typed values again.
            etWatchZoneLat.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {
                    ADDRESS_LAST_EDITED = false;
                }
            });

            etWatchZoneLong = (EditText) mConvertView.findViewById(R.id.etWatchZoneLong);
            etWatchZoneLong.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {
                    ADDRESS_LAST_EDITED = false;
                }
            });

            pref = getActivity().getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);

            // Edit mode when an item was passed, and add mode otherwise.
            if (model != null) {

                if ("logan".equals(getString(R.string.flavor_melbwater))) {
                    // In edit mode setupSpinner puts only the model's name in the list, or only
                    // "Home" when the zone list is null or empty, so this selects index 0 when the
                    // names match.
                    spLocationType.setSelection(categories.indexOf(model.getName()));
                }

                Main.txtTitle.setText("Edit Watch Zone");
                etWatchZoneLat.setText("" + model.getLatitude());
                etWatchZoneLong.setText("" + model.getLongitude());
                // Reusing the model's key makes a save send this zone's key instead of 0.
                regoLocationKey = model.getRegolocationKey();
                myNationalLocation = new LatLng(model.getLatitude(), model.getLongitude());

                _MarkerOptions = new MarkerOptions();
                _MarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin));

                btnDeleteWatchZone.setVisibility(View.VISIBLE);
                // A zone named "Home" cannot be deleted from this screen.
                if (!model.getName().isEmpty() && model.getName().equals("Home")) {
                    btnDeleteWatchZone.setVisibility(View.GONE);
                }
            } else {
                Main.txtTitle.setText("Add Watch Zone");

                // Add mode starts at the GPS position. If it yields 0.0, the fields read "0.0" and
                // checkLatLngExists rejects them on save.
                GPSTracker gps = new GPSTracker(getActivity());
                etWatchZoneLat.setText("" + gps.getLatitude());
                etWatchZoneLong.setText("" + gps.getLongitude());
                myNationalLocation = new LatLng(gps.getLatitude(), gps.getLongitude());

                _MarkerOptions = new MarkerOptions();
                _MarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin));

                btnDeleteWatchZone.setVisibility(View.GONE);
            }

            btnSaveWatchZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Validation.checkNetworkRechability(getActivity()))
                        checkLocation();
                    else
                        Main.displayMessageAlert(getActivity(), getResources().getString(R.string.no_internet), false);
                }
            });

            btnDeleteWatchZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model != null)
                        askUserToDeleteWatchZone();
                }
            });


            // Geocodes the starting coordinates so the address fields are filled even if the map
            // never settles. Double.valueOf throws on non-numeric text, and the outer catch
            // absorbs it.
            populateAddressFromLatLng(Double.valueOf(etWatchZoneLat.getText().toString()), Double.valueOf(etWatchZoneLong.getText().toString()));

        } catch (Exception e) {
            Log.i("TAG", e.getMessage().toString());
        }
    }

    /**
     * Finds the child TouchableMapFragment in the layout, and getMapAsync later calls onMapReady
     * on this fragment.
     */
    void setupMap() {
        mapFragment = (TouchableMapFragment) getChildFragmentManager().findFragmentById(R.id.watchzonemap);
        mapFragment.getMapAsync(this);
    }

    /**
     * Fills the zone-type spinner only when the flavor resource equals "logan", and otherwise
     * hides it so that selectedLocationType returns "".
     */
    void setupSpinner() {
        if ("logan".equals(getString(R.string.flavor_melbwater))) {
            spLocationType.setVisibility(View.VISIBLE);
            categories = new ArrayList<String>();
            // Editing keeps the zone's own name as the only choice, so its type cannot be changed
            // here.
            if (model != null) {
                if (watchZoneListModel != null && watchZoneListModel.size() != 0)
                    categories.add(model.getName());
                else
                    categories.add("Home");

            } else {
                // Before any zone has been saved in this process only "Home" is offered, and after
                // that Work, School and Other are offered.
                if (!CommonVariables.mw_watchzone_added)
                    categories.add("Home");
                else
                {
                    categories.add("Work");
                    categories.add("School");
                    categories.add("Other");
                }

                // Drops names already used. For example, with the flag true and existing zones
                // Home and Work, the choices become School and Other, and if all are used the list
                // is empty.
                if (watchZoneListModel != null) {
                    for (WatchZoneListModel wz : watchZoneListModel) {
                        if (categories.contains(wz.getName()))
                            categories.remove(wz.getName());
                    }
                }
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spLocationType.setAdapter(dataAdapter);
        }
        else
        {
            spLocationType.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the current location and then checks for duplicates. When the fields changed since
     * the last geocode and hold usable values, the typed coordinates are geocoded again first, so
     * the address matches them.
     */
    void checkLocation() {
        if (!ADDRESS_LAST_EDITED && checkLatLngExists())
            populateAddressFromLatLng(Double.valueOf(etWatchZoneLat.getText().toString()), Double.valueOf(etWatchZoneLong.getText().toString()));
        // The address is checked before the coordinates, so a failed geocode reports "Address Not
        // Found" even when the lat/long are also unusable.
        if (checkAddressExists()) {
            if (checkLatLngExists()) {

                checkWatchZoneExists();

            } else {
                Main.displayMessageAlert(getActivity(), "Please enter a valid Lat/Lng", false);
            }
        } else {
            Main.displayMessageAlert(getActivity(), "Address Not Found\n\nPlease enter the full street address for your " + selectedLocationType() + " Watch Zone.", false);
        }
    }

    /**
     * Blocks saving when another zone with a different name has the same street text. A zone of
     * the same name is skipped, so re-saving an edited zone at its own address passes.
     */
    void checkWatchZoneExists() {
        String watchZoneName = selectedLocationType();
        boolean addressExists = false;
        if (watchZoneListModel != null) {
            for (WatchZoneListModel wz : watchZoneListModel) {
                // Another watch zone already uses this street address
                if (!wz.getName().equals(watchZoneName) && wz.getStreet().equals(streetNumber + " " + streetName)) {
                    addressExists = true;
                    break;
                }
            }
        }

        if (addressExists)
            Main.displayMessageAlert(getActivity(), "You already have a Watch Zone with this address.  Please enter a different address for this Watch Zone.", false);
        else
            askUserToSaveWatchZone(regoLocationKey, watchZoneName);
    }

    /**
     * Returns "" when there is no selection, such as when the spinner is hidden or its list is
     * empty.
     */
    private String selectedLocationType() {
        Object item = spLocationType.getSelectedItem();
        return item == null ? "" : item.toString();
    }

    /**
     * The street number may be empty, but street name, suburb, state, postcode and country must
     * all be non-empty.
     */
    boolean checkAddressExists() {
        boolean z = false;
        if (!streetName.isEmpty() && !suburb.isEmpty() && !state.isEmpty() && !postalCode.isEmpty() && !country.isEmpty()) {
            Log.i("TAG", "Street Number: " + streetNumber + "\nStreet Name: " + streetName + "\nSuburb: " + suburb + "\nState: " + state + "\nPost Code: " + postalCode + "\nCountry: " + country);
            z = true;
        }
        return z;
    }

    /**
     * A plain text comparison, so only "" and the exact text "0.0", which is what ""+0.0 produces,
     * fail for either field.
     */
    boolean checkLatLngExists() {
        return (!etWatchZoneLat.getText().toString().equals("0.0") && !etWatchZoneLat.getText().toString().isEmpty() && !etWatchZoneLong.getText().toString().equals("0.0") && !etWatchZoneLong.getText().toString().isEmpty());
    }

    /**
     * Shows a full-screen, non-cancelable confirmation built from the initial_notification layout
     * with its remind-me row hidden. Pressing Save closes it and sends the request.
     */
    void askUserToSaveWatchZone(final long regoLocationKey, final String locationName) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.initial_notification);
        dialog.setCancelable(false);

        TextView txtInitialNotificationText = (TextView) dialog.findViewById(R.id.txtInitialNotificationText);
        String message = "Save " + streetNumber + " " + streetName + ", " + suburb + " as your " + selectedLocationType() + " Watch Zone?";
        // Collapses the double space left by an empty part. "Save " + "" + " " + "Smith St" gives
        // "Save  Smith St", which becomes "Save Smith St", and an empty type collapses the same
        // way.
        message = message.replace("  ", " ");
        txtInitialNotificationText.setText(message);

        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        Button next = (Button) dialog.findViewById(R.id.next);
        LinearLayout llRemindMeLater = (LinearLayout) dialog.findViewById(R.id.llRemindMeLater);

        cancel.setText("Cancel");
        next.setText("Save");
        llRemindMeLater.setVisibility(View.GONE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addWatchZone(regoLocationKey, locationName);
            }
        });

        dialog.show();
    }

    /**
     * The same confirmation layout as the save dialog, but its action button sends the delete
     * request.
     */
    void askUserToDeleteWatchZone() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.initial_notification);
        dialog.setCancelable(false);

        TextView txtInitialNotificationText = (TextView) dialog.findViewById(R.id.txtInitialNotificationText);
        String message = "Delete " + streetNumber + " " + streetName + ", " + suburb + " as your " + selectedLocationType() + " Watch Zone?";
        message = message.replace("  ", " ");
        txtInitialNotificationText.setText(message);

        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        Button next = (Button) dialog.findViewById(R.id.next);
        LinearLayout llRemindMeLater = (LinearLayout) dialog.findViewById(R.id.llRemindMeLater);

        cancel.setText("Cancel");
        next.setText("Delete");
        llRemindMeLater.setVisibility(View.GONE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteWatchZone();
            }
        });

        dialog.show();
    }

    /**
     * Reverse-geocodes one point into the address fields, asking the Geocoder for at most one
     * result.
     */
    void populateAddressFromLatLng(double lat, double lon) {
        streetNumber = streetName = suburb = state = postalCode = country = "";
        try {
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
            // Only the first result is used. Every field is cleared first, so an empty list or a
            // geocoder exception leaves them all empty. Null parts become "" so the isEmpty checks in
            // checkAddressExists work.
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            // Each part that the first result lacks is stored as "" instead of null.
            if (addresses.get(0).getSubThoroughfare() == null) streetNumber = "";
            else streetNumber = addresses.get(0).getSubThoroughfare();

            if (addresses.get(0).getThoroughfare() == null) streetName = "";
            else streetName = addresses.get(0).getThoroughfare();

            if (addresses.get(0).getLocality() == null) suburb = "";
            else suburb = addresses.get(0).getLocality();

            if (addresses.get(0).getAdminArea() == null) state = "";
            else state = addresses.get(0).getAdminArea();

            if (addresses.get(0).getCountryName() == null) country = "";
            else country = addresses.get(0).getCountryName();

            if (addresses.get(0).getPostalCode() == null) postalCode = "";
            else postalCode = addresses.get(0).getPostalCode();
        } catch (Exception e) {

        }
    }

    /**
     * Replaces a full Australian state name in state with its abbreviation and leaves any other
     * value unchanged. Running it twice is harmless because no abbreviation matches a case.
     */
    void changeStateToAbbreviation() {
        switch (state) {
            case "Victoria":
                state = "VIC";
                break;
            case "Queensland":
                state = "QLD";
                break;
            case "New South Wales":
                state = "NSW";
                break;
            case "Tasmania":
                state = "TAS";
                break;
            case "Western Australia":
                state = "WA";
                break;
            case "South Australia":
                state = "SA";
                break;
            case "Northern Territory":
                state = "NT";
                break;
            case "Australian Capital Territory":
                state = "ACT";
                break;
        }
    }

    /**
     * Builds the JSON body from the session values, address fields and formatted coordinates and
     * starts the request with code 201. Any exception while building or starting it shows the
     * no_internet message.
     */
    void addWatchZone(long regoLocationKey, String locationName) {

        final HashMap<String, String> parameters = new HashMap<String, String>();
        final JSONObject jsonObject = new JSONObject();
        try {
            // Changes the shared state field itself, so it holds the abbreviation until the next
            // geocode resets it.
            changeStateToAbbreviation();

            // Forces six decimals. -37.8136 becomes "-37.813600", and 0.5 becomes ".500000"
            // because the '#' integer digit is optional.
            DecimalFormat df = new DecimalFormat("#.000000");
            String lat = df.format(Double.parseDouble(etWatchZoneLat.getText().toString().trim()));
            String lng = df.format(Double.parseDouble(etWatchZoneLong.getText().toString().trim()));

            jsonObject.put("authToken", CommonVariables.authToken);
            // regoKey is stored as text and parsed here, and a non-numeric value throws into the
            // catch below.
            jsonObject.put("regoKey", Long.parseLong(CommonVariables.regoKey));
            jsonObject.put("installationId", CommonVariables.InstallationId);
            jsonObject.put("appId", "115");
            jsonObject.put("country", country);
            jsonObject.put("stateAbbreviation", state);
            jsonObject.put("postCode", postalCode);
            jsonObject.put("suburb", suburb);
            jsonObject.put("streetName", streetName);
            jsonObject.put("streetNumber", streetNumber);
            jsonObject.put("positionLat", lat);
            jsonObject.put("positionLong", lng);
            jsonObject.put("regoLocationKey", regoLocationKey);

            // The "logan" flavor uses AddUpdateLocation2 and adds name, locationNameKey and
            // radiusInMeters when a type is selected, while other flavors use AddUpdateLocation.
            if ("logan".equals(getString(R.string.flavor_melbwater))) {
                if (!locationName.isEmpty()) {
                    jsonObject.put("name", locationName);
                    jsonObject.put("locationNameKey", "0");
                    jsonObject.put("radiusInMeters", "0");
                }
                Log.i("TAG", "AddUpdateLocation2: " + jsonObject.toString());
                // Request code 201 comes back to callBackHttpRequest, which uses it to pick the
                // saved message.
                new HttpRequestUtility(parameters, jsonObject.toString(), "https://alerts.example/exo/phoneapp4JSON.asmx/AddUpdateLocation2", 2, 201, getActivity(), AddWatchZone.this, false).execute(new String[]{""});
            } else {
                new HttpRequestUtility(parameters, jsonObject.toString(), "https://alerts.example/exo/phoneapp4JSON.asmx/AddUpdateLocation", 2, 201, getActivity(), AddWatchZone.this, false).execute(new String[]{""});
            }

        } catch (Exception e) {
            Main.displayMessageAlert(getActivity(), getResources().getString(R.string.no_internet), false);
        }
    }

    /**
     * Sends the remove request for the edited zone with request code 114. It needs model, which
     * the delete button handler checks before this path is reached.
     */
    void deleteWatchZone() {
        final HashMap<String, String> parameters = new HashMap<String, String>();
        final JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("authToken", CommonVariables.authToken);
            jsonObject.put("regoKey", Long.parseLong(CommonVariables.regoKey));
            jsonObject.put("installationId", CommonVariables.InstallationId);
            jsonObject.put("appId", "115");
            jsonObject.put("regoLocationKey", model.getRegolocationKey());

        } catch (Exception e) {
        }
        // Sent after the try block, so the request goes out even if putting a value into the body
        // failed.
        new HttpRequestUtility(parameters, jsonObject.toString(), "https://alerts.example/exo/phoneapp4JSON.asmx/RemoveLocation", 2, 114, getActivity(), AddWatchZone.this, false).execute(new String[]{""});
    }

    /**
     * Handles both save and delete replies. The body holds a "d" string that is itself JSON with
     * IsSuccess, for example {"d":"{\"IsSuccess\":true}"}.
     */
    @Override
    public void callBackHttpRequest(String response, int response_code) {
        if (response != null && response.length() > 0) {

            try {
                Log.i("TAG", "Response: " + response);
                JSONObject jsonObject = new JSONObject(response);
                String strResponse = jsonObject.getString("d");
                JSONObject jsonObjectResponse = new JSONObject(strResponse);
                if (jsonObjectResponse.getBoolean("IsSuccess")) {

                    // Set before the activity check, so a later add screen offers Work, School and
                    // Other even if this screen was left before the reply arrived.
                    CommonVariables.mw_watchzone_added = true;

                    // The screen may have been left before the reply came: nothing to show or close.
                    if (getActivity() == null)
                        return;

                    // 201 is the save code from addWatchZone and 114 the delete code from
                    // deleteWatchZone.
                    if (response_code == 201) {
                        Main.displayMessageAlert(getActivity(), "Watch Zone Saved\n\nWe will alert you with weather events that occur in your Watch Zone areas.", false);
                    }
                    if (response_code == 114) {
                        Main.displayMessageAlert(getActivity(), "Watch Zone removed.", false);
                    }
                    // After success the screen closes back to the previous fragment.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                else if (getActivity() != null)
                    Main.displayMessageAlert(getActivity(), "There was an error saving your " + selectedLocationType() + " Watch Zone. Please check your internet connection and try again.", false);
            } catch (JSONException e) {
                // A body that is not the expected nested JSON gets the same error message as a
                // reply with IsSuccess false.
                if (getActivity() != null)
                    Main.displayMessageAlert(getActivity(), "There was an error saving your " + selectedLocationType() + " Watch Zone. Please check your internet connection and try again.", false);
            }
        } else if (getActivity() != null)
            Main.displayMessageAlert(getActivity(), getResources().getString(R.string.unable_to_connect_server), false);
    }
}
