/*
 * Applies a fetched user profile to a MemberFragment. It saves the profile in UserSession, loads
 * the avatar, shows the real name, and maps the auth step isStep to a status text and to the
 * go-auth button's visibility. Errors and cancellations are ignored silently.
 */
package com.ralrenix.hsy.cart;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.account.real.RealAuthActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.BaseModel;
import com.ralrenix.hsy.model.UserInfoModel;

import org.xutils.common.Callback;

import com.bumptech.glide.Glide;

class UserInfoCallback2 implements Callback.CommonCallback<BaseModel<UserInfoModel>> {
    final MemberFragment fragment;
    UserInfoCallback2(MemberFragment fragment) {
        this.fragment = fragment;
    }
    public void onSuccess(BaseModel<UserInfoModel> member) {
        // A response without data is ignored before anything is saved or shown.
        if (member != null && member.data != null) {
            UserInfoModel userInfoModel = member.data;
            UserSession.saveUserInfo(userInfoModel);
            // Avatar strings of 20 characters or fewer are not loaded, and the app icon is shown
            // instead; an empty string is one example.
            Log.d("====userInfoModel====", "====member====: " + userInfoModel);
            (userInfoModel.avatar != null && userInfoModel.avatar.length() > 20
                    ? Glide.with(fragment.context).load(userInfoModel.avatar)
                    : Glide.with(fragment.context).load(R.mipmap.hsy_app_icon)).into(fragment.avatarView);
            Log.d("===isStep==", "onSuccess: " + userInfoModel.isStep);
            fragment.userNameView.setText(userInfoModel.realname);
            // Steps 2 and 3 show real_name, 4 in_audit, 5 not_pass, 8 in_auth and 0 non_settled.
            // Any other value leaves the status text as it was, and all of these then go on to
            // hide the go-auth button.
            switch (userInfoModel.isStep) {
                case 2:
                case 3:
                    fragment.realStatusView.setText(fragment.getResources().getString(R.string.real_name));
                    break;
                case 4:
                    fragment.realStatusView.setText(fragment.getResources().getString(R.string.in_audit));
                    break;
                case 5:
                    fragment.realStatusView.setText(fragment.getResources().getString(R.string.not_pass));
                    break;
                // Steps 6 and 7 show the button leading to RealAuthActivity and return early,
                // which skips the line that hides it.
                case 6:
                    fragment.realStatusView.setText(fragment.getResources().getString(R.string.non_real_name));
                    fragment.goAuthButton.setVisibility(View.VISIBLE);
                    fragment.goAuthButton.setOnClickListener(v -> {
                        Intent intent = new Intent(v.getContext(), RealAuthActivity.class);
                        fragment.startActivity(intent);
                    });
                    return;
                case 7:
                    fragment.realStatusView.setText(fragment.getResources().getString(R.string.auth_no_pass));
                    fragment.goAuthButton.setVisibility(View.VISIBLE);
                    fragment.goAuthButton.setOnClickListener(v -> {
                        Intent intent = new Intent(v.getContext(), RealAuthActivity.class);
                        fragment.startActivity(intent);
                    });
                    return;
                case 8:
                    fragment.realStatusView.setText(fragment.getResources().getString(R.string.in_auth));
                    break;
                // As the last case, it needs no break.
                case 0:
                    fragment.realStatusView.setText(fragment.getResources().getString(R.string.non_settled));
            }
            // Hides a button that an earlier reply left visible, once the user is past steps 6 and
            // 7.
            fragment.goAuthButton.setVisibility(View.GONE);
        }
    }
    public void onCancelled(Callback.CancelledException cex) {}
    public void onError(Throwable ex, boolean isOnCallback) {}
    public void onFinished() {}
}
