/*
 * Shows the driver a receipt for the finished trip and then closes the ride. onCreateView inflates
 * the layout and binds the views. It then reads the receipt JSON and the stored trip JSON from
 * shared preferences, parses both with Gson and fills the labels. Pressing the button clears the
 * ride keys and opens the member rating dialog. Only when that dialog reports dismissal does it
 * start MainActivity and finish the current activity.
 */
package com.drabeto.partner.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.activity.MainActivity;
import com.drabeto.partner.dialog.MemberRatingAlert;
import com.drabeto.partner.pojo.DropOffData;
import com.drabeto.partner.pojo.TripDetailsHeader;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.DialogDismiss;
import com.drabeto.partner.utils.UTC;
import com.google.gson.Gson;

public class ReceiptFrag extends BaseFragment {

    @InjectView(R.id.tv_pickup)
    TextView tv_pickup;
    @InjectView(R.id.tv_dropeoff)
    TextView tv_dropeoff;
    @InjectView(R.id.tv_distance)
    EditText tv_distance;
    @InjectView(R.id.tv_carBaseFare)
    TextView tv_carBaseFare;
    @InjectView(R.id.tv_pickupTime)
    TextView tv_pickupTime;
    @InjectView(R.id.btn_confirm)
    Button btn_confirm;
    @InjectView(R.id.txt_common_header)
    TextView txt_common_header;
    @InjectView(R.id.tv_dropOffTime)
    TextView tv_dropOffTime;
    @InjectView(R.id.tv_journeyTime)
    TextView tv_journeyTime;
    @InjectView(R.id.tv_tripCost)
    TextView tv_tripCost;
    @InjectView(R.id.tv_tripTimeFare)
    TextView tv_tripTimeFare;
    @InjectView(R.id.tv_distance_fare)
    TextView tv_distance_fare;


    private String calculatedDistance = "0";
    private String strTotalRate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with no parent, so its root layout parameters are not resolved
        // against container. ButterKnife.inject must run before any field is touched, because the
        // fields stay null until then.
        View view = inflater.inflate(R.layout.recipt_screen, null);
        ButterKnife.inject(this, view);
        calculatedDistance = DataToPref.getSharedPreferanceData(getActivity(), Constant.CALCULATED_TRAVELLED_DISTANCE);
        txt_common_header.setText("RECEIPT");
        Gson gson = new Gson();
        String strReceiptString = DataToPref.getSharedPreferanceData(getActivity(), Constant.RECEIPT_DATA);
        // RECEIPT_DATA must hold a DropOffData JSON: Gson returns null for a null or empty string,
        // and every setText below dereferences receiptData directly.
        final DropOffData receiptData = gson.fromJson(strReceiptString, DropOffData.class);
        String stringTripdata = DataToPref.getSharedPreferanceData(getActivity(), Constant.STORED_TRIP);
        TripDetailsHeader tripDetailsHeader = gson.fromJson(stringTripdata, TripDetailsHeader.class);

        tripDetailsHeader.getData();
        tv_pickup.setText(receiptData.getPickupAddress());
        // Appending an empty string turns the value into text by string concatenation, so a null
        // address shows as the word null instead of failing.
        tv_dropeoff.setText(receiptData.getDropoffAddress() + "");
        tv_distance.setText(receiptData.getDistance());
        // The label is the currency symbol, then the base fare, then a per-kilometre suffix; a
        // base fare of 2.5 reads as the symbol followed by 2.5 /KM.
        tv_carBaseFare.setText(getString(R.string.strCurrency) + receiptData.getBaseFare() + " /KM");
        tv_tripCost.setText(getString(R.string.strCurrency) + receiptData.getTotalamount());
        UTC utc = new UTC();
        // Start and end times pass through UTC.getLocalTime before display, then become text
        // through the empty-string append.
        tv_pickupTime.setText(utc.getLocalTime(receiptData.getTripStartTime()) + "");
        tv_dropOffTime.setText(utc.getLocalTime(receiptData.getTripEndTime()) + "");
        tv_tripTimeFare.setText(receiptData.getTripDurationFare() + "");
        tv_distance_fare.setText(getString(R.string.strCurrency) + receiptData.getDistanceFare() + "");
        tv_journeyTime.setText(receiptData.getTripDuration() + "");
        btn_confirm.setText("OK");


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the in-ride flag, driver status, travelled distance and the stored pickup
                // and dropoff entries before the rating dialog, so these keys hold empty strings
                // once the trip is closed.
                DataToPref.setSharedPreferanceData(getActivity(), Constant.ISINRIDE, "");
                DataToPref.setSharedPreferanceData(getActivity(), Constant.DRIVERAPSTATUS, "");
                DataToPref.setSharedPreferanceData(getActivity(), Constant.CALCULATED_TRAVELLED_DISTANCE, "");
                DataToPref.setSharedPreferanceData(getActivity(), "user_dropoff", "");
                DataToPref.setSharedPreferanceData(getActivity(), "user_pickup", "");
                MemberRatingAlert memberRatingAlert = new MemberRatingAlert(getActivity(), new DialogDismiss() {
                    @Override
                    public void onDismiss() {

                        // Runs only after the rating dialog calls onDismiss; it uses getActivity()
                        // at that point, so the fragment must still be attached.
                        Intent intentMain = new Intent(getActivity(), MainActivity.class);
                        startActivity(intentMain);
                        getActivity().finish();
                    }
                });
                memberRatingAlert.createDialog();
            }
        });
        return view;
    }

}
