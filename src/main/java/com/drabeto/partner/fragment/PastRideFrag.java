/*
 * Shows the signed-in partner's finished, cancelled and in-progress rides. On view creation it
 * reads the stored login record, fetches that user's rides through an async task and keeps those
 * with status "co", "ca" or "p". Each row shows the ride id, its local trip time and a status
 * label. Tapping an in-progress ride saves its pickup, drop-off, trip and member id to shared
 * preferences and reports a click to the host through getCliked(). Tapping any other ride opens a
 * details dialog.
 */
package com.drabeto.partner.fragment;

import android.content.Context;
import android.net.ParseException;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.asynctask.PastRideAsyncTask;
import com.drabeto.partner.dialog.GenralStaticAlerDialog;
import com.drabeto.partner.dialog.PastRideAlert;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.PastRideData;
import com.drabeto.partner.pojo.PastRideHeader;
import com.drabeto.partner.pojo.TripData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.MarkerData;
import com.drabeto.partner.utils.UTC;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PastRideFrag extends BaseFragment {


    private List<PastRideData> list;
    @InjectView(R.id.txt_common_header)
    TextView txt_common_header;

    @InjectView(R.id.lv_pastRide)
    ListView lv_pastRide;
    private long mLastClickTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.past_ride_screen, null);
        ButterKnife.inject(this, view);
        // A fresh list per view creation, so rides from an earlier fetch are not shown twice.
        list = new ArrayList<>();
        Gson gson = new Gson();
        String StringLogingSData = DataToPref.getSharedPreferanceData(getActivity(), "stored_user");
        // Only the id of the login record stored under "stored_user" goes into the User sent to
        // the fetch task.
        LoginData loginData = gson.fromJson(StringLogingSData, LoginData.class);
        User user = new User();
        user.setId(loginData.getId());
        Log.e("User id:::::::'", "" + user.getId());

        new PastRideAsyncTask(user, new AsyncComplete<PastRideHeader>() {
            @Override
            public void onTaskComplete(PastRideHeader mT) {
                // No reply object gives the bad-response message. An empty data list gives the
                // server's message, and no adapter is set.
                if (mT != null) {
                    if (mT.getData().size() != 0) {
                        List<PastRideData> listAll = mT.getData();
                        Log.e("List Size:::'", "" + listAll.size());
                        for (PastRideData pastRideData : listAll) {
                            Log.e("List Size:::'", "" + list.size());
                            // The status match is exact and case-sensitive: "co", "ca" and "p" are
                            // kept, and anything else, such as "lr", is dropped.
                            if (pastRideData.getStatus().equals("co") || pastRideData.getStatus().equals("ca") || (pastRideData.getStatus().equals("p"))) {
                                list.add(pastRideData);
                                Log.e("List Size:::'", "" + list.size());
                            }
                        }
                        Log.e("List Size:::'", "" + list.size());
                        lv_pastRide.setAdapter(new PastRideAdptr(getActivity(), list));
                    } else {
                        GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), mT.getMsg(), null);
                    }
                } else {
                    GenralStaticAlerDialog.createDialog(getActivity(), getString(R.string.app_name), getString(R.string.bad_server_response), null);
                }
            }
        }, getActivity()).execute();
        // Set straight away; the rows fill in only when the task calls back.
        txt_common_header.setText("PAST RIDES");

        return view;
    }

    /**
     * Builds a row per ride, with a status label and a click handler that picks its action from
     * the ride's status.
     */
    public class PastRideAdptr extends ArrayAdapter<PastRideData> {

        TextView tv_oderId;
        TextView tv_date;
        Context context;
        List<PastRideData> pastRideDatas;

        TextView tv_time;

        public PastRideAdptr(Context context, List<PastRideData> pastRideDatas) {
            super(context, R.layout.custom_past_ride_row, pastRideDatas);
            this.context = context;
            this.pastRideDatas = pastRideDatas;
        }

        Button btn_ststus;
        /**
         * Time of the last accepted row click, one value for all rows of this adapter.
         */
        private long mLastClickTime;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a new row and rebinds the shared view fields, so the fields only
            // refer to the last row built.
            View view = inflater.inflate(R.layout.custom_past_ride_row, null);


            tv_oderId = (TextView) view.findViewById(R.id.tv_oderId);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_time = (TextView) view.findViewById(R.id.tv_date);

            btn_ststus = (Button) view.findViewById(R.id.btn_ststus);
            tv_oderId.setText("Order No. :" + pastRideDatas.get(position).getId());
            tv_date.setText(new UTC().getLocal(pastRideDatas.get(position).getTripDatetime()));
            // The list holds only "co", "ca" and "p" rides, so the final branch labels "ca" rides,
            // and only they get the cancelled background.
            if (pastRideDatas.get(position).getStatus().equalsIgnoreCase("co")) {
                btn_ststus.setText(context.getString(R.string.completed));
            } else if (pastRideDatas.get(position).getStatus().equalsIgnoreCase("p")) {
                btn_ststus.setText("PROCESSING");

            } else {

                btn_ststus.setText(context.getString(R.string.cancelled));
                btn_ststus.setBackgroundResource(R.drawable.box_cancelled);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Taps within 1000 ms of the last accepted one do nothing: after an accepted
                    // tap at 8000, a tap at 8400 is ignored and one at 9000 acts. The time is
                    // stored only inside each branch, so ignored taps do not restart the wait.
                    if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {

                        if (pastRideDatas.get(position).getStatus().equalsIgnoreCase("p")) {
                            mLastClickTime = SystemClock.elapsedRealtime();

                            // a ride still in progress: store its markers and trip, then open it
                            Gson gson = new Gson();
                            MarkerData markerData = new MarkerData();
                            // Coordinates arrive as text, and Double.parseDouble throws
                            // NumberFormatException on non-numeric text. That happens here before
                            // the pickup is saved, while the drop-off parse below runs after the
                            // pickup is already stored.
                            markerData.setLatLng(new LatLng(Double.parseDouble(pastRideDatas.get(position).getPickupLattitude()), Double.parseDouble(pastRideDatas.get(position).getPickupLongitude())));
                            markerData.setAddress(pastRideDatas.get(position).getPickupAddress());
                            markerData.setIcon(R.drawable.pin_red);
                            markerData.setType("PICK UP");
                            // Each marker is stored as JSON under its own key, so the two entries
                            // can be read back separately as MarkerData.
                            String markerDataString = gson.toJson(markerData, MarkerData.class);
                            DataToPref.setSharedPreferanceData(getActivity(), "user_pickup", markerDataString);

                            MarkerData markerData1 = new MarkerData();
                            markerData1.setLatLng(new LatLng(Double.parseDouble(pastRideDatas.get(position).getDropoffLattitude()), Double.parseDouble(pastRideDatas.get(position).getDropoffLongitude())));
                            markerData1.setAddress(pastRideDatas.get(position).getDropoffAddress());
                            markerData1.setIcon(R.drawable.pin_red);
                            markerData1.setType("DROP OFF");

                            String markerData1String = gson.toJson(markerData1, MarkerData.class);
                            DataToPref.setSharedPreferanceData(getActivity(), "user_dropoff", markerData1String);

                            // The stored trip record carries only the distance and the id.
                            TripData tripData = new TripData();
                            tripData.setDistance(pastRideDatas.get(position).getDistance());
                            tripData.setTripId(pastRideDatas.get(position).getId());


                            String jSonObect = gson.toJson(tripData, TripData.class);
                            DataToPref.setSharedPreferanceData(getActivity(), "user_trip", jSonObect);

                            DataToPref.setSharedPreferanceData(getActivity(), Constant.MEMBERID, pastRideDatas.get(position).getMemberId());

                            // Runs only after all four preference writes, so by this call each key
                            // holds this ride's values.
                            getCliked().onViewCliked(0);


                        } else {
                            mLastClickTime = SystemClock.elapsedRealtime();
                            PastRideAlert pastRideAlert = new PastRideAlert(getActivity(), pastRideDatas.get(position));
                            pastRideAlert.createDialog();
                        }
                    }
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
            // Reads the text in the default time zone and writes it in UTC with a 12-hour KK clock
            // that runs 0 to 11. With a UTC default zone and an English locale, 23:15:00 becomes
            // "11:15 PM". A bad input prints a stack trace and returns null.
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
}
