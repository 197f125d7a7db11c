package com.drabeto.partner;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;

import com.drabeto.partner.activity.LoginActivity;
import com.drabeto.partner.activity.MainActivity;
import com.tortatix.partner.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test on a freshly switched-on phone with the backend stand-in in its seeded state.
 * Tasks run their background part at once, so a wait on the main looper delivers their result.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Driving {

    protected static final String SAM = "sam@drivers.test";
    protected static final double FIX_LAT = 40.7420, FIX_LNG = -73.9890;

    @Before
    public void switchOn() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity.shouldOpenPopUp = 0;
        Phone.switchOn(FIX_LAT, FIX_LNG);
    }

    @After
    public void switchOff() {
        Phone.switchOff();
    }

    protected static LoginActivity loginScreen() throws Exception {
        LoginActivity login = Phone.launch(new Intent(Phone.app(), LoginActivity.class));
        Phone.wait(1000);
        return login;
    }

    /** Types into the login screen and taps LOGIN. */
    protected static void typeLogin(LoginActivity login, String email, String password) {
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        tap(login.findViewById(R.id.btn_login));
    }

    /** Logs the driver in through the login screen and opens the home screen it asks for. */
    protected static MainActivity logIn(String email, String password) throws Exception {
        LoginActivity login = loginScreen();
        typeLogin(login, email, password);
        MainActivity home = Phone.follow(login);
        Phone.wait(200);
        return home;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, then as long as a person takes before the next one. */
    protected static void tap(View view) {
        view.performClick();
        Phone.wait(1000);
    }

    /** Opens the drawer from the screen's menu button, and lets its slide finish. */
    protected static DrawerLayout openDrawer(MainActivity home) {
        tap(home.findViewById(R.id.img_menu));
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(Gravity.END); frame++) {
            drawer.computeScroll();
            Phone.wait(16);
        }
        return drawer;
    }

    /** Taps a row of the drawer's menu. */
    protected static void menu(MainActivity home, int row) {
        ListView menu = home.findViewById(R.id.menu_listview);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        Phone.wait(1000);
    }

    /** The row labels of the drawer's menu. */
    protected static List<String> menuLabels(MainActivity home) {
        ListView menu = home.findViewById(R.id.menu_listview);
        List<String> labels = new ArrayList<String>();
        for (int row = 0; row < menu.getAdapter().getCount(); row++) {
            labels.add(Phone.texts(menu.getAdapter().getView(row, null, menu)).get(0));
        }
        return labels;
    }

    /** The fragment of the given kind on the home screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(MainActivity home, Class<T> type) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
        return type.isInstance(fragment) ? (T) fragment : null;
    }

    /** The map drawn by a screen. */
    protected static GoogleMap map(Fragment screen) {
        return ((SupportMapFragment) screen.getChildFragmentManager().getFragments().get(0)).getMap();
    }

    /** A ride request for now pushed while the home screen is on: its offer pops up. */
    protected static void pushRideRequest(String tripId) throws Exception {
        Phone.push("{\"flag\":\"find_driver\",\"message\":\"New ride request\",\"trip_id\":\"" + tripId + "\",\"ride_type\":\"now\"}");
    }

    /** A ride request pushed while the home screen is on, accepted: the home screen then tracks the ride. */
    protected static void acceptRide(String tripId) throws Exception {
        pushRideRequest(tripId);
        tapDialog(R.id.btn_accept);
    }

    /** Taps a button of the dialog on top. */
    protected static void tapDialog(int id) {
        tap(Phone.topDialog().findViewById(id));
    }
}
