package com.drabeto.partner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabeto.partner.gcm.GcmIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.RideBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone's part around the app: the backend stand-in on 127.0.0.1 that the app is
 * pointed at, network, a GPS fix, location permission, sound, launching what the app starts,
 * and reading what the screen shows.
 */
public final class Phone {

    public static final RideBackend BACKEND;
    private static int fixes;
    private static final List<ActivityController<?>> RUNNING = new ArrayList<ActivityController<?>>();

    static {
        try {
            BACKEND = RideBackend.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("partner.server", BACKEND.url());
        System.setProperty("partner.directions", BACKEND.url() + "directions/json");
    }

    private Phone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh backend, location permission, GPS and network location on, and a GPS fix at the given point. */
    public static void switchOn(double latitude, double longitude) {
        BACKEND.reset();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        moveTo(latitude, longitude);
    }

    public static void moveTo(double latitude, double longitude) {
        fix(LocationManager.GPS_PROVIDER, latitude, longitude);
    }

    public static void fix(String provider, double latitude, double longitude) {
        fix(provider, latitude, longitude, 5);
    }

    /** A new fix from one provider, accurate to the given metres, a second later than the last one. */
    public static void fix(String provider, double latitude, double longitude, float accuracy) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis() + 1000 * ++fixes);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + 1000000000L * fixes);
        shadowOf(locationManager()).simulateLocation(fix);
        wait(0);
    }

    public static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Runs a service the app asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> ServiceController<T> runService(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ServiceController<T> controller = Robolectric.buildService(type, intent).create();
        controller.startCommand(0, 1);
        return controller;
    }

    /** The last start the app asked of the given service. */
    public static Intent started(Class<? extends Service> type) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Delivers a push as GCM does (a RECEIVE broadcast), then lets the app's push service handle it. */
    public static void push(String message) throws Exception {
        app().sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app().getPackageName()).putExtra("message", message), null);
        wait(0);
        Service service = runService(started(GcmIntentService.class)).get();
        long end = System.currentTimeMillis() + 15000;
        while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end) {
            wait(0);
            Thread.sleep(20);
        }
        wait(0);
    }

    /** Launches the activity an intent names, as the launcher or another app would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        RUNNING.add(controller);
        return controller.setup().get();
    }

    /** Ends the activities launched, as the end of the app's process would. */
    public static void switchOff() {
        for (ActivityController<?> controller : RUNNING) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
            }
        }
        RUNNING.clear();
    }

    /** Starts the activity that the given one asked for. */
    public static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the visible views under root, an empty field as its hint in brackets. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Whether a line the app wrote to the log holds the text. */
    public static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (String.valueOf(item.msg).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The dialogs on screen, the latest last. */
    public static List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<Dialog>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    public static Dialog topDialog() {
        List<Dialog> showing = dialogs();
        return showing.isEmpty() ? null : showing.get(showing.size() - 1);
    }

    public static String dialogText() {
        Dialog top = topDialog();
        return top == null ? "" : String.join(" | ", texts(top.getWindow().getDecorView()));
    }
}
