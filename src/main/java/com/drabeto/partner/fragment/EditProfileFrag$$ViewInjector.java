/*
 * Connects the views of the edit-profile layout to fields of an EditProfileFrag. inject looks up
 * each view by resource id in source through the finder, casts it to the field's type and stores
 * it. It also attaches the update button's click handler. reset undoes the binding by setting each
 * of these fields back to null.
 */
package com.drabeto.partner.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortatix.partner.R;

public class EditProfileFrag$$ViewInjector<T extends EditProfileFrag> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector runs first, so the base class's own fields are bound before these. reset
    // keeps the same order by calling its parent before clearing.
    super.inject(finder, target, source);

    View view;
    // findRequiredView treats an absent id as an error. The quoted description names the field, so
    // the failure message points at the one whose view is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
    target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
    view = finder.findRequiredView(source, R.id.et_phoneNumber, "field 'et_phoneNumber'");
    target.et_phoneNumber = finder.castView(view, R.id.et_phoneNumber, "field 'et_phoneNumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.et_repassword, "field 'et_repassword'");
    target.et_repassword = finder.castView(view, R.id.et_repassword, "field 'et_repassword'");
    view = finder.findRequiredView(source, R.id.img_profile_pic, "field 'img_profile_pic'");
    target.img_profile_pic = finder.castView(view, R.id.img_profile_pic, "field 'img_profile_pic'");
    // btn_update is bound to the field and also wired to onUpdateClick. The debouncing listener
    // keeps a quick double tap from starting two update requests.
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onUpdateClick'");
    target.btn_update = finder.castView(view, R.id.btn_update, "field 'btn_update'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is captured as final, so each debounced tap calls onUpdateClick on the same
          // fragment instance that inject received.
          target.onUpdateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_common_header, "field 'txt_common_header'");
    target.txt_common_header = finder.castView(view, R.id.txt_common_header, "field 'txt_common_header'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.txtDriverName, "field 'txtDriverName'");
    target.txtDriverName = finder.castView(view, R.id.txtDriverName, "field 'txtDriverName'");
    view = finder.findRequiredView(source, R.id.txtVehicleName, "field 'txtVehicleName'");
    target.txtVehicleName = finder.castView(view, R.id.txtVehicleName, "field 'txtVehicleName'");
    view = finder.findRequiredView(source, R.id.img_profile_pic_vehicle, "field 'img_profile_pic_vehicle'");
    target.img_profile_pic_vehicle = finder.castView(view, R.id.img_profile_pic_vehicle, "field 'img_profile_pic_vehicle'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the references lets the old view tree be freed once reset runs. A later inject fills
    // them again from a new source.
    target.et_name = null;
    target.et_email = null;
    target.et_phoneNumber = null;
    target.et_password = null;
    target.et_repassword = null;
    target.img_profile_pic = null;
    target.btn_update = null;
    target.txt_common_header = null;
    target.btn_back = null;
    target.txtDriverName = null;
    target.txtVehicleName = null;
    target.img_profile_pic_vehicle = null;
  }
}
