package com.drabeto.partner;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.fragment.ReceiptFrag;
import com.drabeto.partner.fragment.TrackRideFrag;
import com.drabeto.partner.service.MemberLocationService;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.tortatix.partner.R;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Track ride, arrived / picked up / drop off, receipt and rating, call the member. */
@Config(shadows = TrackRideTest.PhoneGeocoder.class)
public class TrackRideTest extends Driving {

    /** The phone's geocoder: the street where the ride ends. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "89 E 42nd St");
            address.setLocality("New York");
            address.setAdminArea("NY");
            address.setCountryName("United States");
            return Collections.singletonList(address);
        }
    }

    private static final double DEGREES_PER_METRE = 1 / 111195.0;

    private static List<Marker> pins(GoogleMap map, int icon) {
        List<Marker> pins = new ArrayList<Marker>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getIcon().resourceId == icon) {
                pins.add(marker);
            }
        }
        return pins;
    }

    private static void assertAt(double latitude, double longitude, LatLng point) {
        assertEquals(latitude, point.latitude, 1e-6);
        assertEquals(longitude, point.longitude, 1e-6);
    }

    private static TrackRideFrag tracking(MainActivity home) {
        TrackRideFrag track = shown(home, TrackRideFrag.class);
        assertNotNull(track);
        return track;
    }

    /** Accepts trip 101, then arrived and picked up. */
    private static TrackRideFrag pickUp(MainActivity home) throws Exception {
        acceptRide("101");
        TrackRideFrag track = tracking(home);
        tap(track.getView().findViewById(R.id.btn_arrived));
        tap(track.getView().findViewById(R.id.btn_pickup));
        return track;
    }

    /** Drives about a kilometre north from the fix and drops the member off. */
    private static void driveAndDropOff(TrackRideFrag track) {
        for (int step = 0; step <= 4; step++) {
            Phone.moveTo(FIX_LAT + step * 250 * DEGREES_PER_METRE, FIX_LNG);
        }
        Phone.wait(200);
        tap(track.getView().findViewById(R.id.btn_dropoff));
    }

    @Test
    public void trackingShowsPinsRouteAndMovingDriverAndMember() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        pushRideRequest("101");
        Phone.topDialog().findViewById(R.id.btn_accept).performClick();
        Phone.wait(0);
        // the system starts the member service as soon as the tracking screen asks, before its map is set
        ServiceController<MemberLocationService> members = Phone.runService(Phone.started(MemberLocationService.class));
        Phone.wait(1000);
        TrackRideFrag track = tracking(home);
        GoogleMap map = map(track);
        assertEquals("5th Ave & W 23rd St", pins(map, R.drawable.pin_red).get(0).getTitle());
        assertEquals("Grand Central Terminal", pins(map, R.drawable.pin_green).get(0).getTitle());
        assertEquals("Mia Lopez", pins(map, R.drawable.pin_member).get(0).getTitle());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertAt(40.7411, -73.9897, route.get(0));
        assertAt(40.7527, -73.9772, route.get(route.size() - 1));

        Phone.BACKEND.member("1").addProperty("lattitude", "40.7430");
        Phone.wait(3000);
        assertAt(FIX_LAT, FIX_LNG, pins(map, R.drawable.pin_driver).get(0).getPosition());
        Phone.moveTo(40.7450, -73.9880);
        Phone.wait(3000);
        assertEquals(1, pins(map, R.drawable.pin_driver).size());
        assertAt(40.7450, -73.9880, pins(map, R.drawable.pin_driver).get(0).getPosition());
        // the member service has asked once by now
        assertEquals(1, pins(map, R.drawable.pin_member).size());
        assertAt(40.7430, -73.9897, pins(map, R.drawable.pin_member).get(0).getPosition());
        members.destroy();

