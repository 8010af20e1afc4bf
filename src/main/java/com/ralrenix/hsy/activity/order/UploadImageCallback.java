/*
 * Handles the reply to an image upload started from SendGoodsActivity. A data.status of 1 means
 * the server returned a stored path, which is written into one of six image URL fields of the
 * activity and shown on the matching upload button. Because uploadType is read only when the reply
 * arrives, it must still name the slot the upload was started for. Any other status toasts
 * data.message. A network failure toasts a fixed message and logs the cause; cancellation and
 * completion are only logged.
 */
package com.ralrenix.hsy.activity.order;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.x;

class UploadImageCallback implements Callback.CommonCallback<String>{

    final SendGoodsActivity activity;

    UploadImageCallback(final SendGoodsActivity activity){
        this.activity = activity;
    }


    @Override
    public void onSuccess(String result) {
        JSONObject jsonObject = JSON.parseObject(result);
        JSONObject data = jsonObject.getJSONObject("data");

        Log.d("===上传结果===", "onSuccess: "+ jsonObject);
        if (data.getInteger("status") == 1) {
            String imageUrl = data.getString("path");
            // uploadType selects which image field and button receive the uploaded path
            switch (activity.uploadType){
                // Example: uploadType 2 stores the path in logisticsNumberImageUrl and shows it as
                // the text of logisticsNumberUploadButton.
                case 0:
                    activity.packingImageUrl = data.getString("path");
                    activity.packingUploadButton.setText(activity.packingImageUrl);
                    break;
                case 1:
                    activity.customsImageUrl = data.getString("path");
                    activity.customsUploadButton.setText(activity.customsImageUrl);
                    break;
                case 2:
                    activity.logisticsNumberImageUrl = data.getString("path");
                    activity.logisticsNumberUploadButton.setText(activity.logisticsNumberImageUrl);
                    break;
                case 3:
                    activity.logisticsNameImageUrl = data.getString("path");
                    activity.logisticsNameUploadButton.setText(activity.logisticsNameImageUrl);
                    break;
                case 4:
                    activity.policyNoImageUrl = data.getString("path");
                    activity.policyNoUploadButton.setText(activity.policyNoImageUrl);
                    break;
                case 5:
                    activity.importPolicyNoImageUrl = data.getString("path");
                    activity.importPolicyNoUploadButton.setText(activity.importPolicyNoImageUrl);
                    break;
                // An uploadType outside 0 to 5 drops the returned path and changes nothing on
                // screen.
                default:

                    break;
            }
        }else {
            Toast.makeText(x.app(), data.getString("message"),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The failure toast uses the activity as context, while the other toasts in this class use
        // the application context.
        Toast.makeText(activity, "上传失败",
                Toast.LENGTH_LONG).show();
        Log.d("===上传失败===", "==============上传失败:================= ");
        Log.d("=====失败原因=======", "onError: "+ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Log.d("===取消上传===", "==============取消上传:================= ");
        Log.d("===取消原因===", "==============onCancelled:================= "+cex);
    }

    @Override
    public void onFinished() {
        // onFinished runs after success, error or cancellation alike; here it only logs.
        Log.d("===上传完成===", "==============上传完成:================= ");
    }

}
