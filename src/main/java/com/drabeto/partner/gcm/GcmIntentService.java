/*
 * Handles incoming GCM messages for the driver app on IntentService's worker thread, one intent at
 * a time. Each non-empty intent of type send error, deleted or message goes through handleMessage
 * to parsing, which reads the message extra as JSON with a flag and a message text. When the
 * driver is logged in, a find_driver flag either opens the ride request popup in a visible
 * MainActivity or records the request and posts a notification. A cancel_trip flag updates ride
 * state and shows a cancel popup or a notification. Shared preferences, TAXIAPP.currentActivity
 * and MainActivity's static popup state carry state between this service and the activity.
 */
package com.drabeto.partner.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tortatix.partner.R;
import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.TAXIAPP;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
    /**
     * Both notification methods post under this one id, so a new notification replaces the
     * previous one rather than adding another.
     */
    public static final int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;
    /**
     * Holds the raw message extra of the last handled intent, or null when that intent had none.
     */
    String receivedMessage;
    public static String TAG = "GcmIntentService";
    Intent mIntentWake;
    private NotificationManager mNotificationManager;
    private String code;


    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mIntentWake = intent;
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        Log.i(TAG, "Received: " + extras.toString());

        // An empty bundle is ignored. Otherwise any of the three types below reaches parsing,
        // where a missing message extra leaves the flag empty so no action follows.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle

            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                handleMessage(extras);

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {

                handleMessage(extras);

            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                handleMessage(extras);

                // Sleeps one second three times after handling a message, holding the worker
                // thread for about three seconds before the next queued intent is processed.
                for (int i = 0; i < 3; i++) {
                    Log.i(TAG, "Working... " + (i + 1) + "/5 @ "
                            + SystemClock.elapsedRealtime());
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }


                Log.e(TAG, "Received: " + extras.toString());
            }
        }
    }

    private void handleMessage(Bundle msg) {


        // receivedMessage gets the raw "message" extra returned by parsing.
        receivedMessage = parsing(msg);
    }


    private String parsing(Bundle extras) {

        String messageStringMain;
        String flag = "";
        String message = "";
        String orderID = "";

        // The extra is read as a JSON object with the keys flag and message, plus trip_id,
        // ride_type and status depending on the flag, for example
        // {"flag":"find_driver","message":"New ride","trip_id":"42","ride_type":"later"}.
        messageStringMain = extras.getString("message");

        Log.e("Push For Ride::",
                "================================================================================================================================================================================================================================");
        JSONObject jsonMainObj = null;
        if (messageStringMain != null) {
            try {
                if (!extras.equals("")) {
                    jsonMainObj = new JSONObject(messageStringMain);
                    // getString throws JSONException when a key is absent. The catch then leaves
                    // flag or message as an empty string, and with an empty flag neither branch
                    // below runs.
                    flag = jsonMainObj.getString("flag");
                    message = jsonMainObj.getString("message");
                    Log.e("this is the json object", messageStringMain + "");
                    Log.e("extras==>", extras + "");
                    Log.e("flag==>", message + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Nothing is acted on unless ISLOGIN holds true in any letter case; the raw message is
        // still returned.
        String isLogin = DataToPref.getSharedPreferanceData(getApplicationContext(), Constant.ISLOGIN);
        if (isLogin.equalsIgnoreCase("true")) {
            if (flag.equalsIgnoreCase("find_driver")) {

                try {
                    // trip_id is read as text and later parsed as an int for openPopUp, so on the
                    // popup path it must be a decimal number such as 42 or parseInt throws.
                    orderID = jsonMainObj.getString("trip_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("Push For Ride::",
                        "================================================================================================================================================================================================================================");
                Log.e("here is values::", MainActivity.shouldOpenPopUp + "");
                /** ride_type tells whether the trip is booked for later */
                String ride_type = "";
                try {
                    ride_type = jsonMainObj.getString("ride_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The ride type is stored even when the key is absent, in which case an empty
                // string is saved.
                DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.RIDE_TYPE, ride_type);

                // Calls into MainActivity are made directly from this worker thread, and only when
                // the current activity is a visible MainActivity.
                if (TAXIAPP.currentActivity instanceof MainActivity && MainActivity.isActivityVisible()) {
                    // A shouldOpenPopUp value of 0 lets the popup open; any other value drops this
                    // request with only a log line.
                    if (MainActivity.shouldOpenPopUp == 0) {
                        MainActivity mActivity = (MainActivity) TAXIAPP.currentActivity;
                        mActivity.openPopUp(Integer.parseInt(orderID));
                        mActivity.PlayRingtone();
                    } else {
                        Log.e("pop is open", "OH !");
                    }
                } else if (DataToPref.getSharedPreferanceData(getApplicationContext(), Constant.STATUS).equalsIgnoreCase("")) {
                    DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.PUSHSTUS, "true");
                    DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.ORDERID, "" + orderID);
                    sendNotification(message);
                }

            } else if (flag.equalsIgnoreCase("cancel_trip")) {


                String ride_type = "";
                try {
                    ride_type = jsonMainObj.getString("ride_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (ride_type.equalsIgnoreCase("later")) {
                    String status = "";
                    boolean isInPickUp = false;
                    try {
                        status = jsonMainObj.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Status p clears DRIVERAPSTATUS and sets isInPickUp, which is passed to the
                    // cancel popup; any other status leaves both unchanged.
                    if (status.equalsIgnoreCase("p")) {
                        isInPickUp = true;
                        DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.DRIVERAPSTATUS, "");
                    }

                    if (TAXIAPP.currentActivity instanceof MainActivity && MainActivity.isActivityVisible()) {
                        MainActivity mActivity = (MainActivity) TAXIAPP.currentActivity;
                        mActivity.showMemberCancelFutureRidePopUp(message,isInPickUp);
                    } else {
                        sendNotification(message);
                    }
                } else {

                    // Any ride_type other than later, including an empty one from a missing key,
                    // clears ISINRIDE and DRIVERAPSTATUS before the driver is told.
                    DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.ISINRIDE, "");
                    DataToPref.setSharedPreferanceData(getApplicationContext(), Constant.DRIVERAPSTATUS, "");
                    if (TAXIAPP.currentActivity instanceof MainActivity && MainActivity.isActivityVisible()) {
                        if (MainActivity.shouldOpenPopUp == 0) {
                            MainActivity mActivity = (MainActivity) TAXIAPP.currentActivity;
                            mActivity.openPopUp();
                        } else {
                            Log.e("pop is open", "OH !");
                        }
                    } else {
                        // Falls back to the cancel notification, which uses the default sound
                        // instead of the ride request sound.
                        sendNotificationCancel(message);

                    }
                }
            }
        }

        // Returns the raw message extra, or null if the intent had none; handleMessage keeps it in
        // receivedMessage.
        return messageStringMain;

    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg) {
        // Posts a ride request notification titled with the app name. Tapping it opens
        // MainActivity, auto-cancel removes it, and it plays vibration and the raw driverreq
        // sound.
        Log.d(TAG, "Preparing to send notification...: " + msg);
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 and no flags, so both notification methods get the same PendingIntent for
        // MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);

        /** Notification with both sound and Vibration*/
        Notification note = mBuilder.build();
        note.defaults |= Notification.DEFAULT_VIBRATE;

        // Builds an android.resource URI from the package name and the numeric id of the raw
        // sound. Because DEFAULT_SOUND is not in defaults, this custom sound is what plays.
        note.sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.driverreq);
        mNotificationManager.notify(NOTIFICATION_ID, note);
        Log.d(TAG, "Notification sent successfully.");
    }


    // Put the message into a notification and post it.
    private void sendNotificationCancel(String msg) {
        // Same as sendNotification except that it adds DEFAULT_SOUND to the defaults and sets no
        // custom sound.
        Log.d(TAG, "Preparing to send notification...: " + msg);
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);

        /** Notification with both sound and Vibration*/
        Notification note = mBuilder.build();
        note.defaults |= Notification.DEFAULT_VIBRATE;
        note.defaults |= Notification.DEFAULT_SOUND;

        mNotificationManager.notify(NOTIFICATION_ID, note);
        Log.d(TAG, "Notification sent successfully.");
    }

}
