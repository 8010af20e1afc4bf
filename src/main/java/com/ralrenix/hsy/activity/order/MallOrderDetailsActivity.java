/*
 * Shows one mall order's details and runs the actions on it: cancel, delete, pay, confirm receipt,
 * logistics offers and service lookups. Each action builds an xUtils POST carrying the
 * Authorization header and hands the reply to a separate callback class that is given this
 * activity. Pay and confirm receipt share one PayFragment password dialog, and the tag ("Pay" or
 * "Rece") set when it is shown decides in onInputFinish which request goes out. The orderId field
 * is shared state: onCreate reads it from the intent, the dialog methods overwrite it, and several
 * requests read it back instead of taking an argument.
 */
package com.ralrenix.hsy.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.dialog.OfferDialog;
import com.ralrenix.hsy.activity.order.adapter.OfferExpandableAdapter;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.payui.PayFragment;
import com.ralrenix.hsy.payui.PayPwdView;
import com.ralrenix.hsy.utils.SuperExpandableListView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品订单详情
 */

@ContentView(R.layout.activity_mall_order_details)
public class MallOrderDetailsActivity extends BaseActivity implements PayPwdView.PayPwdListener {
    @ViewInject(R.id.order_status)
    TextView orderStatus;

    @ViewInject(R.id.total_money)
    TextView totalMoney;

    @ViewInject(R.id.keepTime)
    TextView keepTime;

    @ViewInject(R.id.address_contact)
    TextView addressContact;

    @ViewInject(R.id.receiver_address)
    TextView receiverAddress;

    @ViewInject(R.id.orderId)
    TextView orderIdView;

    @ViewInject(R.id.order_express)
    public TextView express;

    @ViewInject(R.id.order_price)
    TextView price;

    @ViewInject(R.id.order_createTime)
    TextView createTime;

    @ViewInject(R.id.order_updateTime)
    TextView updateTime;


    /**
     * Order being shown. It is set from the intent in onCreate, overwritten by showPayDialog and
     * showReceiptDialog, and read by offerService, confirmReceipt, refresh and the pay request.
     */
    String orderId;
    /**
     * Most recently shown password dialog. onInputFinish reads its tag, so a dialog must have been
     * shown before input can finish.
     */
    public PayFragment payDialog;

    @ViewInject(R.id.cancel_order)
    Button cancelOrderButton;
    @ViewInject(R.id.pay_order)
    Button payOrderButton;
    @ViewInject(R.id.btn_Layout)
    LinearLayout buttonLayout;
    @ViewInject(R.id.cancel_layout)
    private RelativeLayout cancelLayout;

    @ViewInject(R.id.package_layout)
    RelativeLayout packageLayout;
    @ViewInject(R.id.package_info)
    TextView packageInfo;
    @ViewInject(R.id.package_time)
    TextView packageTime;

    String token;
    String userId;

    private boolean hasServiceOffers;

    OfferDialog offerAdapter;

    @ViewInject(R.id.logisticsOffer)
    private SuperExpandableListView logisticsList;
    @ViewInject(R.id.offer_layout)
    LinearLayout offerLayout;

    @ViewInject(R.id.chat)
    LinearLayout chatLayout;

    @ViewInject(R.id.complaint)
    LinearLayout complaintLayout;


    /**
     * Requests the package info for the current orderId and attaches fresh click listeners to the
     * package and logistics rows. It runs from onCreate, onRestart and onResume, so orderId must
     * already be set.
     */
    public void refresh(){
        getPackage(orderId);
        packageLayout.setOnClickListener(new ViewExpressListener(this));
        cancelLayout.setOnClickListener(new ViewLogisticsListener(this));
    }

    /**
     * OrderDetailsCallback is given both this activity and the id; the cancel, receipt and pay
     * click listeners later read both back from it.
     */
    void fetchOrderDetail(String orderId) {
        RequestParams params = new RequestParams("https://api.shop.example/mall/order_detail");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        // xUtils timeouts are in milliseconds, so this and every other request here waits up to 36
        // seconds to connect and to read.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new OrderDetailsCallback(this, orderId));
    }


