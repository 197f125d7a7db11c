/*
 * Offers the driver a newly pushed trip in a popup and, on acceptance, stores the trip data that
 * later ride handling reads from shared preferences. createDialog builds and binds the dialog at
 * once but shows it only after TripDtailsAsyncTask returns a successful response whose trip status
 * is "w". Accept calls AcceptRideAsyncTask. On success it writes the trip, the pickup and drop-off
 * markers, a trip summary, the in-ride flag and the member's contact details, then calls the
 * callback. MainActivity.shouldOpenPopUp is set to 1 while the popup is up, and the dismiss
 * listener resets it to 0 whether the popup closes by accept, cancel or the 20-second timeout.
 */
package com.drabeto.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.asynctask.AcceptRideAsyncTask;
import com.drabeto.partner.asynctask.TripDtailsAsyncTask;
import com.drabeto.partner.pojo.AcceptRideHeader;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.TripData;
import com.drabeto.partner.pojo.TripDetailsData;
import com.drabeto.partner.pojo.TripDetailsHeader;
import com.drabeto.partner.pojo.TripDetailsMemberData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.DialogDismiss;
import com.drabeto.partner.utils.MarkerData;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

public class NewOrderDialog {
    View view;
    /**
     * Counts how many times this instance has shown the popup; it is incremented each time the
     * offer is displayed.
     */
    int shownCount = 0;
    @InjectView(R.id.tv_pickup)
    TextView tv_pickup;
    @InjectView(R.id.tv_dropeoff)
    TextView tv_dropeoff;
    @InjectView(R.id.tv_distance)
    TextView tv_distance;
    @InjectView(R.id.tv_pickupTime)
    TextView tv_approxFare;
    @InjectView(R.id.btn_accept)
    Button btn_accept;
    @InjectView(R.id.btn_cancel)
    Button btn_cancel;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.imgLine)
    ImageView imgLine;
    @InjectView(R.id.linearDistance)
    LinearLayout linearDistance;

    /**
     * Holds the latest trip response, so the accept handler saves the same data the popup
     * displayed.
     */
    TripDetailsHeader tripDetailsHeader;

    /**
     * Created at the start of createDialog. The result callback, both buttons, the timer and the
     * dismiss listener all act on this one instance.
     */
    Dialog dialogRideNow;

    public void createDialog(final Context context, int orderID, int memberId, final DialogDismiss callback) {
        dialogRideNow = new Dialog(context);
        // The popup cannot be cancelled with Back or an outside tap, so it closes only through
        // accept, cancel or the timeout.
        dialogRideNow.setCancelable(false);

        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = li.inflate(
                R.layout.new_order_pop_up, null);
        ButterKnife.inject(this, view);
        Log.e("this is from dialog", "aler is howen");

        // requestWindowFeature must come before setContentView, which runs later inside the result
        // callback.
        dialogRideNow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final User user = new User();

        // The order id is sent as a string, so 42 becomes "42".
        user.setTrip_id(orderID + "");


        new TripDtailsAsyncTask(user, new AsyncComplete<TripDetailsHeader>() {
            @Override
            public void onTaskComplete(final TripDetailsHeader response) {
                if (response != null) {
                    tripDetailsHeader = response;
                    // Only a successful response for a trip in status "w" is offered. Any other
                    // success flag or status leaves the dialog unshown with no message, although
                    // the response is still kept in tripDetailsHeader.
                    if (response.getSucess().equalsIgnoreCase("1") && response.getData().getStatus().equalsIgnoreCase("w")) {
                        final TripDetailsData tripDetailsData = response.getData();


                        btn_accept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The ringtone is stopped through MainActivity. If the context is
                                // of another type, the cast throws, the exception is caught and
                                // logged, and accepting carries on.
                                try {

                                    MainActivity con = (MainActivity) context;
                                    con.stopNewOrderRingtone();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                final Gson gson = new Gson();
                                String strignLoadData = DataToPref.getSharedPreferanceData(context, "stored_user");
                                LoginData loginData = gson.fromJson(strignLoadData, LoginData.class);
                                User user = new User();
                                // The accept request pairs the logged-in driver's id with the
                                // member and trip ids taken from this trip response.
                                user.setId(loginData.getId());
                                user.setMember_id(response.getMemberData().getId());
                                user.setTrip_id(response.getData().getId());


                                new AcceptRideAsyncTask(user, new AsyncComplete<AcceptRideHeader>() {
                                    @Override
                                    public void onTaskComplete(AcceptRideHeader acceptRideHeader) {

                                        if (acceptRideHeader != null) {

                                            if (acceptRideHeader.getSucess().equalsIgnoreCase("1")) {
                                                // The popup is dismissed first, which resets
                                                // shouldOpenPopUp, and only then is the accepted
                                                // trip saved.
                                                dialogRideNow.dismiss();
                                                String tripDetailsHeaderString = gson.toJson(tripDetailsHeader);
                                                DataToPref.setSharedPreferanceData(context, Constant.STORED_TRIP, tripDetailsHeaderString);
                                                DataToPref.setSharedPreferanceData(context, Constant.MEMBERID, tripDetailsHeader.getMemberData().getId());
                                                Gson gson1 = new Gson();
                                                MarkerData pickupMarkerData = new MarkerData();
                                                // Coordinates arrive as strings and are parsed with
                                                // Double.parseDouble. A non-numeric value throws
                                                // here, after the popup has closed and before the
                                                // callback runs.
                                                pickupMarkerData.setLatLng(new LatLng(Double.parseDouble(tripDetailsHeader.getData().getPickupLattitude()), Double.parseDouble(tripDetailsHeader.getData().getPickupLongitude())));
                                                pickupMarkerData.setAddress(tripDetailsHeader.getData().getPickupAddress());
                                                pickupMarkerData.setIcon(R.drawable.pin_red);
                                                pickupMarkerData.setType("PICK UP");
                                                String pickupMarkerDataString = gson1.toJson(pickupMarkerData, MarkerData.class);
                                                DataToPref.setSharedPreferanceData(context, "user_pickup", pickupMarkerDataString);
                                                TripData tripData = new TripData();
                                                // An empty drop-off address means the trip has no
                                                // destination. Only the trip id and a blank distance
                                                // are saved, and no drop-off marker is written.
                                                if (tripDetailsHeader.getData().getDropoffAddress().equalsIgnoreCase("")) {
                                                    tripData.setDistance("");
                                                    tripData.setTripId(tripDetailsHeader.getData().getId());

                                                    String tripDataString = gson1.toJson(tripData, TripData.class);
                                                    DataToPref.setSharedPreferanceData(context, "user_trip", tripDataString);

                                                } else {
                                                    // With a destination, a drop-off marker is saved the
                                                    // same way as the pickup one, and the server's
                                                    // distance goes into the trip summary.
                                                    MarkerData dropOffMarkerData = new MarkerData();
                                                    dropOffMarkerData.setLatLng(new LatLng(Double.parseDouble(tripDetailsHeader.getData().getDropoffLattitude()), Double.parseDouble(tripDetailsHeader.getData().getDropoffLongitude())));
                                                    dropOffMarkerData.setAddress(tripDetailsHeader.getData().getDropoffAddress());
                                                    dropOffMarkerData.setIcon(R.drawable.pin_red);
                                                    dropOffMarkerData.setType("DROP OFF");
                                                    String dropoffMarkerDataString = gson1.toJson(dropOffMarkerData, MarkerData.class);
                                                    DataToPref.setSharedPreferanceData(context, "user_dropoff", dropoffMarkerDataString);
                                                    tripData.setDistance(tripDetailsHeader.getData().getDistance());
                                                    tripData.setTripId(tripDetailsHeader.getData().getId());
                                                    String tripDataString = gson1.toJson(tripData, TripData.class);
                                                    DataToPref.setSharedPreferanceData(context, "user_trip", tripDataString);
                                                }
                                                // The in-ride flag and the member's phone and name
                                                // are written after the trip data, and the callback
                                                // runs last, so the caller sees the full state.
                                                DataToPref.setSharedPreferanceData(context, Constant.ISINRIDE, "true");
                                                DataToPref.setSharedPreferanceData(context, Constant.MEMBER_PHONE_NUMBER, tripDetailsHeader.getMemberData().getPhoneno() + "");
                                                DataToPref.setSharedPreferanceData(context, Constant.MEMBER_NAME_FOR_CALL, tripDetailsHeader.getMemberData().getName() + "");
                                                callback.onDismiss();
                                            } else if (acceptRideHeader.getSucess().equalsIgnoreCase("0")) {
                                                GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), acceptRideHeader.getMsg(), null);
                                            }
                                        } else {
                                            // A null accept result shows the generic bad-response
                                            // alert and leaves the popup open.
                                            GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), context.getString(R.string.bad_server_response), null);
                                        }

                                    }
                                }, context).execute();

                            }
                        });
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    MainActivity con = (MainActivity) context;
                                    con.stopNewOrderRingtone();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Cancel only closes the popup. It sends no request and does not
                                // call the callback.
                                dialogRideNow.dismiss();
                            }
                        });
                        tv_pickup.setText(tripDetailsData.getPickupAddress());
                        // With no destination, dashes stand in for the drop-off and the distance
                        // row and connecting line are hidden, so no distance or fare is shown.
                        if (tripDetailsData.getDropoffAddress().equalsIgnoreCase("")) {
                            tv_dropeoff.setText("----------");
                            linearDistance.setVisibility(View.GONE);
                            imgLine.setVisibility(View.GONE);
                        } else {
                            tv_dropeoff.setText(tripDetailsData.getDropoffAddress());
                            // The distance is shown with a suffix, so "5.2" becomes "5.2KM", and
                            // the fare is prefixed with the currency string.
                            tv_distance.setText(tripDetailsData.getDistance() + "KM");
                            tv_approxFare.setText(context.getString(R.string.strCurrency) + tripDetailsData.getTotalamount());
                        }
                        tv_name.setText(response.getMemberData().getName());
                        Gson gson = new Gson();
                        String jObjectstring = gson.toJson(response.getMemberData(), TripDetailsMemberData.class);
                        // The member's data is stored as soon as the offer is displayed, before
                        // the driver accepts or declines.
                        DataToPref.setSharedPreferanceData(context, Constant.MEMBERDATA, jObjectstring);


                        dialogRideNow.setContentView(view);
                        dialogRideNow.show();
                        // Once the popup is visible, the stored push status and order id are
                        // blanked and the static flag is set to 1. The dismiss listener sets the
                        // flag back to 0.
                        DataToPref.setSharedPreferanceData(context, Constant.PUSHSTUS, "");
                        DataToPref.setSharedPreferanceData(context, Constant.ORDERID, "");
                        shownCount++;
                        MainActivity.shouldOpenPopUp = 1;
                        // close the offer automatically if it is not answered within 20 seconds
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The timer is never cancelled. It also fires after an accept or
                                // cancel, and then dismisses the same dialog instance again.
                                dialogRideNow.dismiss();
                            }
                        }, 20 * 1000);


                        Log.e("this is from dialog", "alert is home");
                    }
                } else {
                    // A null trip response shows the generic bad-response alert, and the offer
                    // popup is never displayed.
                    GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), context.getString(R.string.bad_server_response), null);
                }

            }
        }, context).execute();

        // Registered on the same dialog instance that the result callback shows, so the flag is
        // reset to 0 on every close, whether by accept, cancel or the timeout.
        dialogRideNow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                MainActivity.shouldOpenPopUp = 0;
            }
        });
    }
}
