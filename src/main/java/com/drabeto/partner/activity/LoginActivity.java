/*
 * Login screen for the partner app. If a user is already stored in preferences, it opens
 * MainActivity at once. Otherwise the login button checks the email and password, reads the
 * current location through getLatLong, and sends a User to LoginAsyncTask. A success reply is
 * saved as JSON, and the screen is replaced by MainActivity. The two click listeners share
 * mLastClickTime, and getLatLong writes the coordinate fields that the login handler reads
 * straight after calling it.
 */
package com.drabeto.partner.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.asynctask.LoginAsyncTask;
import com.drabeto.partner.dialog.ForgotPassword;
import com.drabeto.partner.dialog.GenralStaticAlerDialog;
import com.drabeto.partner.locationFinder.GPSTracker;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.LoginHeader;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.DialogDismiss;
import com.google.gson.Gson;
import com.nullwire.trace.ExceptionHandler;

public class LoginActivity extends Activity {

    @InjectView(R.id.et_email)
    EditText et_email;
    @InjectView(R.id.et_password)
    EditText et_password;
    @InjectView(R.id.btn_login)
    Button btn_login;
    @InjectView(R.id.tv_forgot_password)
    TextView tv_forgot_password;
    String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";


    /**
     * Holds the last accepted click of either listener in elapsedRealtime milliseconds. Because
     * both listeners share it, a login tap at 5000 ms followed by a forgot-password tap at 5600 ms
     * is ignored, since 600 is less than 1000.
     */
    private long mLastClickTime = 0;
    /**
     * Empty means no usable fix. These fields keep their values between clicks unless getLatLong
     * overwrites them.
     */
    private String stringLatitude = "", stringLongitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "stored_user" entry is the JSON written after a successful login, so a
        // returning user skips this screen.
        if (!DataToPref.getSharedPreferanceData(LoginActivity.this, "stored_user").equalsIgnoreCase("")) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        // The layout must be set before ButterKnife.inject, because injection looks the views up
        // in it.
        setContentView(R.layout.login_screen);

