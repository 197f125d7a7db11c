package com.drabeto.partner.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's one preferences file.
 */
public class DataToPref {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(GeneralLibraryConstants.DEFAULTPREF, Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" for a key that was never set.
	 */
	public static String getSharedPreferanceData(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void setSharedPreferanceData(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}
}
