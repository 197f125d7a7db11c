/*
 * Each PeriodicService tick reads the stored driver and a GPSTracker fix. When both exist, it
 * starts an update task with the driver's id and coordinates.
 */
package com.drabeto.partner.service;

import com.drabeto.partner.asynctask.LatLanUpdateAsyncTask;
import com.drabeto.partner.locationFinder.GPSTracker;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.DataToPref;
import com.google.gson.Gson;

/**
 * While the home screen is on, sends the driver's GPS fix to the backend every few seconds.
 */
public class LatlonManagerServiceWithAsyncTask extends PeriodicService {

	@Override
	protected void runOnce() {
		// An empty stored value makes Gson return null, which skips the tick.
		LoginData loginData = new Gson().fromJson(DataToPref.getSharedPreferanceData(this, "stored_user"), LoginData.class);
		// Each tick builds a new tracker, which also asks the providers for one fresh fix for
		// later ticks.
		GPSTracker gps = new GPSTracker(this);
		if (loginData == null || !gps.canGetLocation()) {
			return;
		}
		User user = new User();
		user.setId(loginData.getId());
		user.setLattitude(String.valueOf(gps.latitude));
		user.setLongitude(String.valueOf(gps.longitude));
		new LatLanUpdateAsyncTask(user, null, this).execute();
	}
}
