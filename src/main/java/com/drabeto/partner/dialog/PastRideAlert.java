/*
 * Shows the details of a finished ride in a full-width dialog with a single OK button. The
 * constructor keeps the context and the ride data. createDialog then inflates the layout, binds
 * the fields via ButterKnife, writes the ride values into them and shows the dialog. Because the
 * data is fixed at construction, each call to createDialog builds a new dialog from the same
 * values.
 */
package com.drabeto.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.customClassForFont.CustomTextView;
import com.drabeto.partner.pojo.PastRideData;

public class PastRideAlert {
    @InjectView(R.id.tv_pickup)
    TextView tv_pickup;
    @InjectView(R.id.tv_dropeoff)
    TextView tv_dropeoff;
    @InjectView(R.id.tv_distance)
    TextView tv_distance;
    @InjectView(R.id.tv_carBaseFare)
    TextView tv_carRate;
    @InjectView(R.id.tv_pickupTime)
    TextView tv_approxFare;
    @InjectView(R.id.btn_ok)
    Button btn_ok;

    @InjectView(R.id.tv_member_name_value)
    CustomTextView txtMemberName;

    @InjectView(R.id.tv_phone_number)
    CustomTextView txtPhoneNumber;
    View view;
    PastRideData pastRideData;
    Dialog dialog;
    Context context;
    /**
     * Only stores its arguments; no view work happens until createDialog is called.
     */
    public PastRideAlert(Context context, PastRideData pastRideData) {
        this.context=context;
        this.pastRideData=pastRideData;
    }

    public void createDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.past_ride_details, null);
        // Binding has to come before the setText calls below, which would otherwise hit null
        // fields.
        ButterKnife.inject(this, view);
        dialog = new Dialog(context);
        // Must run before setContentView, which comes later in this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        tv_pickup.setText(pastRideData.getPickupAddress());
        tv_dropeoff.setText(pastRideData.getDropoffAddress());
        // Example: distance 8 shows as "8 KM", and base fare 10 shows as the currency string,
        // "10", then " /KM".
        tv_distance.setText(pastRideData.getDistance() + " KM");
        tv_carRate.setText(context.getString(R.string.strCurrency) + pastRideData.getBase_fare() + " /KM");
        tv_approxFare.setText(context.getString(R.string.strCurrency) + pastRideData.getTotalamount());

        // The trailing " : " follows the name, for example "Asha : ".
        txtMemberName.setText(pastRideData.getMember_name()+" : ");
        // The concatenation with an empty string turns any phone value, including a number or
        // null, into text.
        txtPhoneNumber.setText(pastRideData.getMember_phone()+"");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The window attributes are changed after setContentView so the width applies to the
        // window that now holds this layout.
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the current attributes so only the width and height change.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }
}
