/*
 * Binds the views of a NewOrderDialogForFuture to the widgets of an inflated layout and later
 * releases them. inject looks up each id in source through the ButterKnife finder, requiring it to
 * be present, then casts the found view to the declared type of the matching target field. reset
 * nulls the same eleven fields, so the target stops holding views from that layout. inject has to
 * run before the dialog code reads any of these fields.
 */
package com.drabeto.partner.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class NewOrderDialogForFuture$$ViewInjector<T extends NewOrderDialogForFuture> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with an error naming the field when the id is missing from source.
     * castView then assigns the view into a TextView, Button, ImageView or LinearLayout field, so
     * a layout whose widget has a different type also fails here rather than later.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_pickup, "field 'tv_pickup'");
        target.tv_pickup = finder.castView(view, R.id.tv_pickup, "field 'tv_pickup'");
        view = (View) finder.findRequiredView(source, R.id.tv_dropeoff, "field 'tv_dropeoff'");
        target.tv_dropeoff = finder.castView(view, R.id.tv_dropeoff, "field 'tv_dropeoff'");
        view = (View) finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
        target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
        // tv_approxFare is filled from the view with id tv_pickupTime, matching the annotation on
        // that field. The description string carries the field name, not the id.
        view = (View) finder.findRequiredView(source, R.id.tv_pickupTime, "field 'tv_approxFare'");
        target.tv_approxFare = finder.castView(view, R.id.tv_pickupTime, "field 'tv_approxFare'");
        view = (View) finder.findRequiredView(source, R.id.btn_accept, "field 'btn_accept'");
        target.btn_accept = finder.castView(view, R.id.btn_accept, "field 'btn_accept'");
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
        target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_upcomming_ride, "field 'txtUpComingRide'");
        target.txtUpComingRide = finder.castView(view, R.id.tv_upcomming_ride, "field 'txtUpComingRide'");
        view = (View) finder.findRequiredView(source, R.id.tv_future_date, "field 'txtFutureDate'");
        target.txtFutureDate = finder.castView(view, R.id.tv_future_date, "field 'txtFutureDate'");
        view = (View) finder.findRequiredView(source, R.id.imgLine, "field 'imgLine'");
        target.imgLine = finder.castView(view, R.id.imgLine, "field 'imgLine'");
        view = (View) finder.findRequiredView(source, R.id.linearDistance, "field 'linearDistance'");
        target.linearDistance = finder.castView(view, R.id.linearDistance, "field 'linearDistance'");
    }

    /**
     * Clears the same eleven fields that inject set, so the target holds no references into the
     * released layout.
     */
    @Override public void reset(T target) {
        target.tv_pickup = null;
        target.tv_dropeoff = null;
        target.tv_distance = null;
        target.tv_approxFare = null;
        target.btn_accept = null;
        target.btn_cancel = null;
        target.tv_name = null;
        target.txtUpComingRide = null;
        target.txtFutureDate = null;
        target.imgLine = null;
        target.linearDistance = null;
    }
}
