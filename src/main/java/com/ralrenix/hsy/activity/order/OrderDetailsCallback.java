/*
 * Turns the order details reply into the screen's content and button actions. Fields of the data
 * object are written to the activity's text views, and the merchant name and phone are stored on
 * the activity for the chat link. A switch on the order status then chooses which panels and
 * buttons are visible and what each button does. A role check after the switch can replace the
 * main button with a quote action. Everything runs inside one try block, so the first failing read
 * or parse ends all later updates.
 */
package com.ralrenix.hsy.activity.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.activity.complaint.AddComplaintActivity;
import com.ralrenix.hsy.activity.mall.RejectOrderActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class OrderDetailsCallback implements Callback.CommonCallback<String> {
    final MallOrderDetailsActivity activity;
    /**
     * The id the details were requested for. It is sent to the complaint screen in place of the id
     * in the reply.
     */
    final String orderId;

    OrderDetailsCallback(MallOrderDetailsActivity mallOrderDetailsActivity, String orderId) {
        this.activity = mallOrderDetailsActivity;
        this.orderId = orderId;
    }

    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    public void onError(Throwable ex, boolean isOnCallback) {
    }

    public void onFinished() {
    }

    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            Log.d("----订单详情--", "onSuccess: " + json);
            JSONObject data = json.getJSONObject("data");
            // The merchant's name and phone are kept on the activity as token and userId. The chat
            // click below reads them at click time and sends them as userName and userId.
            this.activity.token = data.getString("merchName");
            this.activity.userId = data.getString("merchPhone");
            JSONArray offerList = data.getJSONArray("offerList");
            // The offer list is bound before any text is set, so a failure here leaves every later
            // view unchanged.
            this.activity.bindOfferList(offerList);
            this.activity.orderStatus.setText(data.getString("statusName"));
            this.activity.addressContact.setText("联系人：" + data.getString("contecs") + "(" + data.getString("tel") + ")");
            this.activity.receiverAddress.setText("收货地址：" + data.getString("address"));
            // Amounts are parsed as BigDecimal and rounded half-up to two places, so "12.345"
            // shows as 12.35 and "8" as 8.00. A non-numeric amount throws NumberFormatException
            // into the outer catch.
            this.activity.price.setText("应付金额：¥" + new BigDecimal(data.getString("payableAmount")).setScale(2, RoundingMode.HALF_UP) + "，实付金额：¥" + new BigDecimal(data.getString("sumAmount")).setScale(2, RoundingMode.HALF_UP));
            this.activity.orderIdView.setText("订单编号：" + data.getString("orderId"));
            this.activity.createTime.setText("下单时间：" + data.getString("createTime"));
            this.activity.totalMoney.setText("¥" + new BigDecimal(data.getString("payableAmount")).setScale(2, RoundingMode.HALF_UP));
            this.activity.chatLayout.setOnClickListener((View view) -> {
                this.activity.startActivity(new Intent(view.getContext(), ChatActivity.class).putExtra("userId", this.activity.userId).putExtra("userName", this.activity.token));
            });
            // mechId is read only when the complaint entry is tapped, so a missing key fails at
            // that moment. The JSONException is caught inside the lambda because a click lambda
            // cannot throw checked exceptions.
            this.activity.complaintLayout.setOnClickListener((View view) -> {
                try {
                    Intent intent = new Intent(view.getContext(), AddComplaintActivity.class);
                    intent.putExtra("orderId", this.orderId);
                    intent.putExtra("merchId", data.getString("mechId"));
                    this.activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            // Each status case sets only the views it names, and views left untouched keep their
            // earlier state. Status 8 and any other unlisted value fall to default, which hides
            // the offer panel, the update time and all buttons.
            switch (data.getInt("status")) {
                // Statuses 0 and 1 share one layout with offers, a pay button and a cancel button.
                // The pay listener gets this callback and the data object, while the cancel
                // listener gets only this callback.
                case 0:
                case 1:
                    this.activity.offerLayout.setVisibility(View.VISIBLE);
                    this.activity.payOrderButton.setText("支付订单");
                    this.activity.payOrderButton.setVisibility(View.VISIBLE);
                    this.activity.cancelOrderButton.setVisibility(View.VISIBLE);
                    this.activity.buttonLayout.setVisibility(View.VISIBLE);
                    this.activity.payOrderButton.setOnClickListener(new PayAmountClickListener(this, data));
                    this.activity.cancelOrderButton.setOnClickListener(new CancelOrderClickListener(this));
                    break;
                // Status 2 hides the offer and button panels but turns the pay button into a
                // refund entry, which passes the whole order JSON as text.
                case 2:
                    this.activity.offerLayout.setVisibility(View.GONE);
                    this.activity.buttonLayout.setVisibility(View.GONE);
                    this.activity.payOrderButton.setText("我要退款");
                    this.activity.payOrderButton.setVisibility(View.VISIBLE);
                    this.activity.payOrderButton.setOnClickListener((View view) -> {
                        Intent intent = new Intent(view.getContext(), RejectOrderActivity.class);
                        intent.putExtra("order", data.toString());
                        this.activity.startActivity(intent);
                    });
                    break;
                // Status 3 shows the update time and a single confirm-receipt button.
                case 3:
                    this.activity.offerLayout.setVisibility(View.GONE);
                    this.activity.updateTime.setVisibility(View.VISIBLE);
                    this.activity.updateTime.setText("更新时间：" + data.getString("updateTime"));
                    this.activity.buttonLayout.setVisibility(View.VISIBLE);
                    this.activity.payOrderButton.setVisibility(View.VISIBLE);
                    this.activity.cancelOrderButton.setVisibility(View.GONE);
                    this.activity.packageLayout.setVisibility(View.GONE);
                    this.activity.payOrderButton.setText("确认收货");
                    this.activity.keepTime.setVisibility(View.GONE);
                    this.activity.cancelOrderButton.setVisibility(View.GONE);
                    this.activity.payOrderButton.setOnClickListener(new ConfirmReceiptClickListener(this));
                    break;
                // Statuses 4 and 5 only show the update time and hide the package and button
                // panels.
                case 4:
                case 5:
                    this.activity.offerLayout.setVisibility(View.GONE);
                    this.activity.updateTime.setVisibility(View.VISIBLE);
                    this.activity.updateTime.setText("更新时间：" + data.getString("updateTime"));
                    this.activity.packageLayout.setVisibility(View.GONE);
                    this.activity.buttonLayout.setVisibility(View.GONE);
                    break;
                case 6:
                    this.activity.offerLayout.setVisibility(View.GONE);
                    this.activity.updateTime.setVisibility(View.VISIBLE);
                    this.activity.updateTime.setText("更新时间：" + data.getString("updateTime"));
                    this.activity.buttonLayout.setVisibility(View.GONE);
                    break;
                // Status 7 ends with the pay button hidden, which leaves only the cancel button,
                // relabelled to delete the order.
                case 7:
                    this.activity.offerLayout.setVisibility(View.GONE);
                    this.activity.updateTime.setVisibility(View.VISIBLE);
                    this.activity.updateTime.setText("更新时间：" + data.getString("updateTime"));
                    this.activity.buttonLayout.setVisibility(View.VISIBLE);
                    this.activity.payOrderButton.setVisibility(View.VISIBLE);
                    this.activity.cancelOrderButton.setVisibility(View.VISIBLE);
                    this.activity.express.setVisibility(View.GONE);
                    this.activity.payOrderButton.setText("再次购买");
                    this.activity.payOrderButton.setVisibility(View.GONE);
                    this.activity.cancelOrderButton.setText("删除订单");
                    this.activity.cancelOrderButton.setOnClickListener(new DeleteOrderClickListener(this));
                    break;
                case 9:
                    this.activity.offerLayout.setVisibility(View.GONE);
                    this.activity.updateTime.setVisibility(View.VISIBLE);
                    this.activity.updateTime.setText("更新时间：" + data.getString("updateTime"));
                    this.activity.buttonLayout.setVisibility(View.GONE);
                    break;
                default:
                    this.activity.offerLayout.setVisibility(View.GONE);
                    this.activity.updateTime.setVisibility(View.GONE);
                    this.activity.buttonLayout.setVisibility(View.GONE);
                    this.activity.payOrderButton.setVisibility(View.GONE);
                    this.activity.cancelOrderButton.setVisibility(View.GONE);
                    break;
            }
            // This runs after the switch, so for roles 8, 9 and 10 it overrides the status layout
            // and shows the pay button as a quote action handled by getService. frole is parsed on
            // each comparison, and a non-numeric value throws into the catch.
            if (Integer.parseInt(this.activity.frole) == 8 || Integer.parseInt(this.activity.frole) == 9 || Integer.parseInt(this.activity.frole) == 10) {
                this.activity.payOrderButton.setVisibility(View.VISIBLE);
                this.activity.payOrderButton.setText("我要报价");
                this.activity.cancelOrderButton.setVisibility(View.GONE);
                this.activity.payOrderButton.setOnClickListener((View view) -> {
                    this.activity.getService(view);
                });
            }
            new JSONArray(data.getString("goods"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
