/*
 * Takes the quote-detail response for a MallOrderDetailsActivity and shows its "data" object in a
 * bottom OfferDetailsDialog. A parse failure is printed and no dialog appears; errors,
 * cancellation and completion are ignored.
 */
package com.ralrenix.hsy.activity.order;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.OfferDetailsDialog;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 获取报价详情请求回调
 */
class ServiceDetailCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;

    ServiceDetailCallback(MallOrderDetailsActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A response with no data object throws here, so the catch prints it and no dialog
            // opens.
            JSONObject data = jsonObject.getJSONObject("data");
            new OfferDetailsDialog(activity, R.style.BottomFullDialog, data).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(Throwable ex, boolean isOnCallback) {

    }

    public void onCancelled(Callback.CancelledException cex) {

    }

    public void onFinished() {

    }
}
