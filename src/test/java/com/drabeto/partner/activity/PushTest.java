package com.drabeto.partner.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.drabeto.partner.Driving;
import com.drabeto.partner.Phone;
import com.drabeto.partner.fragment.BookACabFrag;
import com.drabeto.partner.fragment.PastRideFrag;
import com.drabeto.partner.fragment.TrackRideFrag;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.UTC;
import com.tortatix.partner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ride-request push, accept / decline, cancellation push. */
public class PushTest extends Driving {

    private static final String RIDE_NOW = "{\"flag\":\"find_driver\",\"message\":\"New ride request\",\"trip_id\":\"101\",\"ride_type\":\"now\"}";
    private static final String RIDE_LATER = "{\"flag\":\"find_driver\",\"message\":\"New ride request\",\"trip_id\":\"102\",\"ride_type\":\"later\"}";

    private static String cancel(String rideType, String status) {
        return "{\"flag\":\"cancel_trip\",\"message\":\"The member cancelled the ride\",\"ride_type\":\"" + rideType + "\",\"status\":\"" + status + "\"}";
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void rideRequestWhileHomeIsOnShowsTheOfferAndRings() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        Phone.push(RIDE_NOW);
        String offer = Phone.dialogText();
        for (String shown : new String[]{"Mia Lopez", "5th Ave & W 23rd St", "Grand Central Terminal", "2.10KM", "$9.25"}) {
            assertTrue(offer, offer.contains(shown));
        }
        assertTrue(home.mp.isPlaying());
        assertEquals(R.raw.sound_file, shadowOf(home.mp).getSourceResId());
        assertEquals(0, notifications().size());

        // the next request, once the offer timed out, rings anew and lets the first player go
        MediaPlayer first = home.mp;
        Phone.wait(20000);
        Phone.push(RIDE_NOW);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(home.mp.isPlaying());
    }

    @Test
    public void laterRideRequestShowsItsDateAndAcceptingKeepsItForLater() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        Phone.push(RIDE_LATER);
        String offer = Phone.dialogText();
        assertTrue(offer, offer.contains("UPCOMING RIDE") && offer.contains("Empire State Building"));
        assertTrue(offer, offer.contains(new UTC().getLocal("2026-12-24 09:30:00")));

        tapDialog(R.id.btn_accept);
        assertEquals("lr", Phone.BACKEND.trip("102").get("status").getAsString());
        assertNull(Phone.topDialog());
        assertNotNull(shown(home, BookACabFrag.class));
    }

    @Test
    public void rideRequestWhileAwayIsNotifiedAndOfferedOnReturn() throws Exception {
        logIn(SAM, "secret1");
        Phone.switchOff();
        Phone.push(RIDE_NOW);
        assertEquals("New ride request", notifications().getAllNotifications().get(0).extras.getString("android.text"));
        assertEquals("101", DataToPref.getSharedPreferanceData(Phone.app(), Constant.ORDERID));

        Phone.launch(new Intent(Phone.app(), MainActivity.class));
        assertTrue(Phone.dialogText().contains("5th Ave & W 23rd St"));
        assertEquals(0, notifications().size());
        assertEquals("", DataToPref.getSharedPreferanceData(Phone.app(), Constant.ORDERID));
    }

    @Test
    public void acceptingTheOfferKeepsTheTripAndOpensTracking() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        acceptRide("101");
        assertEquals("p", Phone.BACKEND.trip("101").get("status").getAsString());
        assertEquals("1", Phone.BACKEND.trip("101").get("driver_id").getAsString());
        assertTrue(DataToPref.getSharedPreferanceData(home, Constant.STORED_TRIP).contains("\"id\":\"101\""));
        assertEquals("true", DataToPref.getSharedPreferanceData(home, Constant.ISINRIDE));
        assertNull(Phone.topDialog());
        assertFalse(home.mp.isPlaying());
        assertEquals("TRACK RIDE", Phone.texts(shown(home, TrackRideFrag.class).getView().findViewById(R.id.txt_common_header)).get(0));
    }

    @Test
    public void declineAndTimeoutJustCloseTheOffer() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        Phone.push(RIDE_NOW);
        tapDialog(R.id.btn_cancel);
        assertNull(Phone.topDialog());
        assertFalse(home.mp.isPlaying());

        Phone.push(RIDE_NOW);
        assertNotNull(Phone.topDialog());
        Phone.wait(20000);
        assertNull(Phone.topDialog());
        assertEquals(0, MainActivity.shouldOpenPopUp);
        assertEquals("w", Phone.BACKEND.trip("101").get("status").getAsString());
        assertNotNull(shown(home, BookACabFrag.class));
    }

    @Test
    public void offerTakenMeanwhileIsRefusedAndStaysOpen() throws Exception {
        logIn(SAM, "secret1");
        Phone.push(RIDE_NOW);
        Phone.BACKEND.trip("101").addProperty("status", "p");
        Phone.BACKEND.trip("101").addProperty("driver_id", "2");
        android.app.Dialog offer = Phone.topDialog();
        tapDialog(R.id.btn_accept);
        assertTrue(Phone.dialogText().contains("This ride is no longer available."));
        assertTrue(offer.isShowing());
    }

    @Test
    public void cancelledRideWhileTrackingTellsTheDriverThenGoesHome() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        acceptRide("101");
        Phone.push(cancel("now", "p"));
        assertTrue(Phone.dialogText().contains(home.getString(R.string.your_ride_has_cancel)));
        assertEquals("", DataToPref.getSharedPreferanceData(home, Constant.ISINRIDE));
        tapDialog(R.id.btn_ok);
        assertNotNull(shown(home, BookACabFrag.class));
    }

    @Test
    public void cancelledLaterRideGoesHomeOnlyWhenInPickup() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        openDrawer(home);
        menu(home, 1);
        Phone.push(cancel("later", "lr"));
        assertTrue(Phone.dialogText().contains("The member cancelled the ride"));
        tapDialog(R.id.btn_ok);
        assertNotNull(shown(home, PastRideFrag.class));

        DataToPref.setSharedPreferanceData(home, Constant.DRIVERAPSTATUS, "p");
        Phone.push(cancel("later", "p"));
        assertEquals("", DataToPref.getSharedPreferanceData(home, Constant.DRIVERAPSTATUS));
        tapDialog(R.id.btn_ok);
        assertNotNull(shown(home, BookACabFrag.class));
    }

    @Test
    public void cancellationWhileAwayIsNotified() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        DataToPref.setSharedPreferanceData(home, Constant.ISINRIDE, "true");
        Phone.switchOff();
        Phone.push(cancel("now", "p"));
        assertEquals("The member cancelled the ride", notifications().getAllNotifications().get(0).extras.getString("android.text"));
        assertEquals("", DataToPref.getSharedPreferanceData(home, Constant.ISINRIDE));
    }
}
