/*
 * Shows a dialog in which the driver rates the member of the stored trip and adds a comment, then
 * posts the rating to the server. The constructor only keeps the context and the dismissal
 * callback; createDialog does all the work. It inflates and binds the layout, reads the stored
 * trip and logged-in user JSON from preferences, fills in the member's photo and name, and wires
 * the two buttons. OK submits through MemberRatingAsyncTask unless both the comment and the rating
 * are empty. The callback runs after a cancel, after an empty OK, or once the success message has
 * been dismissed.
 */
package com.drabeto.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortatix.partner.R;
import com.drabeto.partner.asynctask.MemberRatingAsyncTask;
import com.drabeto.partner.pojo.LoginData;
import com.drabeto.partner.pojo.MemberRatingData;
import com.drabeto.partner.pojo.TripDetailsHeader;
import com.drabeto.partner.pojo.TripDetailsMemberData;
import com.drabeto.partner.pojo.User;
import com.drabeto.partner.utils.AsyncComplete;
import com.drabeto.partner.utils.CircleTransform;
import com.drabeto.partner.utils.Constant;
import com.drabeto.partner.utils.DataToPref;
import com.drabeto.partner.utils.DialogDismiss;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class MemberRatingAlert {
    View view;
    Dialog dialog;
    Context context;
    /**
     * The callback is not run when a submit fails, because the rating dialog stays open in that
     * case.
     */
    DialogDismiss callback;
    @InjectView(R.id.btn_ok)
    Button btn_ok;
    @InjectView(R.id.btn_cancel)

    Button btn_cancel;
    @InjectView(R.id.iv_proPic)

    ImageView iv_proPic;
    @InjectView(R.id.tv_driverName)

    TextView tv_driverName;
    @InjectView(R.id.rb_driverRating)

    RatingBar rb_driverRating;
    @InjectView(R.id.et_memberCommante)

    EditText et_memberCommante;

    public MemberRatingAlert(Context context, final DialogDismiss callback) {

        this.context = context;
        this.callback = callback;
    }

    /**
     * Expects the stored trip preference to hold trip JSON with member data, because the member's
     * name, photo and id are read from it without a null check.
     */
    public void createDialog() {
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = li.inflate(
                R.layout.alert_rate_review, null);
        // The widget fields are null until this binding runs, so it must come before any of them
        // are used below.
        ButterKnife.inject(this, view);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The Back button and outside taps cannot close the dialog, so each close goes through the
        // OK or Cancel handlers.
        dialog.setCancelable(false);
        Gson gson = new Gson();
        String tripData = DataToPref.getSharedPreferanceData(context,
                Constant.STORED_TRIP);
        final TripDetailsHeader tripDetailsHeader = gson.fromJson(tripData,
                TripDetailsHeader.class);
        final TripDetailsMemberData memberData = tripDetailsHeader.getMemberData();
        final String userDataString = DataToPref.getSharedPreferanceData(context,
                "stored_user");


        final LoginData loginData = gson.fromJson(userDataString, LoginData.class);
        Log.e("URL PATH",Constant.USERPROFILEIMG+memberData.getProfileImage());
        // Picasso loads the photo in the background. It shows the signup picture while loading and
        // on error, and crops the image to a circle.
        Picasso.with(context).load(Constant.USERPROFILEIMG+memberData.getProfileImage()).placeholder(context.getResources().getDrawable(R.drawable.pic_signup)).error(context.getResources().getDrawable(R.drawable.pic_signup)).transform(new CircleTransform()).into(iv_proPic);
        tv_driverName.setText(memberData.getName());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whitespace-only comment together with zero stars counts as nothing to submit,
                // and the dialog closes without a request. A comment with zero stars is still
                // sent, with the rating "0.0".
                if (et_memberCommante.getText().toString().trim().equals("") && rb_driverRating.getRating() == 0) {

                    dialog.dismiss();
                    callback.onDismiss();
                } else {


                    User user = new User();

                    user.setMember_id(memberData.getId());
                    // The driver id comes from the stored login, so a rating is always filed by
                    // the logged-in driver against the stored trip's member.
                    user.setDriver_id(loginData.getId());

                    user.setComment(et_memberCommante.getText().toString().trim());
                    // getRating returns a float, so the concatenation gives text such as "3.5" or
                    // "4.0".
                    user.setRat(rb_driverRating.getRating()+"");

                    new MemberRatingAsyncTask(user, new AsyncComplete<MemberRatingData>() {
                        @Override
                        public void onTaskComplete(MemberRatingData memberRatingData) {
                            // A null result means the request or its parsing failed. A generic
                            // bad-response alert is shown and the rating dialog stays open.
                            if (memberRatingData!=null)
                            {
                                // On "1" the server's message is shown in a new alert and the
                                // rating dialog is closed. The caller's callback waits until that
                                // alert is dismissed.
                                if (memberRatingData.getSucess().equalsIgnoreCase("1"))
                                {
                                    GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), memberRatingData.getMsg(), new DialogDismiss() {
                                        @Override
                                        public void onDismiss() {
                                            callback.onDismiss();

                                        }
                                    });
                                    dialog.dismiss();
                                }else {
                                    // On any other code the server's message is shown and the
                                    // rating dialog stays open, so the driver can retry.
                                    GenralStaticAlerDialog.createDialog(context, context.getString(R.string.app_name), memberRatingData.getMsg(), null);
                                }
                            }else {
                                GenralStaticAlerDialog.createDialog(context,context.getString(R.string.app_name),context.getString(R.string.bad_server_response),null);
                            }

                        }
                    }, context).execute();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onDismiss();
            }
        });
        // The content is set only after both listeners are wired, and then the dialog is shown.
        dialog.setContentView(view);
        dialog.show();
    }
}
