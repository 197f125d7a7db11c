package com.drabeto.partner.utils;

import android.app.Activity;

/**
 * The activity on screen, for code that runs outside it (the push service).
 */
public class TAXIAPP {

	public static Activity currentActivity;

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}
}
