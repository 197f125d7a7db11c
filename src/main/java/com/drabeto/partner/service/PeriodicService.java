package com.drabeto.partner.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Runs runOnce() every few seconds, the first time one interval after the start, until the
 * service is stopped.
 */
public abstract class PeriodicService extends Service {

	static final long INTERVAL_MS = 5000;

	private final Handler handler = new Handler();
	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			runOnce();
			handler.postDelayed(this, INTERVAL_MS);
		}
	};

	protected abstract void runOnce();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(loop);
		handler.postDelayed(loop, INTERVAL_MS);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(loop);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
