/*
 * Runs on the IntentService worker thread. It reads the ResultReceiver and the Location from the
 * intent, looks up the address with CommonMethods.getAddresssByLatLong, and reports back through
 * deliverResult, which wraps the message in a Bundle under RESULT_DATA_KEY.
 */
package com.au.solvevex.helpers.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;

/**
 * Reverse-geocodes the Location in LOCATION_DATA_EXTRA (CommonMethods.getAddresssByLatLong) and sends
 * the address to the ResultReceiver in RECEIVER under RESULT_DATA_KEY: result code 0 with the
 * address, 1 with the reason when there is none.
 */
public class FetchAddressIntentService extends IntentService {
    /**
     * The name passed to super names the worker thread.
     */
    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(CommonVariables.RECEIVER);
        Location location = intent.getParcelableExtra(CommonVariables.LOCATION_DATA_EXTRA);
        // Without a receiver nobody can be answered, so the intent is dropped with no reply.
        if (receiver == null) {
            return;
        }
        if (location == null) {
            deliverResult(receiver, CommonVariables.FAILURE_RESULT, "No location data provided");
            return;
        }
        String address = CommonMethods.getAddresssByLatLong(this, location.getLatitude(), location.getLongitude());
        // The lookup returns an empty string when it finds no address, and that is sent as a
        // failure with a fixed reason.
        if (address.length() == 0) {
            deliverResult(receiver, CommonVariables.FAILURE_RESULT, "No address found");
        }
        else {
            deliverResult(receiver, CommonVariables.SUCCESS_RESULT, address);
        }
    }

    /**
     * The same key carries the address on success and the reason on failure, so the receiver tells
     * the two apart only by resultCode.
     */
    private void deliverResult(ResultReceiver receiver, int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonVariables.RESULT_DATA_KEY, message);
        receiver.send(resultCode, bundle);
    }
}
