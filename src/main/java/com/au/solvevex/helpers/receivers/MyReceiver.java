/*
 * Handles every broadcast it receives the same way, whatever the intent holds, by passing its
 * context to CommonMethods.doLocationService.
 */
package com.au.solvevex.helpers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.au.solvevex.helpers.common.CommonMethods;

public class MyReceiver extends BroadcastReceiver {
    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonMethods.doLocationService(context);
    }
}
