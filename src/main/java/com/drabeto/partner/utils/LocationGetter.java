/*
 * Subscribes in the constructor, skipping null or disabled providers, and stays subscribed until
 * stopUpdatingLocation is called. Each fix is checked by isBetter against the last accepted one,
 * and a fix becomes the new reference only when it is passed on.
 */
package com.drabeto.partner.utils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Subscribes the given providers and hands on each fix that is better than the last one taken:
 * newer and not less accurate, newer and not much less accurate from the same provider, or much
 * newer.
 */
public abstract class LocationGetter implements LocationListener {

	private static final long MUCH_NEWER_MS = 2 * 60 * 1000;
	private static final float ACCURACY_LOSS_ALLOWED = 200;

	private final LocationManager locationManager;
	private Location lastLocation;

	public LocationGetter(LocationManager locationManager, int minTime, int minDistance,
			LocationProvider... locationProviders) {
		this.locationManager = locationManager;
		for (LocationProvider provider : locationProviders) {
			if (provider != null && locationManager.isProviderEnabled(provider.getName())) {
				locationManager.requestLocationUpdates(provider.getName(), minTime, minDistance, this);
			}
		}
	}

	public abstract void onBetterLocationObtained(Location location);

	public void stopUpdatingLocation() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		if (isBetter(location)) {
			lastLocation = location;
			onBetterLocationObtained(location);
		}
	}

	private boolean isBetter(Location location) {
		if (lastLocation == null) {
			return true;
		}
		// Times are in milliseconds; a fix more than two minutes newer is taken whatever its
		// accuracy.
		long newer = location.getTime() - lastLocation.getTime();
		if (newer > MUCH_NEWER_MS) {
			return true;
		}
		// getAccuracy is a radius in metres, so a positive loss means the new fix is vaguer.
		// Example: last 10 m, new 150 m, 30 s newer: the loss of 140 is within 200, so it is
		// accepted from the same provider and rejected from another.
		float accuracyLoss = location.getAccuracy() - lastLocation.getAccuracy();
		// Within two minutes, an older fix or one with an equal time is never taken.
		return newer > 0 && (accuracyLoss <= 0 || accuracyLoss <= ACCURACY_LOSS_ALLOWED
				&& TextUtils.equals(location.getProvider(), lastLocation.getProvider()));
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
}
