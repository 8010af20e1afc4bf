/*
 * Takes a JSON reply whose "data" field holds an HTML string and renders it into AgreeActivity's
 * web view; a reply that is not JSON or lacks "data" is ignored and leaves the view unchanged.
 */
package com.ralrenix.hsy.activity;

import org.json.JSONObject;
import org.xutils.common.Callback;

class AgreeLoadCallback implements Callback.CommonCallback<String> {
    final AgreeActivity activity;

    AgreeLoadCallback(AgreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The HTML is loaded with no base URL and no history URL, as UTF-8 text/html.
            activity.webView.loadDataWithBaseURL(null, jsonObject.getString("data"), "text/html",  "utf-8", null);
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