        ExceptionHandler.register(this, Constant.CRASH_CALL);
        // for crash
        ButterKnife.inject(this);
        // OR-ing in the underline flag keeps the paint flags the text view already has.
        tv_forgot_password.setPaintFlags(tv_forgot_password.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than a second after the last accepted tap are dropped, so a double tap
                // cannot start two logins.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Both fields are checked after trimming, so input made only of spaces counts as
                // blank.
                if (!et_email.getText().toString().trim().equals("") && !et_password.getText().toString().trim().equals("")) {

                    // The pattern is matched against the untrimmed text, so an address with
                    // surrounding spaces passes the blank check but does not match.
                    if (et_email.getText().toString().matches(EMAIL_PATTERN)) {
                        // Called on the click, so each attempt reads a fresh location when one is
                        // available.
                        getLatLong();
                        if (!stringLatitude.equals("") && !stringLongitude.equals("")) {
                            User user = new User();
                            user.setEmail(et_email.getText().toString());
                            user.setLongitude(stringLongitude);
                            user.setLattitude(stringLatitude);
                            user.setPassword(et_password.getText().toString());
                            // Sends the literal "A" as the device type.
                            user.setDeviceType("A");
                            // The device id is whatever was stored under "GCMDATA" in preferences.
                            user.setDeviceId(DataToPref.getSharedPreferanceData(LoginActivity.this, "GCMDATA"));
                            // The request runs in the background, and onTaskComplete receives the
                            // parsed reply or null.
                            new LoginAsyncTask(user, new AsyncComplete<LoginHeader>() {

                                @Override
                                public void onTaskComplete(LoginHeader loginHeader) {
                                    if (loginHeader != null) {
                                        LoginData loginData = loginHeader.getData();
                                        // A getSucess value of "1", ignoring case, means the login
                                        // succeeded. Any other value shows the server's message.
                                        if (loginHeader.getSucess().equalsIgnoreCase("1")) {
                                            Gson gson = new Gson();
                                            // The LoginData is stored as JSON under "stored_user",
                                            // and onCreate checks that key on later launches.
                                            String mObjectJson = gson.toJson(loginData, LoginData.class);
                                            DataToPref.setSharedPreferanceData(LoginActivity.this, "stored_user", mObjectJson);
                                            DataToPref.setSharedPreferanceData(LoginActivity.this, Constant.ISLOGIN, "true");

                                            Intent intent = new Intent(LoginActivity.this,
                                                    MainActivity.class);
                                            // Clearing the task removes this screen from the back
                                            // stack, so Back from MainActivity does not return to
                                            // login.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();

                                        } else if (!loginHeader.getSucess().equalsIgnoreCase("1")) {

                                            // Shows the message text the server sent in getMsg.
                                            GenralStaticAlerDialog.createDialog(LoginActivity.this, getString(R.string.app_name), loginHeader.getMsg().toString(), new DialogDismiss() {
                                                @Override
                                                public void onDismiss() {
                                                }
                                            });
                                        }

                                    } else {
                                        // A null header means there was no usable reply, so a
                                        // generic bad-response message is shown.
                                        GenralStaticAlerDialog.createDialog(LoginActivity.this, getString(R.string.app_name), getString(R.string.bad_server_response), new DialogDismiss() {
                                            @Override
                                            public void onDismiss() {
                                            }

                                        });
                                    }
                                }
                            }, LoginActivity.this).execute();
                        } else {
                            GenralStaticAlerDialog.createDialog(LoginActivity.this, getString(R.string.app_name), getString(R.string.location_not_avil), new DialogDismiss() {
                                @Override
                                public void onDismiss() {
                                }
                            });
                        }
                    } else {
                        // The shared "valid data" text is joined with the literal "email id".
                        GenralStaticAlerDialog.createDialog(LoginActivity.this, getString(R.string.app_name), getString(R.string.valid_data_validation) + "email id", new DialogDismiss() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                } else {

                    // Email is checked before password, so only one dialog appears, even when both
                    // fields are blank.
                    if (et_email.getText().toString().trim().equals("")) {
                        GenralStaticAlerDialog.createDialog(LoginActivity.this, getString(R.string.app_name), getString(R.string.blank_field_validation) + getString(R.string.email_id), new DialogDismiss() {
                            @Override
                            public void onDismiss() {
                            }
                        });

                    } else if (et_password.getText().toString().trim().equals("")) {
                        GenralStaticAlerDialog.createDialog(LoginActivity.this, getString(R.string.app_name), getString(R.string.blank_field_validation)
                                + getString(R.string.password), new DialogDismiss() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                    return;

                }

            }
        });

        tv_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Each tap builds a new ForgotPassword and lets it show its own dialog over this
                // activity.
                ForgotPassword forgotPassword = new ForgotPassword();
                forgotPassword.createDialog(LoginActivity.this);
            }
        });
    }

    // ************************Get Current Lat-Long***************************************************************************
    public void getLatLong() {
        try {
            // Any exception from the tracker is caught below, and the coordinate fields then keep
            // their previous values.
            GPSTracker gps = new GPSTracker(this);
            if (gps.canGetLocation()) {
                // String.valueOf on a double, e.g. 12.5 becomes "12.5" and 0 becomes "0.0". A zero
                // fix is no fix, so it clears both and login asks for a location.
                stringLatitude = String.valueOf(gps.latitude);
                stringLongitude = String.valueOf(gps.longitude);
                Log.e("Current Latitude==>", stringLatitude);
                Log.e("Current Longitude==>", stringLongitude);

                if (stringLatitude.equalsIgnoreCase("0.0") && stringLongitude.equalsIgnoreCase("0.0")) {
                    stringLatitude = stringLongitude = "";
                }

            }

        } catch (Exception e) {
            // Failures are only printed. The caller then sees whatever the coordinate fields
            // already held.
            e.printStackTrace();
        }
    }

}
