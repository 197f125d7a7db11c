/*
 * Extends the base injector so that BookACabFrag gets the inherited optional click handlers plus
 * its required header text view. reset clears that field after the base reset.
 */
package com.drabeto.partner.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class BookACabFrag$$ViewInjector<T extends BookACabFrag> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // Unlike the parent's optional lookups, findRequiredView fails, using this description, if the
    // layout lacks the header view.
    view = finder.findRequiredView(source, R.id.txt_common_header, "field 'txt_common_header'");
    target.txt_common_header = finder.castView(view, R.id.txt_common_header, "field 'txt_common_header'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    target.txt_common_header = null;
  }
}
