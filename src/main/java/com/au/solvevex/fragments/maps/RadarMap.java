/*
 * Shows an animated weather-radar loop as ground overlays on a Google map inside a fragment. Once
 * the map is ready and reports a first location, the visible bounds and zoom go to
 * RadarMapImagesAsynTask. Its callback groups the returned image models by timestamp and decodes
 * each image file from app storage into overlay options. It then starts a Handler runnable that
 * steps through every minute between the first and last timestamps. Each step updates the time
 * label and, for minutes that have images, adds or refreshes one overlay per radar code. onStop
 * cancels the download and stops the loop.
 */
package com.au.solvevex.fragments.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.CompatibilityUtil;
import com.au.solvevex.helpers.common.RadarMapImagesAsynTask;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.helper.ScaleBar;
import com.au.solvevex.helpers.interfaces.RadarMapCallback;
import com.au.solvevex.helpers.models.RadarMapImagesModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Serves as its own map-ready, click and location listener, so onMapReady, onClick and
 * onMyLocationChange all act on the same fields.
 */
public class RadarMap extends Fragment implements OnMapReadyCallback, View.OnClickListener,
        GoogleMap.OnMyLocationChangeListener {

    private Button mSettingButton, mPlayPauseButton, mRefreshButton, mOneTwoEightKmButton, mTwoFiveSixKmButton,
            mNationalButton;
    private GoogleMap mMap;
    private View mView = null;
    private TextView mDateTimeRadarTextView;
    private Context mContext;
    private Handler mHandler;
    /**
     * Index into firtToLastImageDateList of the frame on screen; starting at -1 means the first
     * updateImages call moves it to 0.
     */
    private int mImageShowcount = -1;
    /**
     * True while the loop holds its last frame before restarting from the first.
     */
    private boolean mLastFrameHeld = false;
    /**
     * One list of overlay options per timestamp, paired by index with mShowImageSetImageArrayList
     * and mShowImageDateStringArrayList.
     */
    private ArrayList<ArrayList<GroundOverlayOptions>> mGroundOverlayOptions;
    private ArrayList<ArrayList<RadarMapImagesModel>> mShowImageSetImageArrayList;
    /**
     * mShowImageDateStringArrayList holds one entry per run of same-timestamp images;
     * mRadarCodeArrayList holds the radar code of each overlay in mGroundOverlays at the same
     * index.
     */
    private ArrayList<String> mShowImageDateStringArrayList, mRadarCodeArrayList;
    /**
     * Overlays actually on the map, at most one per radar code; they are reused from frame to
     * frame.
     */
    private ArrayList<GroundOverlay> mGroundOverlays;
    /**
     * Only the latest download task is kept, so a new request can cancel the one in flight.
     */
    private RadarMapImagesAsynTask mRadarMapImagesAsynTask;
    private Button btnWeather;
    /**
     * Static, so it outlives this instance; onCreateView removes an earlier one from the
     * activity's fragment manager, and onResume replaces it with the child map fragment.
     */
    public static SupportMapFragment mapFragment;
    private String northEastLang, northEastLat, southWestLang, southWestLat;
    private float currentZoom = -1;
    /**
     * Set by the first location callback, so only that callback starts a download on its own.
     */
    private boolean radar_images_loaded = false;
    /**
     * The national zoom offsets in initViews and onMapReady apply only when this is at least 2.
     */
    private float defaultZoom = -1;
    /**
     * Range sent with each download, "128" or "256", changed by the range buttons.
     */
    private String radarType = "128";
    private LatLng myNationalLocation = new LatLng(-25.274398, 133.775136);
    private float mNationalZoomLevel = 3.0f;
    private int zoomOnClickNationalButon;
    /**
     * Centre the range buttons zoom around; set by setDefaultLocationAndZoomForMap, or to the
     * national location by the national button.
     */
    private double latitudeForZoom, longitudeForZoom;
    private Location last_loc;
    /**
     * mRadarTimeFormat is 0 for local labels and 1 for UTC. mRadarPlayPause is 0 while frames
     * advance and 1 while they are frozen.
     */
    private int mRadarTimeFormat = 0, mRadarPlayPause = 0, mPosition;
    private String mDirPathString = "";
    private RotateAnimation mRotateanim;
    /**
     * isRatateAnimation is true while a download runs; updateImages then wraps to the first frame
     * without holding the last. isCameFromSettings marks a trip to the settings screen.
     */
    private boolean isRatateAnimation = false, isCameFromSettings;
    private LinearLayout mScaleContainer;
    private ScaleBar mScaleBar;
    /**
     * Every minute from the first to the last image timestamp, plus the same entries formatted as
     * local and UTC labels, all sharing one index.
     */
    private ArrayList<String> firtToLastImageDateList, firtToLastImageDateListLocal, firtToLastImageDateListUTC;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept when the view is recreated, so coming back from the back stack reuses the
        // inflated layout and skips initViews.
        if (mView == null) {
            if (mapFragment != null) {
                // Removes the map fragment left from an earlier instance before this layout adds
                // its own.
                getActivity().getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
            }
            Main.isRadarMapFragmentVisible = true;
            mView = inflater.inflate(R.layout.fragment_radar_map, container, false);
            // Views and listeners are set up only when Play services report SUCCESS; otherwise the
            // layout is returned with no handlers and the button fields stay null.
            switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())) {
                case ConnectionResult.SUCCESS:
                    initViews();
                    break;
            }
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only warns; the fragment still loads and the download is attempted anyway.
        if (!CommonMethods.isConnectingToInternet()) {
            Toast.makeText(getActivity(), "Internet connectivity is not available!", Toast.LENGTH_LONG).show();
        }
        CommonMethods.WackLockStart();
        // Needs a "Title" argument, so the fragment must be created with arguments.
        Main.txtTitle.setText(getArguments().getString("Title"));
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.menu);
        // Makes the shared menu button pop this fragment off the back stack.
        Main.menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        try {
            // "UTC" selects format 1 and any other value selects 0; if the call throws, the
            // previous format stays.
            if (PreferenceConfigration.getRadarTimes(getActivity()).equals("UTC")) {
                mRadarTimeFormat = 1;
            } else {
                mRadarTimeFormat = 0;
            }
        } catch (NullPointerException e) {
            Log.e("NullPointerException", "" + e);
        } catch (Exception e) {

        }

        // Runs before the map callback, so a change made in settings recentres the map through the
        // mMap from an earlier onMapReady, if there is one.
        isUserTriggerRadarSettings();
        // Asks for the map on every resume, so onMapReady reapplies location, zoom and map type
        // each time.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {
            // Can throw SecurityException without location permission; the outer catch then skips
            // the rest, and mMap stays as it was.
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            mMap = map;
            // The location listener starts the first download in onMyLocationChange.
            mMap.setOnMyLocationChangeListener(this); // waits for the location
            // These offsets are applied after the ones in initViews and replace them.
            if (defaultZoom >= 2.0f) {
                if (CompatibilityUtil.isTablet(getActivity())) {
                    mNationalZoomLevel = defaultZoom + 2.5f;
                } else {
                    mNationalZoomLevel = defaultZoom + 2.0f;
                }
            }
            // Must follow the assignment of mMap, since it animates the camera.
            setDefaultLocationAndZoomForMap();

            try {
                // A value matching none of the three names keeps the map's current type.
                if (PreferenceConfigration.getMapType(getActivity()).equals("Road Map")) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else if (PreferenceConfigration.getMapType(getActivity()).equals("Terrain")) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                } else if (PreferenceConfigration.getMapType(getActivity()).equals("Satellite")) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
            } catch (NullPointerException e) {
                Log.e("NullPointerException", "" + e);
            }

        } catch (SecurityException sec) {
            sec.printStackTrace();
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            last_loc = location;
        }

        // Only the first call starts a download; later fixes just update last_loc.
        // radar_images_loaded is not reset in this class, so later reloads come from the refresh
        // button.
        if (!radar_images_loaded) {
            reloadRadar();
            radar_images_loaded = true;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        CommonMethods.WackLockRelease();
        // Cancels the running download so its callback does not rebuild the loop after the
        // fragment stops.
        if (mRadarMapImagesAsynTask != null) {
            mRadarMapImagesAsynTask.cancel(true);
        }
        // mHandler is null until frames have been shown once; stopping the runnable and clearing
        // the timestamp and image lists resets the loop, and the next showImageRepeatInMap
        // rebuilds them.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mShowImageDateStringArrayList.clear();
            mShowImageSetImageArrayList.clear();
            mImageShowcount = -1;
        }
        Main.isRadarMapFragmentVisible = false;
        // Makes the next setDefaultLocationAndZoomForMap use the start location rather than the
        // jump-to-radar position.
        PreferenceConfigration.setIsCommingFromStartLocation(true, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The range buttons store radarType for the next reload and zoom the camera so the
            // radius fits; for example, 128000 m gives zoom 8 through setZoomByRadius. They do not
            // start a download.
            case R.id.button_one_two_eight_km:
                setButtonBackground(R.id.button_one_two_eight_km);
                radarType = "128";
                // Tags record the selected range; setDefaultLocationAndZoomForMap reads the 128 km
                // button's tag to pick the radius.
                mOneTwoEightKmButton.setTag(new String("selected"));
                mTwoFiveSixKmButton.setTag(new String("unselected"));
                mNationalButton.setTag(new String("unselected"));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitudeForZoom, longitudeForZoom),
                        setZoomByRadius(new LatLng(latitudeForZoom, longitudeForZoom), 128000)));
                break;
            case R.id.button_two_five_six_km:
                setButtonBackground(R.id.button_two_five_six_km);
                radarType = "256";
                mTwoFiveSixKmButton.setTag(new String("selected"));
                mOneTwoEightKmButton.setTag(new String("unselected"));
                mNationalButton.setTag(new String("unselected"));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitudeForZoom, longitudeForZoom),
                        setZoomByRadius(new LatLng(latitudeForZoom, longitudeForZoom), 256000)));
                break;
            case R.id.button_national_radar_loc:
                setButtonBackground(R.id.button_national_radar_loc);
                mNationalButton.setTag(new String("selected"));
                mOneTwoEightKmButton.setTag(new String("unselected"));
                mTwoFiveSixKmButton.setTag(new String("unselected"));
                // Moves the zoom centre to the national location, so a later range press zooms
                // around it instead of the previous station.
                latitudeForZoom = myNationalLocation.latitude;
                longitudeForZoom = myNationalLocation.longitude;
                zoomOnClickNationalButon = 1;
                mMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(myNationalLocation, mNationalZoomLevel));
                break;
            case R.id.button_play_pause_radar_loc:
                // Goes by the button label: "Play" sets 1, which stops frames advancing, and
                // switches the label to pause; any other label sets 0, which resumes advancing.
                if (mPlayPauseButton.getText().toString().equalsIgnoreCase("Play")) {
                    mRadarPlayPause = 1;
                    mPlayPauseButton.setText(R.string.pause);
                    mPlayPauseButton.setBackgroundResource(R.drawable.play_radar);
                } else {
                    mRadarPlayPause = 0;
                    mPlayPauseButton.setText(R.string.play);
                    mPlayPauseButton.setBackgroundResource(R.drawable.pause_radar);
                }
                break;
            case R.id.button_reload_radar_loc:
                // Downloads again for whatever region and zoom are visible now.
                reloadRadar();
                break;
            case R.id.button_settings_radar_loc:
                Main.changeFragment(new RadarSetting(), null, getActivity()
                        .getSupportFragmentManager(), true);
                // Lets the next onResume check whether the settings screen asked for a recentre.
                isCameFromSettings = true;
                break;
        }
    }

    /**
     * Recentres only after the settings screen was opened from here and the doAnything preference
     * is set, then clears that preference; the flag is reset either way, so this acts once per
     * visit.
     */
    public void isUserTriggerRadarSettings() {
        if (isCameFromSettings) {
            if (PreferenceConfigration.isDoAnything(getActivity())) {
                setDefaultLocationAndZoomForMap();
                PreferenceConfigration.setDoAnything(false, getActivity());
            }
            isCameFromSettings = false;
        }
    }

    /**
     * Picks the stored coordinates, animates the camera to them, and sets the range buttons' zoom
     * centre. "-1" in either value means no position is stored.
     */
    public void setDefaultLocationAndZoomForMap() {
        try {
            //getting the lat and lon for the map
            String lat, lon;
            // The preference chooses between the start location and the jump-to-radar position;
            // onStop sets it back to the start location.
            if (PreferenceConfigration.isCommingFromStartLocation(getActivity())) { //comming from settings
                lat = PreferenceConfigration.getStartLocationLat(getActivity());
                lon = PreferenceConfigration.getStartLocationLong(getActivity());
            } else { //comming from set location option
                lat = PreferenceConfigration.getJumpToRadarLat(getActivity());
                lon = PreferenceConfigration.getJumpToRadarLong(getActivity());
            }

            //checking if radar location is set or not
            if (lat != null && lon != null && !lat.equals("-1") && !lon.equals("-1")) {
                //no radar station set
                if (myNationalLocation.latitude == Double.parseDouble(lat)
                        && myNationalLocation.longitude == Double.parseDouble(lon)) {
                    // Only exact equality with the national coordinates picks the national zoom
                    // level instead of a radius.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)),
                            mNationalZoomLevel));
                } else { // if particular radar station set
                    // Any other stored position zooms to fit 128 km if that button is tagged
                    // selected, otherwise 256 km.
                    if (mOneTwoEightKmButton.getTag().equals("selected")) {
                        mMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(
                                        new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)),
                                        setZoomByRadius(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 128000)));
                    } else {
                        mMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(
                                        new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)),
                                        setZoomByRadius(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 256000)));
                    }
                }


            } else { // radar station is not available
                // Fallback when no usable coordinates are stored; lat and lon are replaced too, so
                // the zoom centre below follows this point.
                LatLng latLng = new LatLng(-27.471011, 153.023449);
                lat = "-27.471011";
                lon = "" + latLng.longitude;

                if (mOneTwoEightKmButton.getTag().equals("selected")) {
                    mMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(
                                    new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)),
                                    setZoomByRadius(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 128000)));
                } else {
                    mMap.animateCamera(CameraUpdateFactory
                            .newLatLngZoom(
                                    new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)),
                                    setZoomByRadius(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), 256000)));
                }
            }

            // Holds on both branches, so the zoom centre matches the camera target. Any exception
            // above, such as a null mMap or unparsable text, skips this and leaves the previous
            // centre.
            if (lat != null && lon != null && !lat.equals("-1") && !lon.equals("-1")) {
                latitudeForZoom = Double.parseDouble(lat);
                longitudeForZoom = Double.parseDouble(lon);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Binds the views, creates the shared lists, and sets the starting state: 128 km selected,
     * label "play", frames advancing, overlays visible. Exceptions are swallowed, so a missing
     * view leaves later fields unset.
     */
    private void initViews() {
        try {
            mContext = getActivity();
            // Folder in app storage where the download task's image files are read from by name.
            mDirPathString = mContext.getFilesDir().getAbsolutePath() + CommonVariables.RADAR_IMAGES_PATH;
            mGroundOverlays = new ArrayList<GroundOverlay>();
            mRadarCodeArrayList = new ArrayList<String>();
            mOneTwoEightKmButton = (Button) mView.findViewById(R.id.button_one_two_eight_km);
            mTwoFiveSixKmButton = (Button) mView.findViewById(R.id.button_two_five_six_km);
            mNationalButton = (Button) mView.findViewById(R.id.button_national_radar_loc);
            mPlayPauseButton = (Button) mView.findViewById(R.id.button_play_pause_radar_loc);
            mRefreshButton = (Button) mView.findViewById(R.id.button_reload_radar_loc);
            mSettingButton = (Button) mView.findViewById(R.id.button_settings_radar_loc);
            mDateTimeRadarTextView = (TextView) mView.findViewById(R.id.textView_date_time_radar);
            mScaleContainer = (LinearLayout) mView.findViewById(R.id.linear_layout_scale);
            btnWeather = (Button) mView.findViewById(R.id.btnCheckRadarLoc);
            // "checked" means overlays are shown; updateImages reads this tag as well.
            btnWeather.setTag("checked");
            firtToLastImageDateList = new ArrayList<String>();
            firtToLastImageDateListLocal = new ArrayList<String>();
            firtToLastImageDateListUTC = new ArrayList<String>();
            mShowImageDateStringArrayList = new ArrayList<String>();
            mShowImageSetImageArrayList = new ArrayList<ArrayList<RadarMapImagesModel>>();
            mGroundOverlayOptions = new ArrayList<ArrayList<GroundOverlayOptions>>();
            // 128 km starts selected, matching the initial radarType of "128".
            mNationalButton.setTag(new String("unselected"));
            mOneTwoEightKmButton.setTag(new String("selected"));
            mTwoFiveSixKmButton.setTag(new String("unselected"));
            mOneTwoEightKmButton.setOnClickListener(this);
            mTwoFiveSixKmButton.setOnClickListener(this);
            mNationalButton.setOnClickListener(this);
            mPlayPauseButton.setOnClickListener(this);
            mRefreshButton.setOnClickListener(this);
            mSettingButton.setOnClickListener(this);
            mPlayPauseButton.setText(R.string.play);
            mRadarPlayPause = 0;
            // The empty string is passed straight through to the helper.
            CommonMethods.dialogLocationServicesChecksApp(getActivity(), "");
            // Only takes effect when defaultZoom is at least 2; onMapReady later applies its own
            // offsets.
            if (defaultZoom >= 2.0f) {
                if (CompatibilityUtil.isTablet(getActivity())) {
                    mNationalZoomLevel = defaultZoom + 2.3f;
                } else {
                    mNationalZoomLevel = defaultZoom + 1.6f;
                }
            }

            // Hides or shows only the overlays already on the map. While unchecked, updateImages
            // adds and updates none, so radar codes first reached then appear only after it is
            // checked again.
            btnWeather.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (btnWeather.getTag().equals("checked")) {
                        btnWeather.setTag("unchecked");
                        btnWeather.setBackgroundResource(R.drawable.grey_radar);
                        for (int i = 0; i < mGroundOverlays.size(); i++) {
                            mGroundOverlays.get(i).setVisible(false);
                        }
                    } else {
                        btnWeather.setTag("checked");
                        btnWeather.setBackgroundResource(R.drawable.green_radar);
                        for (int i = 0; i < mGroundOverlays.size(); i++) {
                            mGroundOverlays.get(i).setVisible(true);
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Starts a download for the given bounds, zoom and range, with a loading label and a spinning
     * refresh button. The callback turns the models into timestamp groups and hands them to
     * showImageRepeatInMap.
     */
    public void imageDownloadingTask(String minLat, String maxLat,
                                     String minLon, String maxLon, String zoom, String appID, String radarType, boolean forMobile) {
        mDateTimeRadarTextView.setText(getResources().getString(R.string.loading_radar));
        // Keeps a single download at a time by cancelling the previous task.
        if (mRadarMapImagesAsynTask != null) {
            mRadarMapImagesAsynTask.cancel(true);
        }
        // The flag and the spinner stay on until the callback runs.
        isRatateAnimation = true;
        startRefreshAnimation();
        mRadarMapImagesAsynTask = new RadarMapImagesAsynTask(new RadarMapCallback() {

            @Override
            public void onTaskDone(String result, ArrayList<RadarMapImagesModel> listRadarMapImagesModels) {
                mRefreshButton.setAnimation(null);
                isRatateAnimation = false;
                try {
                    // An empty result leaves the current loop running unchanged.
                    if (listRadarMapImagesModels.size() > 0) {
                        ArrayList<String> mDateStringArrayList = new ArrayList<String>();
                        ArrayList<ArrayList<RadarMapImagesModel>> mSetImageArrayList = new ArrayList<ArrayList<RadarMapImagesModel>>();
                        //getting the image date set
                        RadarMapImagesModel radarModel;
                        String imageDateString;
                        // Groups only adjacent models with equal dates. For example, dates A, A, B
                        // give groups [A, A] and [B]; a date that comes back after a different one
                        // starts a new group with the same date string.
                        for (int i = 0; i < listRadarMapImagesModels.size(); i++) {
                            radarModel = listRadarMapImagesModels.get(i);
                            imageDateString = radarModel.getImageDate();
                            ArrayList<RadarMapImagesModel> mSingleArrayList = new ArrayList<RadarMapImagesModel>();
                            mDateStringArrayList.add(imageDateString);
                            for (int j = i; j < listRadarMapImagesModels.size(); j++) {
                                RadarMapImagesModel innerradarModel = listRadarMapImagesModels.get(j);
                                if (imageDateString.equals(innerradarModel.getImageDate())) {
                                    mSingleArrayList.add(innerradarModel);
                                    // Moves i to the last model of the run, so the outer i++
                                    // starts the next run.
                                    i = j;
                                } else {
                                    break;
                                }
                            }
                            mSetImageArrayList.add(mSingleArrayList);
                        }
                        showImageRepeatInMap(mDateStringArrayList, mSetImageArrayList);
                    }
                } catch (NullPointerException e) {

                } catch (Exception e) {

                } finally {
                    // Clears the loading label on every outcome, including caught exceptions.
                    mDateTimeRadarTextView.setText("");
                }
            }
        }, minLat, maxLat, minLon, maxLon, zoom, appID, radarType, forMobile, getActivity());

        // Runs on the shared thread pool rather than the serial executor.
        mRadarMapImagesAsynTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

    }

    /**
     * Replaces the loop's data with a new download: it decodes every image into overlay options,
     * builds the per-minute timeline and its labels, clears the map, and starts the runnable.
     * Models whose image fails to load are dropped so the lists stay paired.
     */
    public void showImageRepeatInMap(ArrayList<String> mDateStringArrayList,
                                     ArrayList<ArrayList<RadarMapImagesModel>> mSetImageArrayList) {
        // mHandler is non-null only after an earlier call, so this reset runs on later downloads;
        // on the first call the lists are still empty from initViews.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            mShowImageDateStringArrayList.clear();
            mShowImageSetImageArrayList.clear();
            mGroundOverlayOptions.clear();
            firtToLastImageDateList.clear();
            firtToLastImageDateListLocal.clear();
            firtToLastImageDateListUTC.clear();
            mGroundOverlays.clear();
            mRadarCodeArrayList.clear();
            mImageShowcount = -1;
        }
        mShowImageDateStringArrayList.addAll(mDateStringArrayList);
        mShowImageSetImageArrayList.addAll(mSetImageArrayList);
        // Builds one list of overlay options per timestamp, in the same order as
        // mShowImageSetImageArrayList. An image that fails to load is skipped and logged, and its
        // model is removed so both lists stay paired by index.
        for (int i = 0; i < mShowImageSetImageArrayList.size(); i++) {
            ArrayList<RadarMapImagesModel> radarMapImagesModelsArrayList = mShowImageSetImageArrayList.get(i);
            ArrayList<GroundOverlayOptions> arrayListGroundOverlayOptions = new ArrayList<GroundOverlayOptions>();
            for (int j = 0; j < radarMapImagesModelsArrayList.size(); j++) {
                RadarMapImagesModel radarImagesModel = radarMapImagesModelsArrayList.get(j);
                // Parsing happens outside the try, so a malformed coordinate ends this method and
                // is caught in onTaskDone; the old runnable is already removed by then, so no loop
                // runs.
                double top_left_long = Double.parseDouble(radarImagesModel.getOverlayTLlon());
                double top_left_lati = Double.parseDouble(radarImagesModel.getOverlayTLlat());
                double bottom_right_long = Double.parseDouble(radarImagesModel.getOverlayBRlon());
                double bottom_right_lati = Double.parseDouble(radarImagesModel.getOverlayBRlat());
                try {
                    File f = new File(mDirPathString, radarImagesModel.getFn());
                    FileInputStream fis = new FileInputStream(f);
                    Bitmap bimap;
                    try {
                        bimap = BitmapFactory.decodeStream(fis);
                    } finally {
                        fis.close();
                    }
                    // LatLngBounds takes the south-west corner (bottom latitude, left longitude),
                    // then the north-east corner (top latitude, right longitude).
                    LatLngBounds newarkBounds = new LatLngBounds(new LatLng(
                            bottom_right_lati, top_left_long), new LatLng(
                            top_left_lati, bottom_right_long));
                    GroundOverlayOptions newarkMap = new GroundOverlayOptions()
                            .image(BitmapDescriptorFactory.fromBitmap(bimap))
                            .positionFromBounds(newarkBounds);
                    // The options keep the bitmap until the map adds the overlay, on every pass of
                    // the animation, so it is not recycled here.
                    arrayListGroundOverlayOptions.add(newarkMap);
                } catch (NullPointerException e) {
                    Log.e("EWNHD", "" + e);
                } catch (FileNotFoundException e) {
                    Log.e("EWNHD", "" + e);
                } catch (OutOfMemoryError e) {
                    Log.e("EWNHD", "" + e);
                } catch (Exception e) {
                    Log.e("EWNHD", "" + e);
                }
                // A failed image leaves the options list one short of j + 1. For example, if j = 1
                // fails, the size stays 1, so model 1 is removed and j steps back, and the model
                // that moved into index 1 is tried next.
                if (arrayListGroundOverlayOptions.size() <= j) {
                    radarMapImagesModelsArrayList.remove(j);
                    j--;
                }
            }
            // Added even when empty, so each timestamp keeps its index in mGroundOverlayOptions.
            mGroundOverlayOptions.add(arrayListGroundOverlayOptions);
        }
        // Builds the per-minute timeline from the first and last timestamps; both label lists are
        // derived from it entry by entry.
        firtToLastImageDateList = getFirtToLastDateList(mShowImageDateStringArrayList);
        firtToLastImageDateListLocal = CommonMethods.getconvertIntoRadarDateTimeFormatLocalList(firtToLastImageDateList);
        firtToLastImageDateListUTC = CommonMethods.getconvertIntoRadarDateTimeFormatUTCList(firtToLastImageDateList);
        // Removes the previous overlays. mGroundOverlays was already
        // emptied, so overlays are recreated on the first pass and the indexes stay aligned.
        mMap.clear();
        // A new Handler on the calling thread's looper; the first frame is posted at once.
        mHandler = new Handler();
        mHandler.postDelayed(runnable, 0);
    }

    /**
     * Reposts itself every UPDATE_TIME_RADAR_MAP whether or not frames advance, or after
     * SLEEP_TIME_RADAR_MAP while the last frame is held. While paused (1) it only reschedules.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            switch (mRadarPlayPause) {
                case 0:
                    try {
                        // A NullPointerException inside a frame is ignored, and the loop keeps
                        // posting.
                        updateImages();
                    } catch (NullPointerException e) {

                    }
                    break;
            }
            // Also checks mRadarPlayPause, so pausing during the hold goes back to the normal
            // interval.
            mHandler.postDelayed(this, mLastFrameHeld && mRadarPlayPause == 0
                    ? CommonVariables.SLEEP_TIME_RADAR_MAP : CommonVariables.UPDATE_TIME_RADAR_MAP);
        }
    };

    /**
     * Advances one minute of the timeline. It sets the label for that minute and, when the minute
     * has images and overlays are enabled, puts each image on the map. The overlay for a radar
     * code is created the first time that code is seen and has its image swapped on later frames.
     */
    protected void updateImages() {
        Log.d("updateImages", "" + mImageShowcount);

        // The index moves before the bounds check, so the starting -1 becomes 0.
        mImageShowcount++;
        // Wraps back to the first minute. Unless a download is still running, it first holds the
        // last frame, and the runnable waits SLEEP_TIME_RADAR_MAP before the next call.
        if (mImageShowcount >= firtToLastImageDateList.size()) {
            // With 3 minutes the index runs 0, 1, 2. At 3 it is held back to 2 with mLastFrameHeld
            // set. On the next call it reaches 3 again, sees the hold, and restarts at 0.
            if (!isRatateAnimation && !mLastFrameHeld) {
                mLastFrameHeld = true;
                mImageShowcount--;
                return;
            }
            mImageShowcount = 0;
        }
        mLastFrameHeld = false;
        switch (mRadarPlayPause) {
            case 0:
                // This minute string is matched against the download timestamps. Minutes without
                // images only change the label, and the previous overlays stay on screen.
                final String dateTime = firtToLastImageDateList.get(mImageShowcount);
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The label lists share the timeline's index; a missing entry is only
                        // logged.
                        switch (mRadarTimeFormat) {
                            case 0:
                                try {
                                    mDateTimeRadarTextView.setText(firtToLastImageDateListLocal.get(mImageShowcount));
                                } catch (IndexOutOfBoundsException e) {
                                    Log.e("mDateTimeRadarTextView", "" + e);
                                } catch (Exception e) {
                                    Log.e("mDateTimeRadarTextView", "" + e);
                                }
                                break;
                            case 1:
                                try {
                                    mDateTimeRadarTextView.setText(firtToLastImageDateListUTC.get(mImageShowcount) + " UTC");
                                } catch (IndexOutOfBoundsException e) {
                                    Log.e("mDateTimeRadarTextView", "" + e);
                                } catch (Exception e) {
                                    Log.e("mDateTimeRadarTextView", "" + e);
                                }
                                break;
                        }
                    }
                });

                // indexOf returns the first group with this timestamp, so a later group with the
                // same date string is never shown.
                if (mShowImageDateStringArrayList.contains(dateTime) && btnWeather.getTag().equals("checked")) {
                    final ArrayList<GroundOverlayOptions> mArrayListGroundOverlayOptions = mGroundOverlayOptions.get(mShowImageDateStringArrayList.indexOf(dateTime));
                    final ArrayList<RadarMapImagesModel> radarMapImagesModelsArrayList = mShowImageSetImageArrayList.get(mShowImageDateStringArrayList.indexOf(dateTime));
                    for (int i = 0; i < mArrayListGroundOverlayOptions.size(); i++) {
                        mPosition = i;
                        final RadarMapImagesModel radarImagesModel = radarMapImagesModelsArrayList.get(i);
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    final String radarCode = radarImagesModel.getRadarCode();
                                    final GroundOverlay imageOverlay;
                                    Bitmap bimap = null;
                                    // A code already on the map reuses its overlay: the file is
                                    // decoded again and the image swapped. A new code adds an
                                    // overlay from the prepared options.
                                    if (mRadarCodeArrayList.contains(radarCode)) {
                                        try {
                                            File f = new File(mDirPathString, radarImagesModel.getFn());
                                            FileInputStream fis = new FileInputStream(f);
                                            try {
                                                bimap = BitmapFactory.decodeStream(fis);
                                            } finally {
                                                fis.close();
                                            }
                                        } catch (NullPointerException e) {
                                            Log.e("EWNHD", "" + e);
                                        } catch (FileNotFoundException e) {
                                            Log.e("EWNHD", "" + e);
                                        } catch (OutOfMemoryError e) {
                                            Log.e("EWNHD", "" + e);
                                        } catch (Exception e) {
                                            Log.e("EWNHD", "" + e);
                                        }
                                        // mRadarCodeArrayList and mGroundOverlays are appended
                                        // together, so a code's index is also its overlay's index.
                                        int indexOf = mRadarCodeArrayList.indexOf(radarCode);
                                        imageOverlay = mGroundOverlays.get(indexOf);
                                        imageOverlay.setImage(BitmapDescriptorFactory.fromBitmap(bimap));
                                    } else {
                                        final GroundOverlayOptions newarkMap = mArrayListGroundOverlayOptions.get(mPosition);
                                        mRadarCodeArrayList.add(radarCode);
                                        imageOverlay = mMap.addGroundOverlay(newarkMap);
                                        mGroundOverlays.add(imageOverlay);
                                    }
                                } catch (NullPointerException e) {
                                    Log.e("EWNHD", "" + e);
                                } catch (OutOfMemoryError e) {
                                    Log.e("EWNHD", "" + e);
                                } catch (Exception e) {
                                    Log.e("EWNHD", "" + e);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * This method use to return each and every minutes of the date from first
     * image date to last image date.This is only use for the date in radar
     * map.Please don't use this method for another case.
     *
     * @param mDateStringArrayList list to date which we received from server
     * @return one date string for every minute from the first to the last image date
     */
    public ArrayList<String> getFirtToLastDateList(ArrayList<String> mDateStringArrayList) {
        ArrayList<String> list = new ArrayList<String>();
        try {
            // An empty list throws here, and the catch returns the empty list.
            String mFirstElement = mDateStringArrayList.get(0);
            String mLastElement = mDateStringArrayList.get(mDateStringArrayList.size() - 1);
            mFirstElement = mFirstElement.replace("T", " ");
            mLastElement = mLastElement.replace("T", " ");
            long mFirstElementTime = CommonMethods.getTimeInMillis(mFirstElement);
            long mLastElementTime = CommonMethods.getTimeInMillis(mLastElement);
            // Whole minutes between the first and last timestamps, truncated; a last time before
            // the first gives a negative count, so only the first entry is added.
            int mTimeDiffInMinutes = (int) ((mLastElementTime - mFirstElementTime) / 1000 / 60);
            Calendar mCalendarFirstElement = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            mCalendarFirstElement.setTimeInMillis(mFirstElementTime);
            int mYear = mCalendarFirstElement.get(Calendar.YEAR);
            int mMonth = mCalendarFirstElement.get(Calendar.MONTH) + 1;
            int mDay = mCalendarFirstElement.get(Calendar.DAY_OF_MONTH);
            int mHour = mCalendarFirstElement.get(Calendar.HOUR_OF_DAY);
            int mMinute = mCalendarFirstElement.get(Calendar.MINUTE);
            // The first entry is the download string unchanged, T included; later entries are
            // built in a yyyy-MM-ddTHH:mm:00 pattern from the UTC calendar.
            list.add(mDateStringArrayList.get(0));
            // For example, a first time at minute 58 and a last at minute 01 of the next hour
            // differ by 3, so the list holds the original first string, then :59, :00 and :01,
            // four entries in all.
            for (int i = 1; i <= mTimeDiffInMinutes; i++) {
                // Steps the UTC calendar one minute, so hour, day, month and year roll over.
                mCalendarFirstElement.add(Calendar.MINUTE, 1);
                mYear = mCalendarFirstElement.get(Calendar.YEAR);
                mMonth = mCalendarFirstElement.get(Calendar.MONTH) + 1;
                mDay = mCalendarFirstElement.get(Calendar.DAY_OF_MONTH);
                mHour = mCalendarFirstElement.get(Calendar.HOUR_OF_DAY);
                mMinute = mCalendarFirstElement.get(Calendar.MINUTE);
                String mStrMonth = String.valueOf(mMonth);
                String mStrDay = String.valueOf(mDay);
                String mStrHour = String.valueOf(mHour);
                String mStrMinute = String.valueOf(mMinute);
                // Zero-pads each field to two digits; for example, month 3 becomes 03 and minute 5
                // becomes 05.
                if (mMonth < 10) {
                    mStrMonth = "0" + mMonth;
                }
                if (mDay < 10) {
                    mStrDay = "0" + mDay;
                }
                if (mHour < 10) {
                    mStrHour = "0" + mHour;
                }
                if (mMinute < 10) {
                    mStrMinute = "0" + mMinute;
                }
                String stringToBeAdded;
                if (mMinute == 60) {
                    String mStrNextHour = (mHour + 1) < 10 ? "0" + (mHour + 1) : String.valueOf(mHour + 1);
                    stringToBeAdded = mYear + "-" + mStrMonth + "-" + mStrDay + "T" + mStrNextHour + ":00:00";
                } else {
                    stringToBeAdded = mYear + "-" + mStrMonth + "-" + mStrDay + "T" + mStrHour + ":" + mStrMinute + ":00";
                }
                list.add(stringToBeAdded);
            }
        } catch (Exception e) {
            // On failure the list built so far is returned.
            System.out.println("Exception " + e);
        }
        return list;
    }

    /**
     * Requests new images for exactly what is on screen, always leaving the loop in the advancing
     * state.
     */
    private void reloadRadar() {
        // A reload resumes frame advancing and resets the play button's label and background.
        if (mRadarPlayPause == 1) {
            mRadarPlayPause = 0;
            mPlayPauseButton.setText(R.string.play);
            mPlayPauseButton.setBackgroundResource(R.drawable.pause_radar);
        }
        // Needs mMap; the visible region's corners become the bounds sent with the request.
        LatLngBounds curScreen = mMap.getProjection().getVisibleRegion().latLngBounds;
        currentZoom = mMap.getCameraPosition().zoom;

        southWestLang = "" + curScreen.southwest.longitude;
        northEastLat = "" + curScreen.northeast.latitude;
        northEastLang = "" + curScreen.northeast.longitude;
        southWestLat = "" + curScreen.southwest.latitude;

        // The zoom is rounded to a whole level; for example, 7.6 becomes "8".
        imageDownloadingTask(southWestLat, northEastLat, southWestLang,
                northEastLang, String.valueOf(Math.round(currentZoom)), "YOUR_APP_ID", radarType, true);
    }

    /**
     * Spins the refresh button half a turn every 400 ms around its centre, repeating until the
     * download callback clears it with setAnimation(null).
     */
    public void startRefreshAnimation() {
        mRotateanim = new RotateAnimation(0f, 180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateanim.setInterpolator(new LinearInterpolator());
        mRotateanim.setRepeatCount(RotateAnimation.INFINITE);
        mRotateanim.setDuration(400);
        mRefreshButton.startAnimation(mRotateanim);
    }

    /**
     * Greys all three range buttons, then turns the chosen one green; an id that is none of them
     * leaves all three grey.
     */
    private void setButtonBackground(int id) {
        mOneTwoEightKmButton.setBackgroundResource(R.drawable.grey_radar);
        mTwoFiveSixKmButton.setBackgroundResource(R.drawable.grey_radar);
        mNationalButton.setBackgroundResource(R.drawable.grey_radar);
        switch (id) {
            case R.id.button_one_two_eight_km:
                mOneTwoEightKmButton.setBackgroundResource(R.drawable.green_radar);
                break;
            case R.id.button_two_five_six_km:
                mTwoFiveSixKmButton.setBackgroundResource(R.drawable.green_radar);
                break;
            case R.id.button_national_radar_loc:
                mNationalButton.setBackgroundResource(R.drawable.green_radar);
                break;
        }
    }

    /**
     * Converts a radius in metres to a zoom level with zoom = int(16 - log2(radius / 500)). For
     * 128000 m, 128000 / 500 = 256 and log2 gives 8, so zoom 8; for 256000 m the result is 7. It
     * returns 2 if the map gives back no circle.
     */
    public float setZoomByRadius(LatLng latLng, int radiusInMtrs) {
        float zoomLevel = 2;
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(radiusInMtrs);
        circleOptions.strokeColor(Color.TRANSPARENT);
        // Adds a transparent circle to the map only to read its radius back, then removes it.
        Circle circle = mMap.addCircle(circleOptions);
        if (circle != null) {
            // The cast truncates, so fractional results round toward zero before being returned as
            // a float.
            zoomLevel = (int) (16 - Math.log(circle.getRadius() / 500) / Math.log(2));
            circle.remove();
        }
        return zoomLevel;
    }
}
