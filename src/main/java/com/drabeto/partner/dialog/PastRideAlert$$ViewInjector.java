/*
 * Binds the views of a PastRideAlert to an inflated layout and later releases them. inject finds
 * each required id in source and casts it to the type of the target field. reset nulls all eight
 * fields. PastRideAlert calls inject before it sets any text.
 */
package com.drabeto.partner.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;
import com.drabeto.partner.customClassForFont.CustomTextView;

public class PastRideAlert$$ViewInjector<T extends PastRideAlert> implements ButterKnife.Injector<T> {
    /**
     * A missing id fails with an error that names the field. castView assigns into TextView,
     * Button or CustomTextView fields according to their declared types.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_pickup, "field 'tv_pickup'");
        target.tv_pickup = finder.castView(view, R.id.tv_pickup, "field 'tv_pickup'");
        view = (View) finder.findRequiredView(source, R.id.tv_dropeoff, "field 'tv_dropeoff'");
        target.tv_dropeoff = finder.castView(view, R.id.tv_dropeoff, "field 'tv_dropeoff'");
        view = (View) finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
        target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
        // tv_carRate is filled from the tv_carBaseFare view, as its annotation declares.
        view = (View) finder.findRequiredView(source, R.id.tv_carBaseFare, "field 'tv_carRate'");
        target.tv_carRate = finder.castView(view, R.id.tv_carBaseFare, "field 'tv_carRate'");
        // tv_approxFare is filled from the tv_pickupTime view.
        view = (View) finder.findRequiredView(source, R.id.tv_pickupTime, "field 'tv_approxFare'");
        target.tv_approxFare = finder.castView(view, R.id.tv_pickupTime, "field 'tv_approxFare'");
        view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
        target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        // Both member fields are CustomTextView, so a layout that holds plain TextViews at these
        // ids fails the cast.
        view = (View) finder.findRequiredView(source, R.id.tv_member_name_value, "field 'txtMemberName'");
        target.txtMemberName = finder.castView(view, R.id.tv_member_name_value, "field 'txtMemberName'");
        view = (View) finder.findRequiredView(source, R.id.tv_phone_number, "field 'txtPhoneNumber'");
        target.txtPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'txtPhoneNumber'");
    }

    /**
     * Clears the same eight fields so the target drops its references into the layout.
     */
    @Override public void reset(T target) {
        target.tv_pickup = null;
        target.tv_dropeoff = null;
        target.tv_distance = null;
        target.tv_carRate = null;
        target.tv_approxFare = null;
        target.btn_ok = null;
        target.txtMemberName = null;
        target.txtPhoneNumber = null;
    }
}
