package com.ralrenix.hsy.cart;

import android.content.Intent;
import android.view.View;

import com.ralrenix.hsy.activity.account.real.RealOneActivity;

/**
 * 打开实名认证
 */
class OpenRealAuthClickListener implements View.OnClickListener {

    /**
     * Activities are started through the fragment rather than the view's context.
     */
    final BaseFragment fragment;

    OpenRealAuthClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens RealOneActivity from the confirm button of the dialog shown by toastAuth.
        Intent intent = new Intent(view.getContext(), RealOneActivity.class);
        fragment.startActivity(intent);
    }
}
