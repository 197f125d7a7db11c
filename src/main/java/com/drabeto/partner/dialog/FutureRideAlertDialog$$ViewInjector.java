/*
 * Binds nine views of the future-ride details layout to a FutureRideAlertDialog target. Each view
 * is looked up by id as a required view and cast to the type of its field, and reset clears the
 * same nine fields to null. Field names do not always match the layout ids, so the pairing below
 * decides which on-screen view each field writes to.
 */
package com.drabeto.partner.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;
import com.drabeto.partner.customClassForFont.CustomTextView;

public class FutureRideAlertDialog$$ViewInjector<T extends com.drabeto.partner.dialog.FutureRideAlertDialog> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_pickup_future_ride, "field 'tv_pickup'");
    target.tv_pickup = finder.castView(view, R.id.tv_pickup_future_ride, "field 'tv_pickup'");
    view = (View) finder.findRequiredView(source, R.id.tv_dropeoff_future_ride, "field 'tv_dropeoff'");
    target.tv_dropeoff = finder.castView(view, R.id.tv_dropeoff_future_ride, "field 'tv_dropeoff'");
    view = (View) finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    // The tv_carRate field is filled from the view with id tv_carBaseFare.
    view = (View) finder.findRequiredView(source, R.id.tv_carBaseFare, "field 'tv_carRate'");
    target.tv_carRate = finder.castView(view, R.id.tv_carBaseFare, "field 'tv_carRate'");
    // The tv_approxFare field is filled from the view with id tv_pickupTime, so any text set on
    // tv_approxFare shows up in that view.
    view = (View) finder.findRequiredView(source, R.id.tv_pickupTime, "field 'tv_approxFare'");
    target.tv_approxFare = finder.castView(view, R.id.tv_pickupTime, "field 'tv_approxFare'");
    view = (View) finder.findRequiredView(source, R.id.btn_lets_ride, "field 'btn_lets_ride'");
    target.btn_lets_ride = finder.castView(view, R.id.btn_lets_ride, "field 'btn_lets_ride'");
    view = (View) finder.findRequiredView(source, R.id.btn_cancel_pop_up, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel_pop_up, "field 'btnCancel'");
    // These two views are stored in CustomTextView fields; castView returns the field's declared
    // type.
    view = (View) finder.findRequiredView(source, R.id.tv_member_name_value, "field 'txtMemberName'");
    target.txtMemberName = finder.castView(view, R.id.tv_member_name_value, "field 'txtMemberName'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone_number, "field 'txtPhoneNumber'");
    target.txtPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'txtPhoneNumber'");
  }

  /**
   * Must clear every field set in inject so the target keeps no references to the views.
   */
  @Override public void reset(T target) {
    target.tv_pickup = null;
    target.tv_dropeoff = null;
    target.tv_distance = null;
    target.tv_carRate = null;
    target.tv_approxFare = null;
    target.btn_lets_ride = null;
    target.btnCancel = null;
    target.txtMemberName = null;
    target.txtPhoneNumber = null;
  }
}
