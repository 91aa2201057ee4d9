package com.au.solvevex.helpers.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.au.solvevex.helpers.receivers.MyReceiver;

/**
 * When the network comes back, sets a repeating alarm that has MyReceiver restart or stop the
 * background location service. Login and Home cancel the alarm through the static fields once the
 * app itself is in use again.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	public static AlarmManager alarmManager;
	public static PendingIntent pendingIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!CommonMethods.haveNetworkConnection(context)) {
			return;
		}
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, MyReceiver.class), 0);
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
				AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
	}
}
