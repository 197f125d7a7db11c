package com.drabeto.partner.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static final String NOT_CONNECTED = "Not connected to Internet";

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * NOT_CONNECTED without a connection, else the kind of connection.
	 */
	public static String getConnectivityStatusString(Context context) {
		if (!isConnectingToInternet(context)) {
			return NOT_CONNECTED;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ? "Wifi enabled"
				: "Mobile data enabled";
	}
}
