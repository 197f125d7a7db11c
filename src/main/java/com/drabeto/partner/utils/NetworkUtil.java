/*
 * Reports whether the active network is connected; a missing connectivity service or no active
 * network counts as not connected.
 */
package com.drabeto.partner.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getConnectivityStatusString(Context context) {
		// The label follows the same check as isConnectingToInternet.
		return isConnectingToInternet(context) ? "Connected to Internet" : "Not connected to Internet";
	}
}
