/*
 * Confirm button handler for the hotline dialog shown to users who are not logged in or are
 * limited; it dials the hotline number through DensityUtils.callPhone.
 */
package com.ralrenix.hsy.adapter;

import android.view.View;

import com.ralrenix.hsy.utils.DensityUtils;

class HotlineConfirmClickListener implements View.OnClickListener {
    final MemberMenuAdapter.MemberViewHolder holder;

    HotlineConfirmClickListener(MemberMenuAdapter.MemberViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DensityUtils.callPhone(v.getContext(), "4000000000");
    }
}
