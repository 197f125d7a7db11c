/*
 * Base fragment that holds two callbacks assigned by its owner and handles the optional menu and
 * back clicks. A menu click reports a dismissal through the DialogDismiss callback. A back click
 * goes straight to the hosting activity's back handling. Subclasses supply their own view, and the
 * base onCreateView injects bindings only when the superclass returns one.
 */
package com.drabeto.partner.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.tortatix.partner.R;
import com.drabeto.partner.utils.DialogDismiss;
import com.drabeto.partner.utils.ViewCliked;

public class BaseFragment extends Fragment {

    ViewCliked cliked;
    DialogDismiss callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check skips injection when no view is produced at this level.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ButterKnife.inject(this, view);
        }
        return view;

    }

    public ViewCliked getCliked() {
        return cliked;
    }

    public void setCliked(ViewCliked cliked) {
        this.cliked = cliked;
    }

    public DialogDismiss getCallback() {
        return callback;
    }

    public void setCallback(DialogDismiss callback) {
        this.callback = callback;
    }

    @OnClick(R.id.img_menu)
    @Optional
    public void imgMenuClicked() {
        // setCallback must have been called before the menu image is clicked, because callback is
        // used without a null check.
        callback.onDismiss();
    }

    @OnClick(R.id.btn_back)
    @Optional
    public void btnBackClicked() {
        getActivity().onBackPressed();
    }

    /**
     * Empty hook; the back-button handler above does not call it.
     */
    public void onBackPressed() {

    }

}
