/*
 * Shows the signed-in partner's upcoming rides. On view creation it reads the stored login record,
 * asks the server for that user's rides through an async task, keeps only those with status "lr"
 * and shows them in a list. Each row shows the ride id and its local time, with a details button
 * that opens a dialog and a cancel button that opens a confirmation dialog. Confirming runs a
 * cancel task, and its success removes the ride from the list and refreshes the adapter. The
 * fragment and its adapter hold the same list object, so changes made to it show on the next
 * redraw.
 */
package com.drabeto.partner.fragment;

import android.app.Dialog;
import android.content.Context;
import android.net.ParseException;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.asynctask.CancelFutureTripAsyncTask;
import com.drabeto.partner.asynctask.FutureRideAsyncTask;
import com.drabeto.partner.dialog.FutureRideAlertDialog;
import com.drabeto.partner.dialog.GenralStaticAlerDialog;
import com.drabeto.partner.pojo.CancelFutureRideHeader;
import com.drabeto.partner.pojo.FutureRideData;
import com.drabeto.partner.pojo.FutureRideHeader;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.TripData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.UTC;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class FutureRideFrag extends BaseFragment {
    /**
     * Rides shown in the list. It is created in onCreateView, filled by the fetch callback, shrunk
     * by a successful cancel, and handed by reference to the adapter.
     */
    private List<FutureRideData> list;
    @InjectView(R.id.txt_common_header)
    TextView txt_common_header;
    @InjectView(R.id.lv_future_ride)
    ListView lv_futureRide;
    private long mLastClickTime;
    /**
     * Null until a fetch returns at least one ride, which is why the cancel path checks it before
     * notifying.
     */
    FutureRideAdapter futureRideAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.future_ride_screen, null);
        ButterKnife.inject(this, view);
        // A fresh list per view creation, so a recreated view does not append to rides from a
        // previous fetch.
        list = new ArrayList<>();
        Gson gson = new Gson();
        String StringLogingSData = DataToPref.getSharedPreferanceData(getActivity(), "stored_user");
        // Only the id of the login JSON stored under "stored_user" is passed on, in a new User
        // sent to the fetch task.
        LoginData loginData = gson.fromJson(StringLogingSData, LoginData.class);
        User user = new User();
        user.setId(loginData.getId());
        Log.e("User id:::::::'", "" + user.getId());
        // The task runs asynchronously, so the header text below is set at once, before any rides
        // arrive in this callback.
        new FutureRideAsyncTask(user, new AsyncComplete<FutureRideHeader>() {
            @Override
            public void onTaskComplete(FutureRideHeader mT) {
                // A null header means no usable reply and shows the bad-response message. An empty
                // data list shows the server's own message instead and sets no adapter.
                if (mT != null) {
                    if (mT.getData().size() != 0) {
                        List<FutureRideData> listAll = mT.getData();
                        Log.e("List Size:::'", "" + listAll.size());
                        for (FutureRideData futureRideData : listAll) {
                            Log.e("List Size:::'", "" + list.size());
                            // only later-ride bookings are listed
                            if ((futureRideData.getStatus().equals("lr"))) {
                                list.add(futureRideData);
                                Log.e("List Size:::'", "" + list.size());
                            }
                        }
                        Log.e("List Size:::'", "" + list.size());
                         // Example: the server returns three rides with statuses "lr", "co" and
                         // "lr", so two rows are shown.
                         futureRideAdapter = new FutureRideAdapter(getActivity(), list);
                        lv_futureRide.setAdapter(futureRideAdapter);
                    } else {
                        GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), mT.getMsg(), null);
                    }
                } else {
                    GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.bad_server_response), null);
                }
            }
        }, getActivity()).execute();

        txt_common_header.setText("UPCOMING RIDES");


        return view;
    }

    /**
     * Builds one row per ride from the list it was given, wiring its details and cancel buttons to
     * the ride at that row's position.
     */
    public class FutureRideAdapter extends ArrayAdapter<FutureRideData> {
        TextView tv_oderId;
        TextView tv_date;
        Context context;
        List<FutureRideData> futureRideData;
        Button btn_view_details, btn_cancel;
        /**
         * Time of the last accepted details click, shared by every row of this adapter; it starts
         * at 0.
         */
        private long mLastClickTime;

        public FutureRideAdapter(Context context, List<FutureRideData> futureRideData) {
            super(context, R.layout.custom_past_ride_row, futureRideData);
            this.context = context;
            this.futureRideData = futureRideData;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.custom_future_ride_row, null);
            tv_oderId = (TextView) view.findViewById(R.id.tv_oderId);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            btn_view_details = (Button) view.findViewById(R.id.btn_view_details);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            // The label joins "Order No. :" and the ride id with no space after the colon, so id
            // 42 gives "Order No. :42".
            tv_oderId.setText("Order No. :" + futureRideData.get(position).getId());

            tv_date.setText(new UTC().getLocal(futureRideData.get(position).getLaterride_date()));
            btn_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks within 1000 ms of the last accepted one are ignored. If a click is
                    // accepted at 5000, a click at 5600 is dropped (600 < 1000) and one at 6100
                    // passes (1100).
                    if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                        mLastClickTime = SystemClock.elapsedRealtime();
                        FutureRideAlertDialog futureRideAlert = new FutureRideAlertDialog(getActivity(), futureRideData.get(position), getCliked());
                        futureRideAlert.createDialog();
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The trip id is passed as text so callCancelFutureRide can match it against
                    // each row's id turned into a string.
                    showCancelConfirmationDialog(getActivity(), getString(R.string.app_name), getString(R.string.are_you_sure_you_want_to_cancel), "" + futureRideData.get(position).getId(), position);
                }
            });
            return view;
        }

        /**
         * Convert from one date format to other.
         *
         * @param time date
         * @return format date
         */
        public String parseDateToddMMyyyy(String time) {
            // Parses the text in the device's default time zone as "yyyy-MM-dd HH:mm:ss" and
            // writes it in UTC as day, short month name, year, then a 12-hour KK clock (0 to 11)
            // with an am/pm marker. With a UTC default zone and an English locale, 12:30:00 comes
            // out as "00:30 PM". On a parse failure, either catch only prints the stack trace and
            // null is returned.
            String inputPattern = "yyyy-MM-dd HH:mm:ss";
            String outputPattern = "dd MMM yyyy KK:mm aa";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            String str = null;
            try {
                date = inputFormat.parse(time);
                str = outputFormat.format(date);
                Log.e("str Changed Date format", "" + str);

            } catch (ParseException e) {
                e.printStackTrace();

            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            return str;
        }
    }

    /**
     * Shows a modal confirmation built from the two-button layout. Back presses and outside
     * touches do not cancel it, so only its buttons close it.
     */
    public void showCancelConfirmationDialog(Context context, String title, String description, final String tripId, final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.custom_alert_dialog_with_two_button);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txtDescription = (TextView) dialog.findViewById(R.id.txt_description);

        txtTitle.setText(context.getString(R.string.app_name));
        txtDescription.setText(description);

        Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnOk.setText(getResources().getString(R.string.ok));
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setText(getResources().getString(R.string.cancel));

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK closes the dialog before starting the cancel request; the Cancel button only
                // closes it.
                dialog.dismiss();
                callCancelFutureRide(tripId, position);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends a TripData carrying only the trip id to the cancel task. Nothing changes locally
     * unless the reply reports success.
     */
    public void callCancelFutureRide(String tripid, final int position) {
        TripData tripData = new TripData();
        tripData.setTripId(tripid);

        CancelFutureTripAsyncTask cancelFutureTripAsyncTask = new CancelFutureTripAsyncTask(tripData, new AsyncComplete<CancelFutureRideHeader>() {
            @Override
            public void onTaskComplete(CancelFutureRideHeader mT) {


                // Success is a sucess value of "1" in any letter case; any other value leaves the
                // list untouched.
                if (mT.getSucess().equalsIgnoreCase("1")) {

                    Log.e("Success", "Yeh!");
                    // The row with this trip id; the index captured when the row was bound may
                    // have moved since.
                    for (Iterator<FutureRideData> rows = list.iterator(); rows.hasNext(); ) {
                        // Every row whose id, as text, equals the trip id is removed, so ids 17,
                        // 42, 42 with trip id "42" leave one row. Removing through the iterator
                        // avoids a ConcurrentModificationException during the loop.
                        if (tripid.equals("" + rows.next().getId())) {
                            rows.remove();
                        }
                    }

                    // The adapter reads this same list, so notifying makes the list view redraw
                    // without the removed rows.
                    if (futureRideAdapter != null) {
                        futureRideAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, getActivity());
        cancelFutureTripAsyncTask.execute();
    }
}
