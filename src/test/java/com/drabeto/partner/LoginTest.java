/*
 * Exercises start-up, login and password recovery by driving the splash and login screens and then
 * reading preferences, dialogs, the log and the test backend. The splash screen must store a push
 * registration before it opens login after its delay, and login must send that registration as the
 * driver's device id. Blank or malformed fields, a missing or 0,0 fix and a server refusal each
 * keep the home screen from opening. A successful login stores the driver, so a later launch skips
 * the login screen. The forgot-password dialog closes only when the server accepts the email.
 */
package com.drabeto.partner;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.drabeto.partner.activity.LoginActivity;
import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.activity.SplashScreen;
import com.drabeto.partner.utils.DataToPref;
import com.tortatix.partner.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, forgot password. */
public class LoginTest extends Driving {

    /**
     * Resolves a string resource through the application, so dialog text can be matched without an
     * activity.
     */
    private static String text(int id) {
        return Phone.app().getString(id);
    }

    @Test
    public void splashRegistersForPushThenOpensLogin() throws Exception {
        SplashScreen splash = Phone.launch(new Intent(Phone.app(), SplashScreen.class));
        String registration = DataToPref.getSharedPreferanceData(splash, "GCMDATA");
        assertFalse(registration.isEmpty());
        // Nothing is started yet: the splash waits before opening login, and the 3000 ms idle then
        // lets that happen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Phone.wait(3000);
        LoginActivity login = Phone.follow(splash);
        assertTrue(splash.isFinishing());

        typeLogin(login, SAM, "secret1");
        // The stored registration must reach the backend as device_id, which ties the splash's
        // push registration to the login request.
        assertEquals(registration, Phone.BACKEND.driver("1").get("device_id").getAsString());
    }

    @Test
    public void splashOfflineShowsNetworkDialogAndStillOpensLogin() throws Exception {
        // With no active network, the splash shows the network dialog and stores no registration,
        // yet still moves on to login after the delay.
        shadowOf((ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen splash = Phone.launch(new Intent(Phone.app(), SplashScreen.class));
        assertTrue(Phone.dialogText().contains(text(R.string.Network_not_available)));
        assertEquals("", DataToPref.getSharedPreferanceData(splash, "GCMDATA"));

        Phone.wait(3000);
        assertTrue(Phone.follow(splash) instanceof LoginActivity);
    }

    @Test
    public void loginStoresDriverAndOpensHomeWithName() throws Exception {
        MainActivity home = logIn(SAM, "secret1");
        // The stored user is JSON holding the driver id 1.
        assertTrue(DataToPref.getSharedPreferanceData(home, "stored_user").contains("\"id\":\"1\""));
        assertEquals("Sam Carter", Phone.texts(home.findViewById(R.id.txtVw_home_sldrRow_profile)).get(0));
        // The latitude sent at login is the simulated fix, compared as the string form of the
        // double.
        assertEquals(String.valueOf(FIX_LAT), Phone.BACKEND.driver("1").get("lattitude").getAsString());
        // The password must not appear in any log line.
        assertFalse(Phone.logged("secret1"));

        // a stored user skips the login screen
        LoginActivity again = Phone.launch(new Intent(Phone.app(), LoginActivity.class));
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginChecksFieldsAndFixBeforeAsking() throws Exception {
        LoginActivity login = loginScreen();
        // Each bad entry is checked only by the dialog text, which joins a generic prefix to the
        // field name.
        typeLogin(login, "", "secret1");
        assertTrue(Phone.dialogText().contains(text(R.string.blank_field_validation) + text(R.string.email_id)));
        typeLogin(login, SAM, "  ");
        assertTrue(Phone.dialogText().contains(text(R.string.blank_field_validation) + text(R.string.password)));
        typeLogin(login, "sam@drivers", "secret1");
        assertTrue(Phone.dialogText().contains(text(R.string.valid_data_validation) + "email id"));
        // A leading space fails the email format check, while a password of spaces alone counted
        // as blank above.
        typeLogin(login, " " + SAM, "secret1");
        assertTrue(Phone.dialogText().contains(text(R.string.valid_data_validation) + "email id"));

        // With no last known GPS fix, login stops at the location check; device_type stays empty
        // on the backend, so no login request was sent.
        shadowOf(Phone.locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        typeLogin(login, SAM, "secret1");
        assertTrue(Phone.dialogText().contains(text(R.string.location_not_avil)));
        assertEquals("", Phone.BACKEND.driver("1").get("device_type").getAsString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // the app asked the GPS for a fresh fix, once: when it comes nothing stays registered
        assertFalse(shadowOf(Phone.locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // Delivering one fix must remove the app's GPS listener, so the request covers a single
        // update.
        Phone.moveTo(FIX_LAT, FIX_LNG);
        assertTrue(shadowOf(Phone.locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        // a fix at 0, 0 is no fix either
        Phone.moveTo(0, 0);
        // Even with a fix present, 0,0 is treated as no location, and again no request is sent and
        // no screen opens.
        typeLogin(login, SAM, "secret1");
        assertEquals("", Phone.BACKEND.driver("1").get("device_type").getAsString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusedLoginShowsServerMessage() throws Exception {
        LoginActivity login = loginScreen();
        // A wrong password shows the server's message in a dialog, stores no user and opens
        // nothing.
        typeLogin(login, SAM, "wrong");
        assertTrue(Phone.dialogText().contains("The email or password is wrong."));
        assertEquals("", DataToPref.getSharedPreferanceData(login, "stored_user"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordClosesOnceTheServerSendsTheLink() throws Exception {
        LoginActivity login = loginScreen();
        // The forgot-password link opens a dialog with its own email field and OK button.
        tap(login.findViewById(R.id.tv_forgot_password));
        android.app.Dialog forgot = Phone.topDialog();
        forgot.<android.widget.EditText>findViewById(R.id.et_email).setText(SAM);
        tap(forgot.findViewById(R.id.btn_ok));
        assertTrue(Phone.dialogText().contains("We have sent a link to reset your password to your email."));
        // The dialog closes once the success message appears, and that message is read from the
        // new top dialog.
        assertFalse(forgot.isShowing());
    }

    @Test
    public void forgotPasswordStaysOpenOnBadOrUnknownEmail() throws Exception {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.tv_forgot_password));
        android.app.Dialog forgot = Phone.topDialog();
        android.widget.EditText email = forgot.findViewById(R.id.et_email);
        // Each case pairs an input with its expected message: spaces only, a bad format, and an
        // address the backend does not know.
        String[][] cases = {
                {" ", text(R.string.blank_field_validation) + "email"},
                {"sam@", text(R.string.valid_data_validation) + "email"},
                {"nobody@drivers.test", "No driver is registered with this email."}};
        for (String[] each : cases) {
            email.setText(each[0]);
            tap(forgot.findViewById(R.id.btn_ok));
            assertTrue(each[0], Phone.dialogText().contains(each[1]));
            // In every case the forgot dialog stays open, so the email can be corrected.
            assertTrue(forgot.isShowing());
        }
    }
}
