/*
 * Shows a popup offering a scheduled ride, looked up by trip id, with accept and cancel buttons.
 * createDialog inflates the layout, binds the annotated fields and starts TripDtailsAsyncTask.
 * Only when that callback gets success "1" and status "w" does it fill the views, wire the
 * buttons, store the member data and show the dialog. Accept starts AcceptRideAsyncTask and, on
 * success, closes the popup and notifies the caller's DialogDismiss. MainActivity.shouldOpenPopUp
 * is set to 1 when the popup shows, and the dismiss listener resets it to 0 on every close,
 * including the 20-second auto-dismiss.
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
import com.drabeto.partner.pojo.TripDetailsData;
import com.drabeto.partner.pojo.TripDetailsHeader;
import com.drabeto.partner.pojo.TripDetailsMemberData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.DialogDismiss;
import com.drabeto.partner.utils.UTC;
import com.google.gson.Gson;

public class NewOrderDialogForFuture {
    /**
     * Each annotated field stays null until ButterKnife.inject runs in createDialog.
     */
    @InjectView(R.id.tv_pickup)
    TextView tv_pickup;
    @InjectView(R.id.tv_dropeoff)
    TextView tv_dropeoff;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_upcomming_ride)
    TextView txtUpComingRide;
    @InjectView(R.id.tv_future_date)
    TextView txtFutureDate;
    @InjectView(R.id.tv_distance)
    TextView tv_distance;
    /**
     * Bound to the tv_pickupTime view, but the code writes the total fare into it.
     */
    @InjectView(R.id.tv_pickupTime)
    TextView tv_approxFare;
    @InjectView(R.id.btn_accept)
    Button btn_accept;
    @InjectView(R.id.btn_cancel)
    Button btn_cancel;
    @InjectView(R.id.linearDistance)
    LinearLayout linearDistance;
    @InjectView(R.id.imgLine)
    ImageView imgLine;


    /**
     * A new Dialog is created on each createDialog call. The button, timer and dismiss listeners
     * read this field, so they act on the most recently created dialog.
     */
    Dialog dialogRideNow;
    View view;
    /**
     * Incremented each time the popup is actually shown.
     */
    int shownCount = 0;
    /**
     * Holds the last non-null trip details response received by the fetch callback.
     */
    TripDetailsHeader tripDetailsHeader;
    /**
     * orderId becomes the trip id of the details request. The dialog object exists right away, but
     * it is shown only from the async callback, and only for a waiting trip.
     */
    public void createDialog(final Context context, int orderId, int memberId, final DialogDismiss dialogDismiss) {
        dialogRideNow = new Dialog(context);
        // Back press and outside taps cannot close it. It closes through cancel, a successful
        // accept, or the timer.
        dialogRideNow.setCancelable(false);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = li.inflate(R.layout.new_order_pop_up_for_future_ride, null);
        // Must come before the callback touches any bound field; otherwise those fields are still
        // null.
        ButterKnife.inject(this, view);

        Log.e("this is from dialog", "alert is shown" );
        // Must precede setContentView, which runs later in the callback.
        dialogRideNow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        User user = new User();
        // Example: orderId 42 is sent as the string "42".
        user.setTrip_id(orderId+"");
        new TripDtailsAsyncTask(user, new AsyncComplete<TripDetailsHeader>() {
            @Override
            public void onTaskComplete(final TripDetailsHeader mT) {
                // A null result shows the bad-server-response alert. A non-null result with any
                // other success value or status does nothing, and no popup appears.
                if (mT != null) {
                    tripDetailsHeader = mT;
                    // Both comparisons ignore case, so "W" also counts as waiting.
                    if(mT.getSucess().equalsIgnoreCase("1")){
                        if(mT.getData().getStatus().equalsIgnoreCase("w")){
                            TripDetailsData tripDetailsData = mT.getData();
                            btn_accept.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The cast throws if context is not a MainActivity. The
                                        // catch lets the click continue, so the accept request
                                        // still goes out.
                                        MainActivity activity = (MainActivity)context;
                                        activity.stopNewOrderRingtone();
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }

                                    Gson gson = new Gson();

                                    // The driver is read as JSON stored under "stored_user". The
                                    // driver id, the member id and the trip id from the details
                                    // response make up the accept request.
                                    String storedUserData = DataToPref.getSharedPreferanceData(context, "stored_user");
                                    LoginData loginData = gson.fromJson(storedUserData, LoginData.class);
                                    User user = new User();
                                    user.setId(loginData.getId());
                                    user.setMember_id(mT.getMemberData().getId());
                                    user.setTrip_id(mT.getData().getId());

                                    new AcceptRideAsyncTask(user, new AsyncComplete<AcceptRideHeader>() {
                                        @Override
                                        public void onTaskComplete(AcceptRideHeader mT) {
                                            if (mT != null) {
                                                // "1" closes the popup and notifies the caller. "0"
                                                // shows the server's message and keeps the popup
                                                // open. Any other value does nothing.
                                                if (mT.getSucess().equalsIgnoreCase("1")) {
                                                    dialogRideNow.dismiss();
                                                    dialogDismiss.onDismiss();
                                                } else if (mT.getSucess().equalsIgnoreCase("0")) {
                                                    GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), mT.getMsg(), null);

                                                }
                                            } else {
                                                GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), context.getString(R.string.bad_server_response), null);
                                            }
                                        }
                                    }, context).execute();
                                }
                            });

                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        MainActivity activity = (MainActivity)context;
                                        activity.stopNewOrderRingtone();
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                    // Cancel only stops the ringtone and closes the popup locally;
                                    // no request is sent.
                                    dialogRideNow.dismiss();
                                }
                            });

                            tv_pickup.setText(tripDetailsData.getPickupAddress());

                            // With an empty drop-off address, dashes are shown, and the distance
                            // and fare texts stay unset, because only the else branch fills them.
                            if(tripDetailsData.getDropoffAddress().equalsIgnoreCase("")){
                                tv_dropeoff.setText("----------");
                                // no drop-off: hide the distance row and its divider line
                                linearDistance.setVisibility(View.GONE);
                                imgLine.setVisibility(View.GONE);

                            }else {
                                tv_dropeoff.setText(tripDetailsData.getDropoffAddress());
                                // Example: distance 12.5 shows as "12.5KM". The fare is the
                                // currency string followed by the total amount.
                                tv_distance.setText(tripDetailsData.getDistance()+"KM");
                                tv_approxFare.setText(context.getString(R.string.strCurrency) + tripDetailsData.getTotalamount());

                            }

                            tv_name.setText(mT.getMemberData().getName());

                            UTC utc=new UTC();
                            txtFutureDate.setText(utc.getLocal(mT.getData().getLaterrideDate()));

                            Gson gson = new Gson();
                            // Saves the member data as JSON under Constant.MEMBERDATA before the
                            // popup is shown.
                            String jObjectstring = gson.toJson(mT.getMemberData(), TripDetailsMemberData.class);
                            DataToPref.setSharedPreferanceData(context, Constant.MEMBERDATA, jObjectstring);
                            // The content view is attached only here, after every field has been
                            // filled.
                            dialogRideNow.setContentView(view);
                            dialogRideNow.show();
                            // Once the popup is shown, the stored push status and order id are
                            // cleared to empty strings.
                            DataToPref.setSharedPreferanceData(context, Constant.PUSHSTUS, "");
                            DataToPref.setSharedPreferanceData(context, Constant.ORDERID, "");
                            shownCount++;
                            // Stays 1 while the popup is open; the dismiss listener below sets it
                            // back to 0.
                            MainActivity.shouldOpenPopUp = 1;
                            Handler handler = new Handler();
                            // auto-dismiss the offer after 20 seconds
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The timer is not cancelled when the popup closes earlier.
                                    // Calling dismiss on an already closed dialog has no effect.
                                    dialogRideNow.dismiss();
                                }
                            }, 20000);
                            Log.e("this is from dialog", "alert is home" );

                        }
                    }
                }else {
                    GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), context.getString(R.string.bad_server_response), null);
                }


            }
        }, context).execute();

        // Registered before the fetch returns, so it covers every close path: accept, cancel and
        // the timer.
        dialogRideNow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MainActivity.shouldOpenPopUp = 0;
            }
        });
    }


}
