/*
 * Takes the service-type response, collects each entry's serviceType name and opens an OfferDialog
 * with both the raw array and the names. The dialog is stored on the activity. A parse failure is
 * printed and no dialog appears; errors, cancellation and completion are ignored.
 */
package com.ralrenix.hsy.activity.order;

import android.view.View;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.OfferDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 *获取服务类型请求回调
 */
class ServiceTypeCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;
    final View view;

    ServiceTypeCallback(MallOrderDetailsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray("data");
            List<String> types = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // types keeps one name per array entry in the same order, so types[i] matches
                // entry i of the array given to the dialog. An entry without serviceType throws
                // and stops the loop.
                types.add(array.getJSONObject(i).getString("serviceType"));
            }
            // Stored on the activity's offerAdapter field so the activity keeps a reference to the
            // open dialog, which is built with the tapped view's context.
            activity.offerAdapter = new OfferDialog(view.getContext(), R.style.BottomFullDialog, array, types);
            activity.offerAdapter.show();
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
