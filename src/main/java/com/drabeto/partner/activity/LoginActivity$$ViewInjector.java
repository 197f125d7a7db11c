/*
 * Binds four views from the login layout to the matching fields of a LoginActivity and clears them
 * again. inject looks each view up by id and casts it to the field's type, and reset sets the same
 * four fields back to null.
 */
package com.drabeto.partner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class LoginActivity$$ViewInjector<T extends com.drabeto.partner.activity.LoginActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed along so that ButterKnife can name the field if the required
    // view is missing.
    view = (View) finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    // castView checks that the found view fits the field type, here EditText.
    target.et_email = (EditText) finder.castView(view, R.id.et_email, "field 'et_email'");
    view = (View) finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = (EditText) finder.castView(view, R.id.et_password, "field 'et_password'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = (Button) finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = (View) finder.findRequiredView(source, R.id.tv_forgot_password, "field 'tv_forgot_password'");
    target.tv_forgot_password = (TextView) finder.castView(view, R.id.tv_forgot_password, "field 'tv_forgot_password'");
  }

  @Override
  public void reset(T target) {
    // Clearing the fields drops the target's references to its views.
    target.et_email = null;
    target.et_password = null;
    target.btn_login = null;
    target.tv_forgot_password = null;
  }
}
