package com.drabeto.partner;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.fragment.FutureRideFrag;
import com.drabeto.partner.fragment.PastRideFrag;
import com.drabeto.partner.fragment.TrackRideFrag;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.UTC;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.tortatix.partner.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Past rides, upcoming rides. */
public class RidesTest extends Driving {

    /**
     * Opens the drawer, taps the menu row and, once menu() has waited, returns the adapter of the
     * list view with the given id.
     */
    private static ListAdapter rows(MainActivity home, int menuRow, int list) {
        openDrawer(home);
        menu(home, menuRow);
        return ((ListView) home.findViewById(list)).getAdapter();
    }

    /**
     * Each call asks the adapter for a fresh view of the position, with no old view to reuse.
     */
    private static View row(MainActivity home, ListAdapter rows, int position) {
        return rows.getView(position, null, (ListView) home.findViewById(R.id.lv_pastRide));
    }

    /**
     * One list of visible texts per row, in adapter order, e.g. ["Order No. :104", local date,
     * "COMPLETED"].
     */
    private static List<List<String>> texts(MainActivity home, ListAdapter rows) {
        List<List<String>> texts = new ArrayList<List<String>>();
        for (int i = 0; i < rows.getCount(); i++) {
            texts.add(Phone.texts(row(home, rows, i)));
        }
        return texts;
    }

    @Test
    public void pastRidesListFinishedAndCancelledRidesWithTheirDetails() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        ListAdapter rows = rows(home, 1, R.id.lv_pastRide);
        assertEquals(Arrays.asList(
                Arrays.asList("Order No. :104", new UTC().getLocal("2026-12-15 12:30:00"), "COMPLETED"),
                Arrays.asList("Order No. :105", new UTC().getLocal("2026-12-14 21:10:00"), "CANCELLED")), texts(home, rows));
        // The cancelled row's status button must have its background made from box_cancelled.
        assertEquals(R.drawable.box_cancelled, shadowOf(row(home, rows, 1).findViewById(R.id.btn_ststus).getBackground()).getCreatedFromResId());

        // Tapping the first row opens its details dialog. dialogText joins the dialog's texts with
        // " | ", so each contains() below finds its piece anywhere in that dialog.
        tap(row(home, rows, 0));
        String details = Phone.dialogText();
        for (String shown : new String[]{"Noah Kim : ", "Washington Square Park", "Chelsea Market", "1.60 KM", "$2.50 /KM", "$7.60"}) {
            assertTrue(details, details.contains(shown));
        }
    }

    @Test
    public void processingRideReopensTrackingWithItsDropOffPin() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        acceptRide("101");
        ListAdapter rows = rows(home, 1, R.id.lv_pastRide);
        // After trip 101 is accepted, it appears among past rides as PROCESSING; its row is found
        // by its texts rather than by a fixed position.
        int processing = texts(home, rows).indexOf(Arrays.asList("Order No. :101", new UTC().getLocal("2026-12-17 08:00:00"), "PROCESSING"));
        tap(row(home, rows, processing));
        GoogleMap map = map(shown(home, TrackRideFrag.class));
        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.getMarkers()) {
            // A marker with the green pin icon is labelled "drop off: ", so the check passes only
            // if the drop-off title is on that pin.
            titles.add(marker.getIcon().resourceId == R.drawable.pin_green ? "drop off: " + marker.getTitle() : marker.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("drop off: Grand Central Terminal"));
    }

    @Test
    public void driverWithoutRidesIsToldSo() throws Exception {
        // This account is logged in to see what past rides shows when there are no rides: a dialog
        // instead of rows.
        MainActivity home = logIn("alex@drivers.test", "secret2");
        rows(home, 1, R.id.lv_pastRide);
        assertTrue(Phone.dialogText().contains("You have no rides yet."));
    }

    @Test
    public void upcomingRideDetailsLetTheDriverStartIt() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        ListAdapter rows = rows(home, 2, R.id.lv_future_ride);
        assertEquals(1, rows.getCount());
        List<String> row = Phone.texts(row(home, rows, 0));
        assertEquals(Arrays.asList("Order No. :103", new UTC().getLocal("2026-12-20 07:15:00")), row.subList(0, 2));

        tap(row(home, rows, 0).findViewById(R.id.btn_view_details));
        String details = Phone.dialogText();
        assertTrue(details, details.contains("Mia Lopez : ") && details.contains("Union Square") && details.contains("Penn Station"));
        // Let's ride must open tracking, store trip 103 as JSON under STORED_TRIP and set ISINRIDE
        // to "true".
        tapDialog(R.id.btn_lets_ride);
        assertNotNull(shown(home, TrackRideFrag.class));
        assertTrue(DataToPref.getSharedPreferanceData(home, Constant.STORED_TRIP).contains("\"id\":\"103\""));
        assertEquals("true", DataToPref.getSharedPreferanceData(home, Constant.ISINRIDE));
    }

    @Test
    public void cancellingUpcomingRidesAsksThenRemovesTheirRows() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        // Trip 102 is pushed as a later ride, so accepting it adds a second upcoming row next to
        // 103.
        Phone.push("{\"flag\":\"find_driver\",\"message\":\"New ride request\",\"trip_id\":\"102\",\"ride_type\":\"later\"}");
        tapDialog(R.id.btn_accept);
        ListAdapter rows = rows(home, 2, R.id.lv_future_ride);
        assertEquals(2, rows.getCount());
        // the second row is asked for first, and its answer comes after the first row's
        tap(row(home, rows, 1).findViewById(R.id.btn_cancel));
        android.app.Dialog second = Phone.topDialog();
        tap(row(home, rows, 0).findViewById(R.id.btn_cancel));
        assertTrue(Phone.dialogText().contains(home.getString(R.string.are_you_sure_you_want_to_cancel)));
        tapDialog(R.id.btn_ok);
        tap(second.findViewById(R.id.btn_ok));
        // Both trips must end with status "ca", and the shared adapter must be left with no rows.
        assertEquals("ca", Phone.BACKEND.trip("103").get("status").getAsString());
        assertEquals("ca", Phone.BACKEND.trip("102").get("status").getAsString());
        assertEquals(0, rows.getCount());
        assertNotNull(shown(home, FutureRideFrag.class));
    }
}
