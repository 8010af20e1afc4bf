/*
 * Handles the page request for OpenSwiftActivity: the "data" string of the JSON reply is loaded
 * into the activity's webView as UTF-8 HTML with no base URL. A malformed reply, or a failed or
 * cancelled request, leaves the WebView empty.
 */
package com.ralrenix.hsy.activity;

import org.json.JSONObject;
import org.xutils.common.Callback;

class OpenSwiftCallback implements Callback.CommonCallback<String> {
	final OpenSwiftActivity activity;

	OpenSwiftCallback(final OpenSwiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {

		try {
			JSONObject jsonObject = new JSONObject(result);
            activity.webView.loadDataWithBaseURL(null,jsonObject.getString("data"),"text/html", "utf-8", null);
		} catch (Exception e) {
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
