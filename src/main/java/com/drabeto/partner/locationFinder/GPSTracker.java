package com.drabeto.partner.locationFinder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's current fix, read once when it is made: the last known location of the GPS, else
 * of the network provider. canGetLocation() is false while there is no fix.
 */
public class GPSTracker {

    private final Context context;
    private boolean canGetLocation;
    public double latitude;
    public double longitude;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = locationManager.isProviderEnabled(provider) ? locationManager.getLastKnownLocation(provider) : null;
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                canGetLocation = true;
                return;
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Offers the location settings. The flag is not used.
     */
    public void showSettingsAlert(String title, String message, String flag) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
