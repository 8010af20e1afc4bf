/*
 * Dialog that shows how an order is received and shipped. The logistics mode name always fills its
 * row. The optional fields come from a nested receiptMemo object: each of its eight fields fills
 * its row when non-empty, and otherwise hides the row with GONE. When receiptMemo is absent or has
 * no keys, no row is hidden or filled, so every row keeps its layout state. A dismiss button
 * closes the dialog, and onCreate sets the width to 80% of the display.
 */
package com.ralrenix.hsy.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;

public class ReceiveInfoDialog extends Dialog {


    public ReceiveInfoDialog(Context context, int themeResId, JSONObject receiveInfo) {
        super(context, themeResId);
        View mView = getLayoutInflater().inflate(R.layout.dialog_receive_info, null);
        Button btnDismiss = (Button) mView.findViewById(R.id.btn_dismiss);
        TextView distributionModeName = (TextView) mView.findViewById(R.id.distributionModeName);//物流方式
        LinearLayout sendGoodsTimeLayout = (LinearLayout) mView.findViewById(R.id.sendGoodsTimeLayout);//发货期整体
        TextView sendGoodsTime = (TextView) mView.findViewById(R.id.sendGoodsTime);//发货期

        LinearLayout packingLayout = (LinearLayout) mView.findViewById(R.id.packingLayout);//包装方式整体
        TextView packing = (TextView) mView.findViewById(R.id.packing);//包装方式
        LinearLayout customsLayout = (LinearLayout) mView.findViewById(R.id.customsLayout);//报关方式整体
        TextView customs = (TextView) mView.findViewById(R.id.customs);//报关方式
        LinearLayout logisticsLayout = (LinearLayout) mView.findViewById(R.id.logisticsLayout);//后端物流整体
        TextView logistics = (TextView) mView.findViewById(R.id.logistics);//后端物流方式

        LinearLayout logisticsNumberLayout = (LinearLayout) mView.findViewById(R.id.logisticsNumberLayout);//物流单号整体
        TextView logisticsNumber = (TextView) mView.findViewById(R.id.logisticsNumber);//物流单号
        LinearLayout logisticsNameLayout = (LinearLayout) mView.findViewById(R.id.logisticsNameLayout);//快速物流整体
        TextView logisticsName = (TextView) mView.findViewById(R.id.logisticsName);//快速物流方式

        LinearLayout policyNOLayout = (LinearLayout) mView.findViewById(R.id.policyNOLayout);//内保
        TextView policyNO = (TextView) mView.findViewById(R.id.policyNO);

        LinearLayout importPolicyNOLayout = (LinearLayout) mView.findViewById(R.id.importPolicyNOLayout);//外保
        TextView importPolicyNO = (TextView) mView.findViewById(R.id.importPolicyNO);
        //接收备注
        JSONObject receiptMemo = receiveInfo.getJSONObject("receiptMemo");
        Log.d("===receiptMemo===", "ReceiveInfoDialog: " + receiptMemo);
        // This row is set regardless of receiptMemo, from the top-level logisticsModeName key.
        distributionModeName.setText(receiveInfo.getString("logisticsModeName"));
        // The eight checks below apply only to a memo with at least one key. Each one reads its
        // key and calls length on it, so every key must be present as a string.
        if (receiptMemo != null && receiptMemo.size() > 0) {
            if (receiptMemo.getString("sendGoodsTime").length() > 0) {
                // A non-empty value fills its row, while an empty string hides the whole row,
                // label included, with GONE.
                sendGoodsTime.setText(receiptMemo.getString("sendGoodsTime"));
            } else {
                sendGoodsTimeLayout.setVisibility(View.GONE);
            }
            //包装方式
            if (receiptMemo.getString("packing").length() > 0) {
                packing.setText(receiptMemo.getString("packing"));
            } else {
               // Packing follows the same rule: text when present, and the row is removed from the
               // layout when empty.
               packingLayout.setVisibility(View.GONE);
            }
            //报关方式
            if (receiptMemo.getString("customs").length() > 0) {
                customs.setText(receiptMemo.getString("customs"));
            } else {
                customsLayout.setVisibility(View.GONE);
            }
            //后端物流方式
            if (receiptMemo.getString("logistics").length() > 0) {
                logistics.setText(receiptMemo.getString("logistics"));
            } else {
                // With GONE the hidden row takes no space, so the rows below it move up.
                logisticsLayout.setVisibility(View.GONE);
            }
            //物流单号
            if (receiptMemo.getString("logisticsNumber").length() > 0) {
                logisticsNumber.setText(receiptMemo.getString("logisticsNumber"));
            } else {
                // The tracking number and the express logistics name are checked separately, so
                // either can show without the other.
                logisticsNumberLayout.setVisibility(View.GONE);
            }
            //快速物流方式
            if (receiptMemo.getString("logisticsName").length() > 0) {
                logisticsName.setText(receiptMemo.getString("logisticsName"));
            } else {
                logisticsNameLayout.setVisibility(View.GONE);
            }
//内保单号
            if (receiptMemo.getString("policyNO").length() > 0) {
                policyNO.setText(receiptMemo.getString("policyNO"));
            } else {
                // The domestic and import policy numbers each control only their own row.
                policyNOLayout.setVisibility(View.GONE);
            }
//外保单号
            if (receiptMemo.getString("importPolicyNO").length() > 0) {
                importPolicyNO.setText(receiptMemo.getString("importPolicyNO"));
            } else {
                importPolicyNOLayout.setVisibility(View.GONE);
            }
        }
        // The button only dismisses; nothing read from receiveInfo is written back.
        btnDismiss.setOnClickListener(view -> dismiss());
        super.setContentView(mView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is 80% of the display after integer division; the height follows the content.
        layoutParams.width = display.getWidth() / 10 * 8;
        getWindow().setAttributes(layoutParams);
    }
}
