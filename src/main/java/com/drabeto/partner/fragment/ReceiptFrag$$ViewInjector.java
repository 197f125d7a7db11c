/*
 * Binds the receipt screen's views into the fields of a ReceiptFrag and clears them again. inject
 * lets the superclass bind its own fields first. It then looks up each of the twelve views by id
 * in source and casts it to its field's type. reset nulls the same twelve fields after the
 * superclass reset, so the fragment keeps no view references once they are released.
 */
package com.drabeto.partner.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class ReceiptFrag$$ViewInjector<T extends ReceiptFrag> extends BaseFragment$$ViewInjector<T> {
  /**
   * Every lookup is required: ButterKnife throws if source has no view with that id, and the
   * quoted field name goes into the error message. castView throws if the view is not of the
   * field's declared type, for instance if the layout's tv_distance view is not an EditText.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_pickup, "field 'tv_pickup'");
    target.tv_pickup = finder.castView(view, R.id.tv_pickup, "field 'tv_pickup'");
    view = finder.findRequiredView(source, R.id.tv_dropeoff, "field 'tv_dropeoff'");
    target.tv_dropeoff = finder.castView(view, R.id.tv_dropeoff, "field 'tv_dropeoff'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_carBaseFare, "field 'tv_carBaseFare'");
    target.tv_carBaseFare = finder.castView(view, R.id.tv_carBaseFare, "field 'tv_carBaseFare'");
    view = finder.findRequiredView(source, R.id.tv_pickupTime, "field 'tv_pickupTime'");
    target.tv_pickupTime = finder.castView(view, R.id.tv_pickupTime, "field 'tv_pickupTime'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = finder.findRequiredView(source, R.id.txt_common_header, "field 'txt_common_header'");
    target.txt_common_header = finder.castView(view, R.id.txt_common_header, "field 'txt_common_header'");
    view = finder.findRequiredView(source, R.id.tv_dropOffTime, "field 'tv_dropOffTime'");
    target.tv_dropOffTime = finder.castView(view, R.id.tv_dropOffTime, "field 'tv_dropOffTime'");
    view = finder.findRequiredView(source, R.id.tv_journeyTime, "field 'tv_journeyTime'");
    target.tv_journeyTime = finder.castView(view, R.id.tv_journeyTime, "field 'tv_journeyTime'");
    view = finder.findRequiredView(source, R.id.tv_tripCost, "field 'tv_tripCost'");
    target.tv_tripCost = finder.castView(view, R.id.tv_tripCost, "field 'tv_tripCost'");
    view = finder.findRequiredView(source, R.id.tv_tripTimeFare, "field 'tv_tripTimeFare'");
    target.tv_tripTimeFare = finder.castView(view, R.id.tv_tripTimeFare, "field 'tv_tripTimeFare'");
    view = finder.findRequiredView(source, R.id.tv_distance_fare, "field 'tv_distance_fare'");
    target.tv_distance_fare = finder.castView(view, R.id.tv_distance_fare, "field 'tv_distance_fare'");
  }

  /**
   * Runs the superclass reset first, then drops each reference so the view tree can be garbage
   * collected while the fragment object lives on.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tv_pickup = null;
    target.tv_dropeoff = null;
    target.tv_distance = null;
    target.tv_carBaseFare = null;
    target.tv_pickupTime = null;
    target.btn_confirm = null;
    target.txt_common_header = null;
    target.tv_dropOffTime = null;
    target.tv_journeyTime = null;
    target.tv_tripCost = null;
    target.tv_tripTimeFare = null;
    target.tv_distance_fare = null;
  }
}
