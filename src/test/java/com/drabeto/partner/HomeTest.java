/*
 * Drives the logged-in home screen through the shared helpers. Each test logs the seeded driver
 * in, then works the drawer, dialogs, system broadcasts or the default crash handler. It checks
 * what the screen shows, what the test backend recorded and what DataToPref holds. Some checks
 * need steps in order: a ride is accepted before the app is switched off, and a queued service
 * intent is taken before it is run.
 */
package com.drabeto.partner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.ListView;

import com.drabeto.partner.activity.LoginActivity;
import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.fragment.BookACabFrag;
import com.drabeto.partner.fragment.TrackRideFrag;
import com.drabeto.partner.service.LatlonManagerServiceWithAsyncTask;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.google.android.gms.maps.model.LatLng;
import com.tortatix.partner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, service on/off, log out, position updates, watchers, crash reports. */
public class HomeTest extends Driving {

    @Test
    public void homeShowsDrawerWithDriverShareAndMapAtTheFix() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        // openDrawer steps the slide for at most 100 frames, so this fails if the drawer is still
        // not open at the end side by then.
        assertTrue(openDrawer(home).isDrawerOpen(Gravity.END));
        assertEquals(Arrays.asList("HOME", "PAST RIDES", "UPCOMING RIDES", "SERVICE-ON", "LOGOUT"), menuLabels(home));
        ListView menu = home.findViewById(R.id.menu_listview);
        // Icons are listed in menu row order; row 3 uses the about icon although its label is
        // SERVICE-ON.
        int[] icons = {R.drawable.home, R.drawable.icon_past_rides, R.drawable.icon_upcoming_rides, R.drawable.icon_about, R.drawable.icon_logout};
        for (int row = 0; row < icons.length; row++) {
            // Each row is inflated afresh from the adapter, and the check is on which drawable
            // resource the slider view's background was created from.
            assertEquals(icons[row], shadowOf(menu.getAdapter().getView(row, null, menu).findViewById(R.id.v_slider).getBackground()).getCreatedFromResId());
        }
        assertEquals("Sam Carter", Phone.texts(home.findViewById(R.id.txtVw_home_sldrRow_profile)).get(0));

        tap(home.findViewById(R.id.img_share));
        // The share tap starts an intent that wraps the actual send intent in EXTRA_INTENT, so
        // that inner intent is the one checked.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.tortatix.partner"));

