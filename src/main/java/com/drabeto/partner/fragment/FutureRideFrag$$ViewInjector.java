/*
 * Binds and clears the header text view and the ride list view of FutureRideFrag, on top of the
 * bindings its base class makes, so the fragment can use both fields after injection.
 */
package com.drabeto.partner.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class FutureRideFrag$$ViewInjector<T extends FutureRideFrag> extends BaseFragment$$ViewInjector<T> {
  /**
   * The base bindings run first; each lookup below fails when the id is absent from the source
   * view, rather than leaving the field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_common_header, "field 'txt_common_header'");
    target.txt_common_header = finder.castView(view, R.id.txt_common_header, "field 'txt_common_header'");
    view = finder.findRequiredView(source, R.id.lv_future_ride, "field 'lv_futureRide'");
    target.lv_futureRide = finder.castView(view, R.id.lv_future_ride, "field 'lv_futureRide'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.txt_common_header = null;
    target.lv_futureRide = null;
  }
}