        // the trip is fetched again after a minute and the map redrawn from it
        Phone.BACKEND.member("1").addProperty("lattitude", "40.7440");
        Phone.wait(60000);
        assertAt(40.7440, -73.9897, pins(map, R.drawable.pin_member).get(0).getPosition());
        assertEquals("Grand Central Terminal", pins(map, R.drawable.pin_green).get(0).getTitle());
    }

    @Test
    public void arrivedPickedUpAndDropOffShowTheReceipt() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        acceptRide("101");
        TrackRideFrag track = tracking(home);
        View view = track.getView();
        tap(view.findViewById(R.id.btn_arrived));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_pickup).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_arrived).getVisibility());
        assertEquals("p", DataToPref.getSharedPreferanceData(home, Constant.DRIVERAPSTATUS));
        tap(view.findViewById(R.id.btn_pickup));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_dropoff).getVisibility());
        assertEquals("d", DataToPref.getSharedPreferanceData(home, Constant.DRIVERAPSTATUS));

        driveAndDropOff(track);
        JsonObject trip = Phone.BACKEND.trip("101");
        assertEquals("co", trip.get("status").getAsString());
        assertEquals("1.00", trip.get("distance").getAsString());
        assertEquals("89 E 42nd St, New York, NY, United States", trip.get("dropoff_address").getAsString());
        assertEquals("", DataToPref.getSharedPreferanceData(home, Constant.ISINRIDE));
        List<String> receipt = Phone.texts(shown(home, ReceiptFrag.class).getView());
        String total = "$" + trip.get("totalamount").getAsString();
        assertEquals("$2.50", "$" + trip.get("distance_fare").getAsString());
        assertTrue(receipt.toString(), receipt.contains(total) && receipt.contains("89 E 42nd St, New York, NY, United States"));
    }

    @Test
    public void drivenDistanceLeavesOutStepsUnderTwentyMetres() throws Exception {
        TrackRideFrag track = pickUp(logIn(SAM, "secret1"));
        // GPS and network fixes 15, 15 and 25 m apart: only the 25 m step is counted
        Phone.fix(LocationManager.GPS_PROVIDER, FIX_LAT, FIX_LNG);
        Phone.fix(LocationManager.NETWORK_PROVIDER, FIX_LAT + 15 * DEGREES_PER_METRE, FIX_LNG);
        Phone.fix(LocationManager.GPS_PROVIDER, FIX_LAT + 30 * DEGREES_PER_METRE, FIX_LNG);
        Phone.fix(LocationManager.NETWORK_PROVIDER, FIX_LAT + 55 * DEGREES_PER_METRE, FIX_LNG);
        assertEquals(25, track.totalDistance, 0.5);
        // a less accurate network fix 40 m off between GPS fixes adds nothing: only the 25 m GPS step counts
        Phone.fix(LocationManager.GPS_PROVIDER, FIX_LAT + 55 * DEGREES_PER_METRE, FIX_LNG);
        Phone.fix(LocationManager.NETWORK_PROVIDER, FIX_LAT + 95 * DEGREES_PER_METRE, FIX_LNG, 45);
        Phone.fix(LocationManager.GPS_PROVIDER, FIX_LAT + 80 * DEGREES_PER_METRE, FIX_LNG);
        assertEquals(50, track.totalDistance, 0.5);
    }

    @Test
    public void rideReopenedAfterPickupWithoutAFixKeepsCountingAndDropsOff() throws Exception {
        pickUp(logIn(SAM, "secret1"));
        Phone.switchOff();
        shadowOf(Phone.locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MainActivity again = Phone.launch(new Intent(Phone.app(), MainActivity.class));
        Phone.wait(600);
        TrackRideFrag track = tracking(again);
        assertEquals(View.VISIBLE, track.getView().findViewById(R.id.btn_dropoff).getVisibility());
        // a member position comes before the map could be set up: it waits for the map
        ServiceController<MemberLocationService> members = Phone.runService(Phone.started(MemberLocationService.class));
        Phone.wait(5000);
        members.destroy();
        assertTrue(map(track).getMarkers().isEmpty());

        // the ended screen tracks no more: only the new one counts the drive
        Phone.moveTo(FIX_LAT, FIX_LNG);
        assertEquals(1, shadowOf(Phone.locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        driveAndDropOff(track);
        assertEquals("1.00", Phone.BACKEND.trip("101").get("distance").getAsString());
        assertNotNull(shown(again, ReceiptFrag.class));
    }

    @Test
    public void phoneWithoutGpsCountsTheDistanceFromTheNetwork() throws Exception {
        shadowOf(Phone.locationManager()).removeProvider(LocationManager.GPS_PROVIDER);
        Phone.fix(LocationManager.NETWORK_PROVIDER, FIX_LAT, FIX_LNG);
        TrackRideFrag track = pickUp(logIn(SAM, "secret1"));
        Phone.fix(LocationManager.NETWORK_PROVIDER, FIX_LAT + 25 * DEGREES_PER_METRE, FIX_LNG);
        Phone.fix(LocationManager.NETWORK_PROVIDER, FIX_LAT + 50 * DEGREES_PER_METRE, FIX_LNG);
        assertEquals(25, track.totalDistance, 0.5);
    }

    @Test
    public void receiptOkSendsTheRatingThenOpensAFreshHome() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        driveAndDropOff(pickUp(home));
        tap(shown(home, ReceiptFrag.class).getView().findViewById(R.id.btn_confirm));
        assertTrue(Phone.dialogText().contains("Mia Lopez"));
        Phone.topDialog().<RatingBar>findViewById(R.id.rb_driverRating).setRating(4);
        Phone.topDialog().<EditText>findViewById(R.id.et_memberCommante).setText("Friendly ");
        tapDialog(R.id.btn_ok);
        JsonObject review = Phone.BACKEND.member("1").getAsJsonArray("reviews").get(0).getAsJsonObject();
        assertEquals("4.0", review.get("rat").getAsString());
        assertEquals("Friendly", review.get("comment").getAsString());
        assertTrue(Phone.dialogText().contains("Thank you for rating the member."));

        tapDialog(R.id.btn_ok);
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyRatingSkipsStraightHome() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        driveAndDropOff(pickUp(home));
        tap(shown(home, ReceiptFrag.class).getView().findViewById(R.id.btn_confirm));
        tapDialog(R.id.btn_ok);
        assertNull(Phone.BACKEND.member("1").get("reviews"));
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callAsksFirstThenOpensTheDialer() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        acceptRide("101");
        tap(tracking(home).getView().findViewById(R.id.btn_call));
        assertTrue(Phone.dialogText().contains("Mia Lopez\n5550201"));
        tapDialog(R.id.btn_ok);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550201", dial.getDataString());
    }

    @Test
    public void callWithoutANumberIsRefused() throws Exception {
        Phone.BACKEND.member("1").addProperty("phoneno", "");
        MainActivity home = logIn(SAM, "secret1");
        acceptRide("101");
        tap(tracking(home).getView().findViewById(R.id.btn_call));
        tapDialog(R.id.btn_ok);
        assertTrue(Phone.dialogText().contains("Can not call to this client."));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
