/*
 * Tracks whether location services are on and shows a blocking dialog while they are off. Each
 * broadcast checks the GPS and network providers. If either one is enabled, the shared dialog is
 * dismissed. If both are off, a fresh dialog is built and shown, and its OK button opens the
 * system location settings. The dialog is held in a static field, so a dialog shown during one
 * broadcast can be dismissed during a later one.
 */
package com.drabeto.partner.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tortatix.partner.R;

public class LocationProviderChangedReceiver extends BroadcastReceiver {
	/**
	 * Static so every receiver instance sees the dialog currently on screen. It is null until the
	 * first time both providers are found off.
	 */
	public static Dialog dlg;
	Button btn_ok;
	boolean anyLocationProv;

	@Override
	public void onReceive(final Context context, Intent intent) {
		// The field is reset on each broadcast, so a result from an earlier broadcast cannot leak
		// into this one.
		anyLocationProv = false;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		anyLocationProv |= locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		anyLocationProv |= locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		Log.e("", "Location service status" + anyLocationProv);

		if (anyLocationProv) {
			if (dlg != null) {
				dlg.dismiss();
			}
		} else {
			// An existing dialog is dismissed before a new one is built with the current context,
			// so only one stays on screen.
			if (dlg == null) {
				createDialog(context);
				dlg.show();
			} else {
				dlg.dismiss();
				createDialog(context);
				dlg.show();
			}
		}

	}

	/**
	 * Replaces the static dlg with a new dialog. Because it is not cancelable, pressing back does
	 * not close it. It goes away only when a later broadcast finds a provider enabled.
	 */
	public void createDialog(final Context context) {
		dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.custom_alert_dialog, null);
		TextView tv_tital = (TextView) root.findViewById(R.id.txt_title);
		tv_tital.setText(context
				.getString(R.string.app_name));
		TextView tv_desc = (TextView) root.findViewById(R.id.txt_description);
		tv_desc.setText(context
				.getString(R.string.please_start_the_location_service_from_setting));
		btn_ok = (Button) root.findViewById(R.id.btn_ok);
		btn_ok.setText(context.getString(R.string.ok));
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent viewIntent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Opening settings does not dismiss the dialog. That happens once the provider
				// change arrives as a new broadcast.
				context.startActivity(viewIntent);
			}
		});
		dlg.setCancelable(false);
		dlg.setContentView(root);

	}

}