    /**
     * Stores the order id for onInputFinish, then shows the amount rounded half-up to two
     * decimals; for example "12.345" is shown as "支付：¥12.35". A non-numeric amount makes new
     * BigDecimal throw NumberFormatException before any dialog appears.
     */
    void showPayDialog(String orderId, String amount) {
        this.orderId = orderId;
        Bundle bundle = new Bundle();
        bundle.putString("extra_content",
                "支付：¥" + new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP));//保留两位小数
        bundle.putString("请输入支付密码", "请输入支付密码");
        payDialog = new PayFragment();
        payDialog.setArguments(bundle);
        // With this activity as listener, the entered password arrives in onInputFinish.
        payDialog.setPayPwdListener(this);
        payDialog.showDialog(getSupportFragmentManager(), "Pay");
    }

    // 物流报价提交
    public void offerService(String serviceType, String offerPrice, String offerTitle, String offerContent) {
        // The order comes from the orderId field, not an argument, so the offer is submitted for
        // whichever order was set last.
        RequestParams params = new RequestParams("https://api.shop.example/order/offer_for_order");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("serviceType", serviceType);
        params.addBodyParameter("servicePrice", offerPrice);
        params.addBodyParameter("serviceTitle", offerTitle);
        params.addBodyParameter("serviceContent", offerContent);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new OfferSubmitCallback(this));
    }

    /**
     * Each element of serviceList should hold a "list" array whose length sets hasServiceOffers.
     * An element without one only prints the JSONException, and the loop goes on to the next
     * element.
     */
    public void bindOfferList(JSONArray serviceList) {
        for (int i = 0; i < serviceList.length(); i++) {
            try {
                if (serviceList.getJSONObject(i).getJSONArray("list").length() > 0) {
                    hasServiceOffers = true;
                } else {
                    hasServiceOffers = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter gets the whole array and the current orderId, whatever the loop found.
        OfferExpandableAdapter adapter = new OfferExpandableAdapter(this, serviceList, orderId);
        logisticsList.setAdapter(adapter);
    }

    // 确认收货
    void confirmReceipt(String passwd) {
        // Sends the password typed into the receipt dialog with the stored orderId; onInputFinish
        // calls it when the dialog tag is "Rece".
        RequestParams params = new RequestParams("https://api.shop.example/mall/confirmation_receipt");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("passwd", passwd);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new OrderCancelCallback(this));
    }

    // 取消订单
    public void cancelOrder(String orderId) {
        // Takes the id as an argument; ConfirmCancelClickListener passes the one held by
        // OrderDetailsCallback.
        RequestParams params = new RequestParams("https://api.shop.example/mall/cancel_mall_order");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new OrderDeleteCallback(this));
    }

    // 删除订单
    public void deleteOrder(String orderId) {
        // ConfirmDeleteClickListener calls this with the id from the OrderDetailsCallback it
        // reaches through DeleteOrderClickListener.
        RequestParams params = new RequestParams("https://api.shop.example/mall/del_order");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new OrderReceiptCallback(this));
    }

    // 确认收货
    void showReceiptDialog(String orderId) {
        this.orderId = orderId;
        Bundle bundle = new Bundle();
        bundle.putString("extra_content", "确认收货");
        bundle.putString("请输入支付密码", "请输入支付密码");
        payDialog = new PayFragment();
        payDialog.setArguments(bundle);
        payDialog.setPayPwdListener(this);
        payDialog.showDialog(getSupportFragmentManager(), "Rece");
    }

    public void loadServiceDetail(String serviceId) {
        // Looks up one service by its id alone; no order id is sent.
        RequestParams params = new RequestParams("https://api.shop.example/order/service_detail");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("serviceId", serviceId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new ServiceDetailCallback(this));
    }

    public void getPackage(String orderId) {
        // Posts to the same order-detail endpoint as fetchOrderDetail, but ExpressInfoCallback
        // handles the reply, not OrderDetailsCallback.
        RequestParams params = new RequestParams("https://api.shop.example/mall/order_detail");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new ExpressInfoCallback(this));
    }

    // 服务类型列表
    public void getService(View view) {
        // Sends no order id or body parameters; the view passed in is handed on to
        // ServiceTypeCallback with this activity.
        RequestParams params = new RequestParams("https://api.shop.example/order/service_order_type");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new ServiceTypeCallback(this, view));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("订单详情");
        ActivityStackManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // frole is parsed as an integer on each test, so a non-numeric value throws
        // NumberFormatException. Roles 8, 9 and 10 hide the offer section, and any other role
        // shows it.
        if (Integer.parseInt(frole) == 8 || Integer.parseInt(frole) == 9 || Integer.parseInt(frole) == 10) {
            offerLayout.setVisibility(View.GONE);
        } else {
            offerLayout.setVisibility(View.VISIBLE);
        }
        // refresh uses orderId, so it runs only after the intent extra has been read.
        refresh();
        fetchOrderDetail(orderId);
    }

    @Override
    public void onInputFinish(String passwd) {
        Log.d("------Tag----", "onInputFinish");
        Log.d("------Tag----", "onInputFinish: " + payDialog.getTag());

        // The tag given when the dialog was shown tells the receipt case from the payment case;
        // any other tag sends nothing.
        if (payDialog.getTag().equals("Rece")) {
            confirmReceipt(passwd);
        }

        if (payDialog.getTag().equals("Pay")) {
            // Payment uses the stored orderId, which showPayDialog set just before the dialog
            // opened.
            RequestParams params = new RequestParams("https://api.shop.example/order/payForOrder");
            params.setHeader("Authorization", Token);
            params.addBodyParameter("orderId", orderId);
            params.addBodyParameter("passwd", passwd);
            params.setConnectTimeout(36000);
            params.setReadTimeout(36000);

            x.http().post(params, new PayOrderCallback(this));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refresh();
        fetchOrderDetail(orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both reloads run every time the activity resumes, including right after onCreate and
        // after onRestart.
        refresh();
        fetchOrderDetail(orderId);
    }

}
