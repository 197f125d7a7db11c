/*
 * Binds the nine widgets of the new-order popup layout to NewOrderDialog fields, and clears them
 * again. inject finds each required view by id in the source and casts it to the field's type.
 * reset nulls the same fields. NewOrderDialog runs this binding through ButterKnife.inject right
 * after inflating its layout, so every field is set before the trip details arrive.
 */
package com.drabeto.partner.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortatix.partner.R;

public class NewOrderDialog$$ViewInjector<T extends NewOrderDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup reuses one local. If a view is missing or of the wrong type, the failure is
        // reported with the description string passed alongside the id.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_pickup, "field 'tv_pickup'");
        target.tv_pickup = (TextView) finder.castView(view, R.id.tv_pickup, "field 'tv_pickup'");
        view = (View) finder.findRequiredView(source, R.id.tv_dropeoff, "field 'tv_dropeoff'");
        target.tv_dropeoff = (TextView) finder.castView(view, R.id.tv_dropeoff, "field 'tv_dropeoff'");
        view = (View) finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
        target.tv_distance = (TextView) finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
        // The fare field is filled from the view with id tv_pickupTime, the same id that its
        // annotation in NewOrderDialog names. That is why the description names the field rather
        // than the id.
        view = (View) finder.findRequiredView(source, R.id.tv_pickupTime, "field 'tv_approxFare'");
        target.tv_approxFare = (TextView) finder.castView(view, R.id.tv_pickupTime, "field 'tv_approxFare'");
        view = (View) finder.findRequiredView(source, R.id.btn_accept, "field 'btn_accept'");
        target.btn_accept = (Button) finder.castView(view, R.id.btn_accept, "field 'btn_accept'");
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
        target.btn_cancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        // imgLine and linearDistance are hidden when a trip has no drop-off, so both must still
        // exist in the layout for the lookup to succeed.
        view = (View) finder.findRequiredView(source, R.id.imgLine, "field 'imgLine'");
        target.imgLine = (ImageView) finder.castView(view, R.id.imgLine, "field 'imgLine'");
        view = (View) finder.findRequiredView(source, R.id.linearDistance, "field 'linearDistance'");
        target.linearDistance = (LinearLayout) finder.castView(view, R.id.linearDistance, "field 'linearDistance'");
    }

    @Override
    public void reset(T target) {
        // All nine fields are nulled, matching the set that inject fills.
        target.tv_pickup = null;
        target.tv_dropeoff = null;
        target.tv_distance = null;
        target.tv_approxFare = null;
        target.btn_accept = null;
        target.btn_cancel = null;
        target.tv_name = null;
        target.imgLine = null;
        target.linearDistance = null;
    }
}
