/*
 * Binds and clears the header text view and the past-ride list view of PastRideFrag after the
 * bindings its base class makes.
 */
package com.drabeto.partner.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class PastRideFrag$$ViewInjector<T extends PastRideFrag> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_common_header, "field 'txt_common_header'");
    target.txt_common_header = finder.castView(view, R.id.txt_common_header, "field 'txt_common_header'");
    view = finder.findRequiredView(source, R.id.lv_pastRide, "field 'lv_pastRide'");
    target.lv_pastRide = finder.castView(view, R.id.lv_pastRide, "field 'lv_pastRide'");
  }

  /**
   * Sets both fields back to null after the base reset, so the fragment keeps no reference to the
   * views that inject bound.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.txt_common_header = null;
    target.lv_pastRide = null;
  }
}
