package com.drabeto.partner.locationFinder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

/**
 * The device's current fix, read once when it is made: the last known location of the GPS, else
 * of the network provider. canGetLocation() is false while there is no fix. When made, it also
 * asks each enabled provider for one fresh fix, which the next tracker reads as the last known.
 */
public class GPSTracker implements LocationListener {

    private final Context context;
    private boolean canGetLocation;
    public double latitude;
    public double longitude;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && !canGetLocation) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                canGetLocation = true;
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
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
