package com.drabeto.partner.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * The one progress dialog the tasks show while they wait, and the distance between two points.
 */
public class AlertUtils {

	private static ProgressDialog progressDialog;

	/**
	 * Shows a progress dialog; the one shown before is closed first, so only one is ever open.
	 */
	public static void showCustomProgressDialog(String title, String message, Context context) {
		dismissDialog();
		progressDialog = ProgressDialog.show(context, title, message, true, false);
	}

	public static void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Distance in metres; 0 while there is no earlier point.
	 */
	public static float distance(LatLng from, LatLng to) {
		if (from == null || to == null) {
			return 0;
		}
		float[] results = new float[1];
		Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
		return results[0];
	}
}