        // The booking map's camera must sit on the fix that switchOn simulated, within 1e-9
        // degrees.
        LatLng centre = map(shown(home, BookACabFrag.class)).getCameraTarget();
        assertEquals(FIX_LAT, centre.latitude, 1e-9);
        assertEquals(FIX_LNG, centre.longitude, 1e-9);
    }

    @Test
    public void activeRideIsReopenedOnTheNextStart() throws Exception {
        logIn(SAM, "secret1");
        // After ride 101 is accepted, switchOff destroys every launched activity, so the fresh
        // MainActivity can only reopen the ride from state that outlived them.
        acceptRide("101");
        Phone.switchOff();
        MainActivity again = Phone.launch(new Intent(Phone.app(), MainActivity.class));
        Phone.wait(600);
        // A marker title on the TrackRideFrag map shows that the tracking screen, not the booking
        // screen, came back.
        assertEquals("5th Ave & W 23rd St", map(shown(again, TrackRideFrag.class)).getMarkers().get(0).getTitle());
    }

    @Test
    public void serviceRowTurnsServiceOffAndOn() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        openDrawer(home);
        // Row 3 is the service toggle: the first tap sets driver 1's status to 0 on the backend
        // and relabels the row, and the next tap sets it back to 1.
        menu(home, 3);
        assertTrue(Phone.dialogText().contains("Your service is off."));
        assertEquals("0", Phone.BACKEND.driver("1").get("status").getAsString());
        assertEquals("SERVICE-OFF", menuLabels(home).get(3));

        // Closing the confirmation leaves the drawer menu on top for the second tap.
        tapDialog(R.id.btn_ok);
        menu(home, 3);
        assertEquals("1", Phone.BACKEND.driver("1").get("status").getAsString());
        assertEquals("SERVICE-ON", menuLabels(home).get(3));
    }

    @Test
    public void serviceAndLogoutAreRefusedDuringARide() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        // Setting the ISINRIDE preference to the string "true" puts the app in its in-ride state
        // without accepting a ride.
        DataToPref.setSharedPreferanceData(home, Constant.ISINRIDE, "true");
        openDrawer(home);
        menu(home, 3);
        assertTrue(Phone.dialogText().contains(home.getString(R.string.service_off_during_ride)));
        // Status stays 1, so the refusal comes before any status change reaches the backend.
        assertEquals("1", Phone.BACKEND.driver("1").get("status").getAsString());
        tapDialog(R.id.btn_ok);
        // Row 4 is logout; when refused, it keeps the stored user and leaves the activity running.
        menu(home, 4);
        assertTrue(Phone.dialogText().contains(home.getString(R.string.You_can_not_logout)));
        assertFalse(DataToPref.getSharedPreferanceData(home, "stored_user").isEmpty());
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutClearsTheLoginAndOpensLogin() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        openDrawer(home);
        menu(home, 4);
        // Logout blanks both the stored user and the login flag, and finishes the home screen so
        // the login screen it started can be followed.
        assertEquals("", DataToPref.getSharedPreferanceData(home, "stored_user"));
        assertEquals("", DataToPref.getSharedPreferanceData(home, Constant.ISLOGIN));
        assertTrue(home.isFinishing());
        assertTrue(Phone.follow(home) instanceof LoginActivity);
    }

    @Test
    public void positionIsSentWhileHomeIsOn() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        // Login asks for the location service, but Robolectric only queues the intent; runService
        // creates it and delivers one start command.
        Intent started = shadowOf(Phone.app()).getNextStartedService();
        assertEquals(LatlonManagerServiceWithAsyncTask.class.getName(), started.getComponent().getClassName());
        Phone.runService(started);
        Phone.moveTo(40.7500, -73.9800);
        // The 5000 ms idle lets the service send the moved position; 40.7500 comes back from the
        // backend as the string 40.75.
        Phone.wait(5000);
        assertEquals("40.75", Phone.BACKEND.driver("1").get("lattitude").getAsString());

        Phone.switchOff();
        // Destroying the home screen during switchOff must stop the location service.
        assertEquals(LatlonManagerServiceWithAsyncTask.class.getName(), shadowOf(Phone.app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void watchersWarnWhileNetworkOrLocationIsOff() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The connected NetworkInfo is kept before clearing, so the same one can be restored
        // later.
        NetworkInfo connected = ((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // wait(0) runs the receivers that the broadcasts queued on the main looper before the
        // dialog is read.
        Phone.wait(0);
        assertTrue(Phone.dialogText().contains(home.getString(R.string.Network_not_available)));
        network.setActiveNetworkInfo(connected);
        home.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Phone.wait(0);
        // Restoring the network and broadcasting again must take the warning off the top dialog.
        assertFalse(Phone.dialogText().contains(home.getString(R.string.Network_not_available)));

        // Both GPS and network providers are turned off before the providers-changed broadcast.
        shadowOf(Phone.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Phone.locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        home.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        Phone.wait(0);
        assertTrue(Phone.dialogText().contains(home.getString(R.string.please_start_the_location_service_from_setting)));
    }

    @Test
    public void uncaughtCrashIsReportedToTheBackend() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is cleared, so the one found after login must have been installed by
        // the app; the finally block restores the original for later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            logIn(SAM, "secret1");
            // Calling the handler directly on the current thread imitates an uncaught crash
            // without ending the test thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("meter stuck"));
            // The first crash report must carry the exception message in its stacktrace and the
            // app's package name.
            Map<String, String> report = Phone.BACKEND.crashReports().get(0);
            assertTrue(report.get("stacktrace").contains("meter stuck"));
            assertEquals("com.tortatix.partner", report.get("package_name"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
