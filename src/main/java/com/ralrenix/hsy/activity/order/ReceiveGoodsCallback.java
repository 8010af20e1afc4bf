/*
 * Handles the confirm-receipt reply for the order detail screen. Each parsed reply toasts the
 * server's message and closes payPwdDialog. When data.status is 1, the callback also reloads the
 * order detail and opens a prompt whose confirm button goes through ReviewClickListener to
 * showMerchantInfo. A network error also closes payPwdDialog and shows a fixed failure toast.
 */
package com.ralrenix.hsy.activity.order;

import android.app.Dialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 确认收货
 */
class ReceiveGoodsCallback implements Callback.CommonCallback<String> {
    final OrderDetailActivity activity;


    ReceiveGoodsCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject data = jsonObject.getJSONObject("data");

            Toast.makeText(x.app(),data.getString("message"),Toast.LENGTH_LONG).show();

            // The password dialog is closed before the status check, so it goes away whether the
            // receipt was accepted or not.
            activity.payPwdDialog.closeDialog();
            //状态为1 表示成功
            if (data.getInteger("status") == 1){
                activity.loadOrderDetail(true);

                //收货成功后，提示评价商家
                UpdateDialog.UpdateBuilder builder = new UpdateDialog.UpdateBuilder(activity);
                builder.setTitle("系统提示");
                builder.setMessage("收货成功");
                builder.setConfirmButton("立即评价", new ReviewClickListener(this));
                Dialog dialog = builder.create();
                dialog.show();
                // With both flags off, neither a back press nor a touch outside dismisses the
                // prompt.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.payPwdDialog.closeDialog();
        Toast.makeText(x.app(), "确认收货失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {

    }
}
