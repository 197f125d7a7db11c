/*
 * Obtains a GCM registration id for the app and hands it to a callback. start checks for Google
 * Play Services, then reads a cached id from the USERDATA preferences; the cache counts only if it
 * was saved under the current app versionCode. A valid cached id goes to the callback at once, on
 * the calling thread. An empty result starts an AsyncTask that registers with SENDER_ID, stores
 * the id with the versionCode and calls the callback from the background thread. The id is also
 * kept in the static regid, which all instances share.
 */
package com.drabeto.partner.gcm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class GCMSettings {

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Request code for the Play Services error dialog; the dialog's result comes back to
     * mActivity's onActivityResult under this number.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Static, so every instance shares it. It is written on the calling thread in
     * chechPlayservices and on the AsyncTask thread after registration, and it is null until start
     * has run.
     */
    public static String regid;
    static final String TAG = "GCMDemo";
    public String SENDER_ID; // Project id
    GoogleCloudMessaging gcm;
    AtomicInteger msgId = new AtomicInteger();
    Context mContext;
    SharedPreferences prefs;
    Activity mActivity;
    ProgressDialog mDialog;
    GCMComplateListenet<String> callback;

    public GCMSettings(Activity activity, String ProjectNumber,
                       GCMComplateListenet<String> callback) {
        mActivity = activity;
        mContext = activity;
        SENDER_ID = ProjectNumber;
        this.callback = callback;
    }

    public void start() {

        chechPlayservices();

    }

    public String getRegid() {
        return regid;
    }


    /**
     * Check the device to make sure it has the Google Play Services APK. If it
     * doesn't, display a dialog that allows users to download the APK from the
     * Google Play Store or enable it in the device's system settings.
     */
    @SuppressLint("NewApi")
    public void chechPlayservices() {

        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(mContext);
            Log.e(TAG, "gcm Instance Created.");
            regid = getRegistrationId(mContext);
            Log.e(TAG, "Line 69 : REgid is :  " + regid);
            // An empty id means none was cached or the app version changed. A non-empty id has
            // already been handed to the callback inside getRegistrationId.
            if (regid.trim().equals("")) {

                registerInBackground();

            }

        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For a user-recoverable error it shows the
     * Play Services dialog but still returns false, so this call does not register.
     */
    private boolean checkPlayServices() {
        boolean value = false;

        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(mContext);

        if (resultCode == ConnectionResult.SUCCESS) {
            value = true;
        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, mActivity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
        }

        return value;
    }


    private String getRegistrationId(Context context) {

        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");

        Log.e(TAG, "Line 106 : SharedPreferences is  get :  " + registrationId);

        if (registrationId.trim().equals("")) {
            Log.e(TAG, "Registration not found.");

            return "";
        }

        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
                Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.e(TAG, "App version changed.");
            return "";
        }
        // Only this path calls the callback here; both empty returns leave that to the background
        // registration.
        callback.onRegisterIdGetFromGCM(registrationId);
        return registrationId;

    }


    private SharedPreferences getGCMPreferences(Context context) {

        return mContext.getSharedPreferences(GCMConstant.USERDATA,
                Context.MODE_PRIVATE);
    }


    /**
     * Reads the installed package's versionCode. A NameNotFoundException for the app's own package
     * is rethrown unchecked, so callers need no catch.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }


    /**
     * Registers the application with GCM servers asynchronously.
     * <p/>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {

        // onPreExecute builds the progress dialog on the main thread. doInBackground makes the
        // blocking register call, and onPostExecute dismisses the dialog back on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                mDialog.setTitle("Registerint Device");
                mDialog.setMessage("Loading");
            }

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(mContext);
                    }
                    // This call blocks on the network. An IOException skips storing and the
                    // callback and leaves only the error text in msg, so a later start finds no
                    // cached id and tries again.
                    regid = gcm.register(SENDER_ID);
                    msg = "Device registered, registration ID=" + regid;
                    Log.e(TAG + "Device registered, registration ID", regid);
                    sendRegistrationIdToBackend();

                    // Persist the regID - no need to register again.

                    storeRegistrationId(mContext, regid);

                    // The id is persisted before this call, so a later start finds it cached. The
                    // callback runs on the AsyncTask's worker thread, not the main thread.
                    callback.onRegisterIdGetFromGCM(regid);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    Log.e(TAG + "Device registered, registration ID", msg);
                }

                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                mDialog.dismiss();
                Log.e(TAG, regid);
            }
        }.execute(null, null, null);

    }

    /**
     * Does nothing; the registration ID is not sent anywhere.
     */
    private void sendRegistrationIdToBackend() {
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        // Saves the id together with the current versionCode so getRegistrationId can reject it
        // after an upgrade. commit writes synchronously, which here happens off the main thread.
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

}
