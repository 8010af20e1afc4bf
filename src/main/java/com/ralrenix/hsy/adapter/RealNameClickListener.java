/*
 * Click handler for the real-name row of the settings list; it starts RealOneActivity from the
 * clicked view's context without extra data.
 */
package com.ralrenix.hsy.adapter;

import android.content.Intent;
import android.view.View;

import com.ralrenix.hsy.activity.account.real.RealOneActivity;

class RealNameClickListener implements View.OnClickListener {

    final SettingAdapter adapter;

    RealNameClickListener(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 进入实名认证界面
        Intent intent = new Intent(v.getContext(), RealOneActivity.class);
        v.getContext().startActivity(intent);
    }
}
