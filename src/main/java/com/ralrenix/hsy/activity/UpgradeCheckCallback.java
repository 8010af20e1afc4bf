/*
 * Handles the version-check reply for MainActivity. The body is parsed with fastjson, and an
 * upgrade dialog appears only when the reply is non-empty, its "version" differs from the
 * installed version name, and DensityUtils.isIntervalElapsed(3, ...) reports that enough time has
 * passed since the last stored check. Showing the dialog stores the current time through
 * UpdateCheckPrefs. The confirm button passes version and url to MainActivity.upgrade through
 * UpgradeClickListener. Parse failures are logged, and request errors are ignored.
 */
package com.ralrenix.hsy.activity;

import android.app.Dialog;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.utils.DensityUtils;
import com.ralrenix.hsy.utils.UpdateCheckPrefs;

import org.xutils.common.Callback;

class UpgradeCheckCallback implements Callback.CommonCallback<String> {
    final MainActivity activity;

    UpgradeCheckCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        try {
            JSONObject jsonObject = JSON.parseObject(result);
            UpdateCheckPrefs updateCheckPrefs = new UpdateCheckPrefs(activity);
            Log.d("版本更新====", "onSuccess: " + jsonObject);
            // The tests short-circuit from left to right, so a null or empty object never reaches
            // getString. A reply without "version" yields null, and the equals call then throws
            // into the catch, so no dialog appears.
            if (jsonObject != null && jsonObject.size() > 0 && !jsonObject.getString("version").equals(DensityUtils.getVersionName(activity)) && DensityUtils.isIntervalElapsed(3, updateCheckPrefs.getLastCheckTime())) {
                String version = jsonObject.getString("version");
                String url = jsonObject.getString("url");
                // The time is saved only when the dialog is shown, so the interval restarts from
                // this prompt and not from every check.
                updateCheckPrefs.setLastCheckTime(System.currentTimeMillis());
                UpdateDialog.UpdateBuilder builder = new UpdateDialog.UpdateBuilder(activity);
                builder.setTitle("发现新版本");
                builder.setMessage("v" + jsonObject.getString("version"));
                builder.setConfirmButton("升级", new UpgradeClickListener(this, url, version));
                final Dialog dialog = builder.create();
                dialog.show();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("版本更新====", "Exception: " + e);
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
