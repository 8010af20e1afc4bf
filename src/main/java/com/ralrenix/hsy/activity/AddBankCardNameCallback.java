/*
 * Handles the reply to the member-info request made while adding a bank card, copying realname and
 * idCard from the reply's data object into fields of AddBankCardActivity for later use there.
 */
package com.ralrenix.hsy.activity;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 添加银行卡时读取会员的真实姓名和身份证号
 */
class AddBankCardNameCallback implements Callback.CommonCallback<String> {
    final AddBankCardActivity activity;

    AddBankCardNameCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // realname is read before idCard, so if only idCard is missing, realName is already
            // updated when the JSONException is caught.
            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
            activity.realName = jsonObject.getString("realname");
            activity.idCard = jsonObject.getString("idCard");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request changes nothing, so both fields keep their earlier values.
     */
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
