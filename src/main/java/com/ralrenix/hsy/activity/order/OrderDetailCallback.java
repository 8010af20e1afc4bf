/*
 * Turns the order-detail response into the state and views of OrderDetailActivity. onSuccess
 * stores the response's data object on the activity and, when editable, rebuilds the goods list
 * and OrderInfoModel from it. It then fills the price, address and time texts, and sets the
 * visible buttons and their click actions. Three inputs decide the buttons: the buyer or seller
 * role (isPurchaser or frole), tradeType (1 is domestic, any other value is cross-border) and the
 * order status. Later click handlers read the orderJson, orderData, shopName and extraText fields
 * written here. onError closes the activity on an HTTP 500, onCancelled only logs, and onFinished
 * does nothing.
 */
package com.ralrenix.hsy.activity.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.activity.dialog.SendGoodsDialog;
import com.ralrenix.hsy.activity.dialog.SendTimeDialog;
import com.ralrenix.hsy.activity.mall.PayOrderActivity;
import com.ralrenix.hsy.activity.mall.model.GoodsModel;
import com.ralrenix.hsy.activity.order.adapter.OrderDeliveryAdapter;
import com.ralrenix.hsy.activity.order.model.OrderInfoModel;

import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * 订单详情请求回调，根据角色、贸易方式和订单状态设置界面
 */
class OrderDetailCallback implements Callback.CommonCallback<String> {

    /**
     * Activity this callback reads and writes. It reads frole, isPurchaser and loading, and writes
     * orderJson, orderData, goods, merchantGroups, shopName and extraText, along with the views it
     * configures.
     */
    final OrderDetailActivity activity;
    /**
     * When true, onSuccess rebuilds goods, merchantGroups and orderData from the response. In the
     * seller's status-1 cases it also picks btnTwo's label and click action: the two-step edit
     * listener with '修改订单' when true, or a direct saveOrder listener with '保存订单' when false.
     */
    final boolean editable;

    /**
     * Only stores the two values; nothing is read until one of the request callbacks fires.
     */
    OrderDetailCallback(OrderDetailActivity activity, boolean editable) {
        this.activity = activity;
        this.editable = editable;
    }

