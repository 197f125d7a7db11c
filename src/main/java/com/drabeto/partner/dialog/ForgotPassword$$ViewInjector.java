/*
 * Binds the three views of the forgot-password layout to a ForgotPassword target: inject looks
 * each id up as a required view in the source and casts it to the field's type, and reset sets the
 * same three fields back to null so the target stops holding the views.
 */
package com.drabeto.partner.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class ForgotPassword$$ViewInjector<T extends com.drabeto.partner.dialog.ForgotPassword> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // source, so injection stops at the first missing view.
    view = (View) finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
  }

  @Override public void reset(T target) {
    target.et_email = null;
    target.btn_ok = null;
    target.btn_cancel = null;
  }
}
