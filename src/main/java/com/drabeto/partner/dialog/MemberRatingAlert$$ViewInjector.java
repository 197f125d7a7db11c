/*
 * Binds the six widgets of the rating dialog layout to the fields of a MemberRatingAlert, and
 * clears them again. inject looks up each view by id in the given source through the finder, which
 * fails when a required view is absent, and casts it to the field's widget type. reset sets the
 * same fields back to null. MemberRatingAlert starts this binding with ButterKnife.inject(this,
 * view) before it touches any widget.
 */
package com.drabeto.partner.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class MemberRatingAlert$$ViewInjector<T extends MemberRatingAlert> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn. The finder then casts it, and the id and
        // field description are passed so that a failure names the view involved.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_proPic, "field 'iv_proPic'");
        target.iv_proPic = (ImageView) finder.castView(view, R.id.iv_proPic, "field 'iv_proPic'");
        view = (View) finder.findRequiredView(source, R.id.tv_driverName, "field 'tv_driverName'");
        target.tv_driverName = (TextView) finder.castView(view, R.id.tv_driverName, "field 'tv_driverName'");
        view = (View) finder.findRequiredView(source, R.id.rb_driverRating, "field 'rb_driverRating'");
        target.rb_driverRating = (RatingBar) finder.castView(view, R.id.rb_driverRating, "field 'rb_driverRating'");
        // The comment box must be an EditText, because MemberRatingAlert reads and trims its text
        // to decide whether anything was entered.
        view = (View) finder.findRequiredView(source, R.id.et_memberCommante, "field 'et_memberCommante'");
        target.et_memberCommante = (EditText) finder.castView(view, R.id.et_memberCommante, "field 'et_memberCommante'");
        view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
        target.btn_ok = (Button) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
        target.btn_cancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    }

    @Override
    public void reset(T target) {
        // Nulling every bound field drops the references to the inflated views, so the target no
        // longer holds on to that layout.
        target.iv_proPic = null;
        target.tv_driverName = null;
        target.rb_driverRating = null;
        target.et_memberCommante = null;
        target.btn_ok = null;
        target.btn_cancel = null;
    }
}