    /**
     * Any exception inside lands in the catch at the end and is only printed. Causes include
     * unboxing a missing integer key, a non-numeric amount or frole, or a null string passed to
     * length(). The views above the failing step stay filled and loadLayout stays visible.
     */
    @Override
    public void onSuccess(String result) {
        //请求成功时回调
        try {
            //解析返回的Json字符串
            JSONObject jsonObject = JSON.parseObject(result);

            // The whole data object is kept on the activity. The pay buttons later pass it to
            // PayOrderActivity as JSON text, and many texts below read straight from it rather
            // than from orderData.
            activity.orderJson = jsonObject.getJSONObject("data");
            Log.d("----订单详情--", "onSuccess: " + activity.orderJson);

            // shopName and extraText become the chat partner's name and id in the ChatActivity
            // extras. A purchaser chats with the merchant (merchName, mechId); anyone else chats
            // with the member (memberName, memberId).
            if (activity.isPurchaser) {
                activity.shopName = activity.orderJson.getString("merchName");
                activity.extraText = activity.orderJson.getString("mechId");
            } else {
                activity.shopName = activity.orderJson.getString("memberName");
                activity.extraText = activity.orderJson.getString("memberId");
            }
            // The store label always shows merchName, whichever side is viewing.
            activity.storeName.setText(activity.orderJson.getString("merchName"));
            activity.orderStatus.setText(activity.orderJson.getString("statusName"));
            // The goods entry is read as a string and parsed again into an array; only the rebuild
            // below uses it.
            JSONArray goodsList = JSON.parseArray(activity.orderJson.getString("goods"));
            // When editable is false, orderInfo, goodsModelList and deliveryList are not rebuilt
            // here. Everything below still reads activity.orderData, so they must already hold
            // values from an earlier load. If orderInfo is null, the exception lands in the catch
            // at the bottom and the loading layout stays visible.
            if (editable) {
                // Both lists get fresh instances on each rebuild. merchantGroups is created empty
                // here and is the list later handed to OrderDeliveryAdapter.
                activity.merchantGroups = new ArrayList<>();
                activity.goods = new ArrayList<>();
                // Each goods entry becomes one GoodsModel whose position is its index in the
                // response; for example, the third entry gets position 2.
                for (int i = 0; i < goodsList.size(); i++) {
                    GoodsModel model = new GoodsModel();
                    model.setPosition(i);
                    model.setGoodsId(goodsList.getJSONObject(i).getString("goodsId"));
                    model.setGoodsName(goodsList.getJSONObject(i).getString("goodsName"));
                    model.setGoodsAvatar(goodsList.getJSONObject(i).getString("goodsAvatar"));
                    model.setPrice(goodsList.getJSONObject(i).getString("price"));
                    model.setNum(goodsList.getJSONObject(i).getInteger("num"));
                    model.setUnit(goodsList.getJSONObject(i).getString("unit"));
                    model.setGetPlace(goodsList.getJSONObject(i).getString("getPlace"));
                    model.setGoodsPriceId(goodsList.getJSONObject(i).getString("goodsPriceId"));
                    model.setGoodsPriceName(goodsList.getJSONObject(i).getString("goodsPriceName"));
                    activity.goods.add(model);
                }

                // orderData collects the header values once. The display code below takes trade
                // type, distribution mode, totals, order id and create time from it, not from
                // orderJson.
                activity.orderData = new OrderInfoModel();
                activity.orderData.setOrderId(activity.orderJson.getString("orderId"));
                activity.orderData.setGoodsModels(activity.goods);
                activity.orderData.setDiscountPrice(activity.orderJson.getString("discountsAmount"));
                activity.orderData.setCouponPrice(activity.orderJson.getString("codeAmount"));
                activity.orderData.setFreightPrice(activity.orderJson.getString("freight"));
                activity.orderData.setTradeType(activity.orderJson.getInteger("tradeType"));
                activity.orderData.setDistributionModeId(activity.orderJson.getInteger("logisticsMode"));
                activity.orderData.setDistributionModeName(activity.orderJson.getString("logisticsModeName"));
                // Totals are parsed into BigDecimal so they print as exact decimals. An absent or
                // non-numeric payableAmount or sumAllAmount throws here, and the rest of the
                // screen is skipped.
                activity.orderData.setSumOrderPride(new BigDecimal(activity.orderJson.getString("payableAmount")));
                activity.orderData.setSumGoodPrice(new BigDecimal(activity.orderJson.getString("sumAllAmount")));
                activity.orderData.setCreateTime(activity.orderJson.getString("createTime"));

                // Runs only after every goods entry is in the list, so the grouping sees the
                // complete order.
                activity.groupGoodsByMerchant(activity.goods);
            }

            // tradeType 1 is labelled domestic; every other value goes to the cross-border branch.
            if (activity.orderData.getTradeType() == 1) {
                activity.transactionModeName.setText("贸易方式：国内");

                // For domestic orders, only distribution mode 2 shows freight and the delivery
                // address. Any other mode hides freight and leaves addressLayout in whatever state
                // it already had.
                if (activity.orderData.getDistributionModeId() == 2) {
                    // The freight text is set again further down from orderData's freight price.
                    // That value comes from the same freight key whenever orderData was rebuilt in
                    // this call.
                    activity.freight.setText("运费：¥" + activity.orderJson.getString("freight"));
                    activity.freight.setVisibility(View.VISIBLE);
                    activity.addressLayout.setVisibility(View.VISIBLE);
                    activity.addressContact.setText("联系人：" + activity.orderJson.getString("contecs") + "(" + activity.orderJson.getString("tel") + ")");
                    activity.receiverAddress.setText("配送地址：" + activity.orderJson.getString("address"));
                } else {
                    activity.freight.setVisibility(View.GONE);
                }

            } else {
                activity.freight.setVisibility(View.GONE);
                activity.transactionModeName.setText("贸易方式：跨境贸易");
                // Cross-border modes 5, 10 and 11 hide the address block; every other mode shows
                // the contact name, phone and address.
                if (activity.orderData.getDistributionModeId() == 5 || activity.orderData.getDistributionModeId() == 10 || activity.orderData.getDistributionModeId() == 11) {
                    activity.addressLayout.setVisibility(View.GONE);
                } else {
                    activity.addressLayout.setVisibility(View.VISIBLE);
                    activity.addressContact.setText("联系人：" + activity.orderJson.getString("contecs") + "(" + activity.orderJson.getString("tel") + ")");
                    activity.receiverAddress.setText("配送地址：" + activity.orderJson.getString("address"));
                }
            }
            // These texts are filled for every role and status. Freight's text is set even when
            // the view was hidden above, so its visibility, not its text, decides whether it
            // shows.
            activity.distributionModeName.setText("配送方式：" + activity.orderData.getDistributionModeName());
            activity.sumOrderPrice.setText("商品总价：¥" + activity.orderData.getSumGoodPrice());
            activity.couponPrice.setText("优惠价格：¥" + activity.orderData.getCouponPrice());
            activity.discountPrice.setText("折扣价格：¥" + activity.orderData.getDiscountPrice());
            activity.sumPrice.setText("总额：¥" + activity.orderData.getSumOrderPride());
            activity.freight.setText("运费：¥" + activity.orderData.getFreightPrice());
            activity.orderIdText.setText("订单编号：" + activity.orderData.getOrderId());
            activity.createTimeText.setText("下单时间：" + activity.orderData.getCreateTime());
            // The buyer view is chosen when frole is 1 or isPurchaser is set. frole is parsed as
            // an int each time, so a null or non-numeric value throws into the catch before any
            // button is set up. If neither test passes and frole is not 2, no button is
            // configured.
            if (Integer.parseInt(activity.frole) == 1 || activity.isPurchaser) {
                if (activity.orderData.getTradeType() == 1) {
                    // Domestic buyer statuses: 1 shows chat, cancel and pay; 2 shows chat only; 3
                    // shows confirm receipt; 4 shows no buttons; 5 shows review. Any other value
                    // hides the button row.
                    int status = activity.orderJson.getInteger("status");
                    switch (status) {
                        case 1:
                            activity.buttonLayout.setVisibility(View.VISIBLE);
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnTwo.setVisibility(View.VISIBLE);
                            activity.thirdButton.setVisibility(View.VISIBLE);
                            // The lambda reads extraText and shopName when clicked, so the chat
                            // opens with whatever the latest onSuccess stored.
                            activity.btnOne.setOnClickListener(v -> activity.startActivity(new Intent(v.getContext(), ChatActivity.class)
                                    .putExtra("userId", activity.extraText)
                                    .putExtra("userName", activity.shopName)));
                            activity.btnTwo.setOnClickListener(v -> activity.cancelOrder());
                            activity.thirdButton.setOnClickListener(v -> {
                                Intent intent = new Intent(v.getContext(), PayOrderActivity.class);
                                // The pay screen receives the full response data as JSON text, not
                                // the parsed orderData.
                                intent.putExtra("orderInfo", activity.orderJson.toString());
                                activity.startActivity(intent);
                            });
                            // For pickup (mode 1), the pickup date and expected pickup time are
                            // shown, and the actual-send line is hidden.
                            if (activity.orderData.getDistributionModeId() == 1) {
                                // 自提
                                activity.deliveryTime.setVisibility(View.VISIBLE);
                                activity.deliveryTime.setText("提货日期：" + activity.orderJson.getString("pickTime"));
                                activity.sendExpectTime.setText("预计提货时间：" + activity.orderJson.getString("sendTime"));
                                activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                                activity.sendExpectTime.setVisibility(View.VISIBLE);
                                activity.sendRealTime.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnTwo.setVisibility(View.GONE);
                            activity.thirdButton.setVisibility(View.GONE);
                            activity.btnOne.setOnClickListener(v -> activity.startActivity(new Intent(v.getContext(), ChatActivity.class)
                                    .putExtra("userId", activity.extraText)
                                    .putExtra("userName", activity.shopName)));
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setVisibility(View.GONE);
                            break;
                        case 3:
                            // The logistics block appears only when expressName and expressNo are
                            // both present and non-empty. A missing key makes getString return
                            // null, and length() then throws into the catch.
                            if (activity.orderJson.getString("expressName").length() > 0 && activity.orderJson.getString("expressNo").length() > 0) {
                                activity.logisticsLayout.setVisibility(View.VISIBLE);
                                activity.expressName.setText("物流公司：" + activity.orderJson.getString("expressName"));
                                activity.expressNo.setText("物流单号：" + activity.orderJson.getString("expressNo"));
                            }
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnOne.setText("确认收货");
                            activity.btnTwo.setVisibility(View.GONE);
                            activity.thirdButton.setVisibility(View.GONE);
                            // Confirming receipt goes through the pay password dialog rather than
                            // a direct call.
                            activity.btnOne.setOnClickListener(v -> activity.showPayPasswordDialog());
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setText("实际发货时间：" + activity.orderJson.getString("realSendTime"));
                            break;
                        case 4:
                            if (activity.orderJson.getString("expressName").length() > 0 && activity.orderJson.getString("expressNo").length() > 0) {
                                activity.logisticsLayout.setVisibility(View.VISIBLE);
                                activity.expressName.setText("物流公司：" + activity.orderJson.getString("expressName"));
                                activity.expressNo.setText("物流单号：" + activity.orderJson.getString("expressNo"));
                            }
                            // Status 4 hides the whole button row but still shows the logistics
                            // info and both ship times.
                            activity.buttonLayout.setVisibility(View.GONE);
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setText("实际发货时间：" + activity.orderJson.getString("realSendTime"));
                            break;
                        case 5:
                            if (activity.orderJson.getString("expressName").length() > 0 && activity.orderJson.getString("expressNo").length() > 0) {
                                activity.logisticsLayout.setVisibility(View.VISIBLE);
                                activity.expressName.setText("物流公司：" + activity.orderJson.getString("expressName"));
                                activity.expressNo.setText("物流单号：" + activity.orderJson.getString("expressNo"));
                            }
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnOne.setText("立即评价");
                            activity.btnTwo.setVisibility(View.GONE);
                            activity.thirdButton.setVisibility(View.GONE);
                            // The review button opens showMerchantInfo.
                            activity.btnOne.setOnClickListener(v -> activity.showMerchantInfo());
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setText("实际发货时间：" + activity.orderJson.getString("realSendTime"));
                            break;
                        default:
                            activity.buttonLayout.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // Cross-border buyer statuses: 3 shows confirm receipt and view shipping info.
                    // 4 and 5 show a view-shipping button that only pops a toast. 1, 6 and 7 show
                    // chat, cancel and pay. Any other value hides the row.
                    int status = activity.orderJson.getInteger("status");
                    switch (status) {
                        case 3:
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnOne.setText("确认收货");
                            activity.btnTwo.setVisibility(View.VISIBLE);
                            activity.btnTwo.setText("查看发货信息");
                            activity.thirdButton.setVisibility(View.GONE);
                            // In this branch openSendGoodsActivity is called with false. The cross-border
                            // seller path at status 2 calls it with true.
                            activity.btnOne.setOnClickListener(v -> activity.openSendGoodsActivity(false));
                            // For cross-border orders at status 3, the shipping info is shown in
                            // showOrderInfoDialog.
                            activity.btnTwo.setOnClickListener(v -> activity.showOrderInfoDialog());
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setText("实际发货时间：" + activity.orderJson.getString("realSendTime"));
                            break;
                        case 4:
                        case 5:
                            activity.btnOne.setVisibility(View.GONE);
                            activity.btnTwo.setVisibility(View.VISIBLE);
                            activity.btnTwo.setText("查看发货信息");
                            activity.thirdButton.setVisibility(View.GONE);
                            activity.btnTwo.setOnClickListener(v -> Toast.makeText(v.getContext(), "正在努力开发中...", Toast.LENGTH_SHORT).show());
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setText("实际发货时间：" + activity.orderJson.getString("realSendTime"));
                            break;
                        // Statuses 1, 6 and 7 share the chat, cancel and pay buttons; only the
                        // payInfo notice below tells them apart.
                        case 1:
                        case 6:
                        case 7:
                            activity.buttonLayout.setVisibility(View.VISIBLE);
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnTwo.setVisibility(View.VISIBLE);
                            activity.thirdButton.setVisibility(View.VISIBLE);
                            activity.btnOne.setOnClickListener(v -> activity.startActivity(new Intent(v.getContext(), ChatActivity.class)
                                    .putExtra("userId", activity.extraText)
                                    .putExtra("userName", activity.shopName)));
                            activity.btnTwo.setOnClickListener(v -> activity.cancelOrder());
                            activity.thirdButton.setOnClickListener(v -> {
                                Intent intent = new Intent(v.getContext(), PayOrderActivity.class);
                                intent.putExtra("orderInfo", activity.orderJson.toString());
                                activity.startActivity(intent);
                            });
                            // Status is read from orderJson again. 6 shows that the payment proof
                            // is awaiting review, 7 asks for a new proof upload, and 1 leaves
                            // payInfo untouched.
                            if (activity.orderJson.getInteger("status") == 6) {
                                activity.payInfo.setVisibility(View.VISIBLE);
                                activity.payInfo.setText("支付待审核");
                            } else if (activity.orderJson.getInteger("status") == 7) {
                                activity.payInfo.setVisibility(View.VISIBLE);
                                activity.payInfo.setText("请重新上传支付凭证");
                            }
                            break;
                        default:
                            activity.buttonLayout.setVisibility(View.GONE);
                            break;
                    }
                }
            } else if (Integer.parseInt(activity.frole) == 2) {
                if (activity.orderData.getTradeType() == 1) {
                    // Domestic seller statuses: 1 shows chat, edit/save and confirm; 2 shows ship;
                    // 3 shows chat; 5 shows review. Every other value, 4 included, hides the
                    // buttons but shows both ship times.
                    int status = activity.orderJson.getInteger("status");
                    switch (status) {
                        case 1:
                            activity.buttonLayout.setVisibility(View.VISIBLE);
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnTwo.setVisibility(View.VISIBLE);
                            activity.thirdButton.setVisibility(View.VISIBLE);
                            activity.thirdButton.setText("确认订单");
                            activity.btnOne.setOnClickListener(v -> activity.startActivity(new Intent(v.getContext(), ChatActivity.class)
                                    .putExtra("userId", activity.extraText)
                                    .putExtra("userName", activity.shopName)));
                            // loadOrderMode runs before loading is read, and the flag is only
                            // flipped at the end. loading starts true, so the first click turns
                            // the button to save and replaces this listener by saveOrder.
                            activity.btnTwo.setOnClickListener(v -> {
                                activity.loadOrderMode();
                                if (activity.loading) {
                                    activity.btnTwo.setText("保存订单");
                                    activity.btnTwo.setOnClickListener(v1 -> activity.saveOrder());
                                }
                                activity.loading = !activity.loading;
                            });
                            // When editable is false, the two-step listener set just above is
                            // replaced, so a click saves at once without the edit step.
                            if (editable) {
                                activity.btnTwo.setText("修改订单");
                            } else {
                                activity.btnTwo.setText("保存订单");
                                activity.btnTwo.setOnClickListener(v -> activity.saveOrder());
                            }
                            activity.thirdButton.setOnClickListener(v -> {
                                // Pickup orders (mode 1) confirm with an empty send time. Every
                                // other mode opens SendTimeDialog instead of calling
                                // confirmSendTime here.
                                if (activity.orderData.getDistributionModeId() == 1) {
                                    activity.confirmSendTime("");
                                } else {
                                    new SendTimeDialog(activity, R.style.corners_dialog).show();
                                }
                            });
                            // Hidden by default and shown again only for pickup orders, where it
                            // holds the pickup date and expected pickup time.
                            activity.sendGoodsLayout.setVisibility(View.GONE);
                            if (activity.orderData.getDistributionModeId() == 1) {
                                activity.deliveryTime.setVisibility(View.VISIBLE);
                                activity.deliveryTime.setText("提货日期：" + activity.orderJson.getString("pickTime"));
                                activity.sendExpectTime.setText("预计提货时间：" + activity.orderJson.getString("sendTime"));
                                activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                                activity.sendExpectTime.setVisibility(View.VISIBLE);
                                activity.sendRealTime.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            activity.btnOne.setVisibility(View.GONE);
                            activity.btnTwo.setVisibility(View.GONE);
                            activity.thirdButton.setText("发货");
                            activity.thirdButton.setVisibility(View.VISIBLE);
                            // Shipping starts from SendGoodsDialog, built with the clicked view's
                            // context.
                            activity.thirdButton.setOnClickListener(v -> new SendGoodsDialog(v.getContext(), R.style.corners_dialog).show());
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setVisibility(View.GONE);
                            break;
                        case 3:
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnTwo.setVisibility(View.GONE);
                            activity.thirdButton.setVisibility(View.GONE);
                            activity.btnOne.setOnClickListener(v -> activity.startActivity(new Intent(v.getContext(), ChatActivity.class)
                                    .putExtra("userId", activity.extraText)
                                    .putExtra("userName", activity.shopName)));
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setText("实际发货时间：" + activity.orderJson.getString("realSendTime"));
                            break;
                        case 5:
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnOne.setText("立即评价");
                            activity.btnTwo.setVisibility(View.GONE);
                            activity.thirdButton.setVisibility(View.GONE);
                            activity.btnOne.setOnClickListener(v -> activity.showMerchantInfo());
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setText("实际发货时间：" + activity.orderJson.getString("realSendTime"));
                            break;
                        // Statuses without their own case, 4 included, show no buttons but still
                        // show the ship-time block.
                        default:
                            activity.buttonLayout.setVisibility(View.GONE);
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setText("实际发货时间：" + activity.orderJson.getString("realSendTime"));
                            break;
                    }
                } else {
                    // Cross-border seller statuses: 1 shows chat, edit/save and confirm; 2 shows
                    // chat, view payment and the send-goods button. Any other value hides the row.
                    int status = activity.orderJson.getInteger("status");
                    switch (status) {
                        case 1:
                            activity.buttonLayout.setVisibility(View.VISIBLE);
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnTwo.setVisibility(View.VISIBLE);
                            activity.thirdButton.setVisibility(View.VISIBLE);
                            activity.thirdButton.setText("确认订单");
                            activity.btnOne.setOnClickListener(v -> activity.startActivity(new Intent(v.getContext(), ChatActivity.class)
                                    .putExtra("userId", activity.extraText)
                                    .putExtra("userName", activity.shopName)));
                            // Same click sequence as the domestic seller branch: loadOrderMode,
                            // then a check of the old loading value, then the flag is flipped.
                            // The first click swaps in saveOrder and replaces this listener.
                            activity.btnTwo.setOnClickListener(v -> {
                                activity.loadOrderMode();
                                if (activity.loading) {
                                    activity.btnTwo.setText("保存订单");
                                    activity.btnTwo.setOnClickListener(v1 -> activity.saveOrder());
                                }
                                activity.loading = !activity.loading;
                            });
                            if (editable) {
                                activity.btnTwo.setText("修改订单");
                            } else {
                                activity.btnTwo.setText("保存订单");
                                activity.btnTwo.setOnClickListener(v -> activity.saveOrder());
                            }
                            // Cross-border confirmation always passes an empty string to
                            // confirmSendTime and never opens SendTimeDialog.
                            activity.thirdButton.setOnClickListener(v -> activity.confirmSendTime(""));
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setVisibility(View.GONE);
                            // Freight was already hidden by the trade-type check above, since this
                            // branch is only reached for cross-border orders.
                            activity.freight.setVisibility(View.GONE);
                            break;
                        case 2:
                            activity.btnOne.setVisibility(View.VISIBLE);
                            activity.btnTwo.setVisibility(View.GONE);
                            activity.thirdButton.setVisibility(View.VISIBLE);
                            activity.thirdButton.setText("查看付款信息");
                            // This is the only case that shows fourthButton, which opens the
                            // send-goods screen.
                            activity.fourthButton.setVisibility(View.VISIBLE);
                            activity.btnOne.setOnClickListener(v -> activity.startActivity(new Intent(v.getContext(), ChatActivity.class)
                                    .putExtra("userId", activity.extraText)
                                    .putExtra("userName", activity.shopName)));
                            // Payment details for the seller are shown in showOrderDetailDialog.
                            activity.thirdButton.setOnClickListener(v -> activity.showOrderDetailDialog());
                            activity.fourthButton.setOnClickListener(v -> activity.openSendGoodsActivity(true));
                            activity.sendGoodsLayout.setVisibility(View.VISIBLE);
                            activity.updateSendTimeVisibility();
                            activity.sendExpectTime.setText("预计发货时间：" + activity.orderJson.getString("sendTime"));
                            activity.sendRealTime.setVisibility(View.GONE);
                            activity.freight.setVisibility(View.GONE);
                            break;
                        default:
                            activity.buttonLayout.setVisibility(View.GONE);
                            break;
                    }
                }
            }

            // The adapter is built after the role and status setup, from the current
            // merchantGroups, trade type and mode. A new adapter is set on every success,
            // including when editable is false and the existing lists are reused.
            OrderDeliveryAdapter subAdapter = new OrderDeliveryAdapter(activity, activity.merchantGroups, activity.orderData.getTradeType(), activity.orderData.getDistributionModeId());
            activity.orderList.setAdapter(subAdapter);
            // Hiding the loading overlay is the last step, so any exception earlier in the method
            // leaves it showing.
            activity.loadLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an HTTP 500 is acted on: it shows '找不到订单' and finishes the activity. Other HTTP codes
     * and every other error type are only logged, and the screen stays as it was.
     */
    @Override
    public void onError(Throwable ex, boolean b) {
        //请求失败时回调
        Log.d("===订单详情===", "onError: " + ex);
        if (ex instanceof HttpException) {
            int code = ((HttpException) ex).getCode();
            Log.d("===网络===", "onError: " + code);
            if (code == 500) {
                Toast.makeText(activity, "找不到订单", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } else if (ex instanceof UnknownHostException) {

        }
    }


    /**
     * Left empty; the loading layout is hidden only at the end of onSuccess, not here.
     */
    @Override
    public void onFinished() {
        //请求结束时回调,不管成功失败都会被调用
    }

    /**
     * A cancelled request is only logged. The loading layout stays visible and the activity stays
     * open.
     */
    @Override
    public void onCancelled(Callback.CancelledException e) {
        Log.d("===订单详情===", "onCancelled: " + e);
    }
}
