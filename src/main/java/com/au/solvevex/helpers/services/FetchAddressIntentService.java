package com.au.solvevex.helpers.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.au.solvevex.helpers.common.CommonMethods;

/**
 * Reverse-geocodes the Location in LOCATION_DATA_EXTRA (CommonMethods.getAddresssByLatLong) and sends
 * the address to the ResultReceiver in RECEIVER under RESULT_DATA_KEY: result code 0 with the
 * address, 1 with the reason when there is none.
 */
public class FetchAddressIntentService extends IntentService {
    private static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        if (receiver == null) {
            return;
        }
        if (location == null) {
            deliverResult(receiver, FAILURE_RESULT, "No location data provided");
            return;
        }
        String address = CommonMethods.getAddresssByLatLong(this, location.getLatitude(), location.getLongitude());
        if (address.length() == 0) {
            deliverResult(receiver, FAILURE_RESULT, "No address found");
        }
        else {
            deliverResult(receiver, SUCCESS_RESULT, address);
        }
    }

    private void deliverResult(ResultReceiver receiver, int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_DATA_KEY, message);
        receiver.send(resultCode, bundle);
    }
}
