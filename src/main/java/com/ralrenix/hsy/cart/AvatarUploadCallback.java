/*
 * Handles the server reply to an avatar upload for a MemberFragment. On success it reads the new
 * image path from the "data" object of the JSON body and shows it in the fragment's avatar view;
 * on error it shows a toast and logs.
 */
package com.ralrenix.hsy.cart;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;

import com.bumptech.glide.Glide;

class AvatarUploadCallback implements Callback.CommonCallback<String> {
    final MemberFragment fragment;
    AvatarUploadCallback(MemberFragment fragment) {
        this.fragment = fragment;
    }
    public void onSuccess(String o) {
        JSONObject jsonObject = JSON.parseObject(o).getJSONObject("data");
        // An absent or empty path leaves the current avatar as it is.
        if (jsonObject.getString("path") != null && jsonObject.getString("path").length() > 0) {
            Glide.with(fragment.context).load(jsonObject.getString("path")).into(fragment.avatarView);
        }
    }
    public void onCancelled(CancelledException cex) {Log.d("===修改头像===", "==============onCancelled:================= " + cex);}
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(fragment.getContext(), "上传失败，请稍后重试", Toast.LENGTH_LONG).show();
        Log.d("=====修改头像=======", "onError: " + ex);
    }
    public void onFinished() {}
}
