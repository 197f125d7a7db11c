/*
 * Shows the splash layout, then either starts GCM setup or shows a no-network alert, depending on
 * the NetworkUtil check. On the connected path, a GCMSettings built with this activity as its
 * listener runs chechPlayservices. Either way, a Runnable posted on the activity's own Handler
 * opens LoginActivity after 3000 ms and finishes the splash. If GCMSettings later calls
 * onRegisterIdGetFromGCM, the id is saved under the "GCMDATA" preference key, read back and
 * logged.
 */
package com.drabeto.partner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.dialog.GenralStaticAlerDialog;
import com.drabeto.partner.gcm.GCMComplateListenet;
import com.drabeto.partner.gcm.GCMSettings;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.NetworkUtil;

public class SplashScreen extends Activity implements GCMComplateListenet<String>{
	private String registrationId;
	/**
	 * Held as a field so onDestroy can reach the same Handler that carries the delayed login
	 * Runnable.
	 */
	private final Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		if (NetworkUtil.isConnectingToInternet(SplashScreen.this)) {
			 // The activity is passed both as the Context and as the GCMComplateListenet that
			 // receives the registration id.
			 GCMSettings mSettings=new GCMSettings(this,"YOUR_GCM_SENDER_ID",this);
	    		mSettings.chechPlayservices();
		} else {
			// The dialog is given a null last argument; the delayed move to the login screen is
			// still scheduled after this branch.
			GenralStaticAlerDialog.createDialog(
					SplashScreen.this,
					getString(R.string.app_name),
					getString(R.string.Network_not_available), null);
		}
		// Opens the login screen after the splash delay, unless the splash is gone by then.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(SplashScreen.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
		}, 3000L);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token matches every callback and message queued on this Handler, so the pending
		// login Runnable is dropped along with anything else posted here.
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	public void onRegisterIdGetFromGCM(String regId) {
		DataToPref.setSharedPreferanceData(SplashScreen.this, "GCMDATA", regId);
		// The logged value is the one read back from preferences under "GCMDATA", not regId
		// itself.
		registrationId=DataToPref.getSharedPreferanceData(SplashScreen.this,"GCMDATA");
		Log.e("registrationId",registrationId);
	}



}
