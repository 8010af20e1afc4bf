/*
 * Confirm button handler for the hotline dialog shown to logged-in, unlimited users; it dials the
 * same number through DensityUtils.callPhone.
 */
package com.ralrenix.hsy.adapter;

import android.view.View;

import com.ralrenix.hsy.utils.DensityUtils;

class HotlineDialogClickListener implements View.OnClickListener {
    final MemberMenuAdapter.MemberViewHolder holder;

    HotlineDialogClickListener(MemberMenuAdapter.MemberViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DensityUtils.callPhone(v.getContext(), "4000000000");
    }
}
