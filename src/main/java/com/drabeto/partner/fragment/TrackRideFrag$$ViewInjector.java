/*
 * Binds five views from the fragment's layout to TrackRideFrag fields after the base fragment's
 * bindings, and puts debounced click listeners on the arrived, pickup and call buttons that run
 * the matching fragment methods; reset nulls the same five fields.
 */
package com.drabeto.partner.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortatix.partner.R;
import com.drabeto.partner.customClassForFont.CustomButton;

public class TrackRideFrag$$ViewInjector<T extends com.drabeto.partner.fragment.TrackRideFrag> extends com.drabeto.partner.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are bound before this fragment's own.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each id here must exist.
    view = finder.findRequiredView(source, R.id.txt_common_header, "field 'txt_common_header'");
    target.txt_common_header = finder.castView(view, R.id.txt_common_header, "field 'txt_common_header'");
    view = finder.findRequiredView(source, R.id.btn_dropoff, "field 'btn_dropoff'");
    // The drop-off button gets no listener here; the fragment sets its own in onCreateView.
    target.btn_dropoff = finder.castView(view, R.id.btn_dropoff, "field 'btn_dropoff'");
    view = finder.findRequiredView(source, R.id.btn_arrived, "field 'btn_arrived' and method 'btn_arrivedCall'");
    target.btn_arrived = finder.castView(view, R.id.btn_arrived, "field 'btn_arrived'");
    // The listener goes on the view just found, so it must follow its own lookup before view is
    // reassigned; debouncing drops rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_arrivedCall();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pickup, "field 'btn_pickup' and method 'btn_pickUp'");
    target.btn_pickup = finder.castView(view, R.id.btn_pickup, "field 'btn_pickup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_pickUp();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'btn_call'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.btn_call();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.txt_common_header = null;
    target.btn_dropoff = null;
    target.btn_arrived = null;
    target.btn_pickup = null;
    target.btnCall = null;
  }
}
