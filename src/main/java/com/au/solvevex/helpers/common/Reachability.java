/*
 * Static helpers that look up the system ConnectivityManager and report true only when there is an
 * active network that is both available and connected; no active network gives false.
 */
package com.au.solvevex.helpers.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Reachability
{
	public static ConnectivityManager getConnectivityManager(Context context)
	{
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static NetworkInfo getActiveNetworkInfo(Context context)
	{
		return getConnectivityManager(context).getActiveNetworkInfo();
	}

	public static boolean isNetworkingAvailable(Context context)
	{
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable() && info.isConnected();
	}
}
