/*
 * Attaches click handling for a BaseFragment's views: inject looks up each optional view in the
 * source and, when it exists, sets a debouncing listener that calls the matching target method.
 * reset has nothing to clear because no fields are bound here.
 */
package com.drabeto.partner.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortatix.partner.R;

public class BaseFragment$$ViewInjector<T extends BaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView gives null when the layout lacks this id, so such layouts just get no
    // listener.
    view = finder.findOptionalView(source, R.id.img_menu, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.imgMenuClicked();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_back, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.btnBackClicked();
          }
        });
    }
  }

  @Override
  public void reset(T target) {
  }
}
