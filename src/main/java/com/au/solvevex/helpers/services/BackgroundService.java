/*
 * Long-running started service that keeps a location refresh going on a period the user chose.
 * onStartCommand turns the saved frequency choice into minutes and restarts a self-rescheduling
 * task that calls CommonMethods.updateEwnLocation. Separately, onCreate connects a Google Play
 * services client, and onConnected then asks the fused provider for fixes on the same period. Each
 * fix goes to Main.locationChanged and is cached in CommonVariables. onDestroy stops the updates,
 * the connection and the task.
 */
package com.au.solvevex.helpers.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.text.DateFormat;
import java.util.Date;

import net.danlew.android.joda.JodaTimeAndroid;

public class BackgroundService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    final String TAG = "BackgroundService";
    Context context;
    String mLastUpdateTime = "";
    GoogleApiClient mGoogleApiClient;

    LocationRequest mLocationRequest;
    /**
     * Bound to the looper of the thread that creates the service, so the runnable runs on that
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Period in minutes. It stays 0 until getUpdateInterval runs from onStartCommand, and
     * onConnected reads it as well.
     */
    int update_interval;
    SharedPreferences sp;
            private Runnable runnable = new Runnable() {

                @Override
                public void run() {

                    CommonMethods.updateEwnLocation(context);

                    // The task reschedules itself, so one post starts an endless chain. At 15
                    // minutes the delay is 1000*60*15 = 900000 ms.
                    handler.postDelayed(this, 1000 * 60 * update_interval);

                }
            };
    @Override
    public void onCreate() {
        super.onCreate();
        JodaTimeAndroid.init(this);
        context=this;


        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        mGoogleApiClient.connect();
    }


    @Override
    public void onDestroy() {
        CommonMethods.writeToLog("BackgroundService.java onDestroy");
        CommonMethods.updateAnalytics("BackgroundService", "onDestroy", "onDestroy");
        // Updates can only be removed through a connected client, so this is skipped when the
        // connection never came up or was lost.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
        // Ends the refresh chain so no task runs after the service is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {

        // No binding is offered, so the service runs only when started.
        return null;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        CommonMethods.writeToLog("BackgroundService.java Connection Failed");
    }

    @Override
    public void onConnected(Bundle bundle) {

        CommonMethods.writeToLog("BackgroundService GoogleAPI Connected");
        // If we have the permission, proceed
        try {
            mLocationRequest = new LocationRequest();
            // With the default index 2 the period is 15 minutes: the interval is 900000 ms and the
            // fastest interval is 450000 ms. Priority 100 is the fused provider's high-accuracy
            // level.
            mLocationRequest.setInterval(1000 * 60 * update_interval);
            mLocationRequest.setFastestInterval(1000 * 60 * update_interval / 2);
            mLocationRequest.setPriority(100);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            // Check whether location settings are satisfied
            LocationServices.SettingsApi
                    .checkLocationSettings(mGoogleApiClient, builder.build());

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            // Seeds the cache with the last known fix, if there is one, so a location is set
            // before the first update arrives.
            Location location = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            if (location != null) {
                CommonVariables.setLocation(location);
            }
        } catch (SecurityException e) {
            CommonMethods.writeToLog(e.getMessage().toString());
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        CommonMethods.writeToLog("BackgroundService.java Connection Suspended");
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        // Main receives every fix unchecked, even null. Only the cache update is guarded.
        Main.locationChanged(location, this);
        if (location != null) {
            CommonVariables.setLocation(location);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sp = getSharedPreferences(getResources().getString(R.string.PREFS_NAME), 0);

        // Clearing pending posts first means a repeated start restarts the chain rather than
        // running several chains side by side.
        handler.removeCallbacks(runnable);

        CommonMethods.updateAnalytics("BackgroundService", "onStartCommand", "onStartCommand");
        getUpdateInterval();

        // A zero delay runs the first refresh on the handler's next turn, using the interval just
        // read.
        handler.postDelayed(runnable, 0);

        // If the system kills the service, it recreates it and calls onStartCommand again, which
        // rebuilds the chain.
        return Service.START_STICKY;
    }

    private void getUpdateInterval()
    {
         // The stored value is a choice index, not minutes. A missing key gives index 2, which
         // maps to 15 minutes.
         update_interval = sp.getInt(getResources().getString(R.string.SP_Freq_value), 2);

        switch (update_interval) {
            case 0:
                update_interval = 5;
                break;
            case 1:
                update_interval = 10;
                break;
            case 2:
                update_interval = 15;
                break;
            case 3:
                update_interval = 20;
                break;
            case 4:
                update_interval = 25;
                break;
            case 5:
                update_interval = 30;
                break;
            case 6:
                update_interval = 45;
                break;
            case 7:
                update_interval = 60;
                break;
            case 8:
                update_interval = 120;
                break;
            case 9:
                update_interval = 240;
                break;
            // Any index outside 0 to 9, negatives included, falls back to the longest period, 240
            // minutes.
            default:
                update_interval = 240;
                break;
        }
    }
}
