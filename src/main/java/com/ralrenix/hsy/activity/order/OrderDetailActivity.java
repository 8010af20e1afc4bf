/*
 * Shows one order's details and sends order actions to the shop server as authorised POSTs with
 * the session token: cancel, confirm receipt, evaluate, ship, confirm send time and save. Each
 * response goes to a small callback class that is given this activity. onCreate reads the order id
 * and purchaser flag from the intent and starts loadOrderDetail(true); when the id is missing it
 * finishes at once. The package-visible orderJson and orderData fields are read by grouping, the
 * dialogs, saveOrder and openSendGoodsActivity, so the order must be loaded before those run.
 * Receipt confirmation goes through a password fragment tagged "confirm", and the typed password
 * comes back through onInputFinish.
 */
package com.ralrenix.hsy.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.dialog.EvaluationDialog;
import com.ralrenix.hsy.activity.dialog.PayInfoDialog;
import com.ralrenix.hsy.activity.dialog.ReceiveInfoDialog;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.activity.mall.model.Evaluate;
import com.ralrenix.hsy.activity.mall.model.GoodsModel;
import com.ralrenix.hsy.activity.order.model.OrderGoodsModel;
import com.ralrenix.hsy.activity.order.model.OrderInfoModel;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.payui.PayFragment;
import com.ralrenix.hsy.payui.PayPwdView;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.GoodsGroupUtils;
import com.ralrenix.hsy.widget.CustomListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单详情Activity
 */
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements PayPwdView.PayPwdListener{
    
    // 标题
    @ViewInject(R.id.bar_tv_title)
    private TextView titleText;
    // 返回按钮
    @ViewInject(R.id.bar_image_return)
    private ImageView returnImage;
    //总控件布局
    @ViewInject(R.id.loadLayout)
    RelativeLayout loadLayout;
    
    // 订单状态
    @ViewInject(R.id.order_status)
    TextView orderStatus;
    
    // 支付状态
    @ViewInject(R.id.payInfo)
    TextView payInfo;
    
    // 物流地址
    @ViewInject(R.id.addressLayout)
    LinearLayout addressLayout;
    // 收货人
    @ViewInject(R.id.address_contact)
    TextView addressContact;
    // 收货地址
    @ViewInject(R.id.receiver_address)
    TextView receiverAddress;
    
    // 店铺名称
    @ViewInject(R.id.storeName)
    TextView storeName;
    // 商品列表
    @ViewInject(R.id.orderList)
    CustomListView orderList;
    
    //订单id
    String orderId;
    // 支付弹窗
    public PayFragment payPwdDialog;
    //状态控制
    @ViewInject(R.id.btn_Layout)
    LinearLayout buttonLayout;
    //发货
    @ViewInject(R.id.sendGoodsLayout)
    LinearLayout sendGoodsLayout;
    
    //是否是采购订单
    boolean isPurchaser;
    
    //物流方式
    @ViewInject(R.id.logisticsLayout)
    LinearLayout logisticsLayout;
    @ViewInject(R.id.expressNO)
    TextView expressNo;
    @ViewInject(R.id.expressName)
    TextView expressName;
    
    //加载状态
    boolean loading = true;
    
    /**
     * Copied into every merchant group as its contact name by groupGoodsByMerchant.
     */
    String shopName;
    
    String extraText;
    
    //订单信息
    @ViewInject(R.id.orderInfo)
    TextView orderInfo;
    //交易模式
    @ViewInject(R.id.transactionModeName)
    TextView transactionModeName;
    //配送模式
    @ViewInject(R.id.distributionModeName)
    TextView distributionModeName;
    //优惠券抵扣
    @ViewInject(R.id.couponPrice)
    TextView couponPrice;
    //折扣金额
    @ViewInject(R.id.discountPrice)
    TextView discountPrice;
    //运费
    @ViewInject(R.id.freight)
    TextView freight;
    //订单价格
    @ViewInject(R.id.sumOrderPrice)
    TextView sumOrderPrice;
    //订单总价
    @ViewInject(R.id.sumPrice)
    TextView sumPrice;
    //订单编号
    @ViewInject(R.id.orderId)
    TextView orderIdText;
    //创建时间
    @ViewInject(R.id.createTime)
    TextView createTimeText;
    
    //按钮
    @ViewInject(R.id.btnOne)
    Button btnOne;
    @ViewInject(R.id.btnTwo)
    Button btnTwo;
    @ViewInject(R.id.btnThree)
    Button thirdButton;
    @ViewInject(R.id.btnFour)
    Button fourthButton;
    /**
     * Shown only when the order JSON has a non-empty sendTime; see updateSendTimeVisibility.
     */
    @ViewInject(R.id.sendExpectTime)
    TextView sendExpectTime;
    
    @ViewInject(R.id.deliveryTime)
    TextView deliveryTime;
    @ViewInject(R.id.sendRealTime)
    TextView sendRealTime;
    
    
    /**
     * Raw order JSON, read for merchPhone, merchName and sendTime and passed whole to the
     * receive-info and pay-info dialogs. Methods that use it throw NullPointerException if it is
     * still null, and only groupGoodsByMerchant catches that.
     */
    JSONObject orderJson;
    
    //订单网络返回
    OrderInfoModel orderData;
    
    //商品数据
    List<GoodsModel> goods;
    //订单数据
    List<OrderGoodsModel> merchantGroups;
    
    // 加载数据
    void loadOrderDetail(boolean newinit){
        Log.d("===订单详情Token==", "initData");
        // Marks a load as running, then posts the order id. newinit is passed unchanged to
        // OrderDetailCallback: onCreate passes true and onOrderLoaded passes false.
        loading = true;
        // 请求路径
        RequestParams params = new RequestParams("https://api.shop-service.example/mall/order_detail");
        params.setHeader("Authorization", Token);
        //参数
        params.addBodyParameter("orderId", orderId);
        // Both timeouts are 36000 ms (36 s), and every request in this class uses the same pair.
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //网络请求
        x.http().post(params, new OrderDetailCallback(this, newinit));
    }
    
    /**
     * Only opens a confirm dialog; any cancelling is left to the confirm button's listener, which
     * receives this activity. The cancel flags are set after show, so back or an outside tap
     * simply closes the dialog.
     */
    public void cancelOrder() {
        UpdateDialog.UpdateBuilder updateBuilder = new UpdateDialog.UpdateBuilder(this);
        updateBuilder.setTitle("取消订单");
        updateBuilder.setMessage("您确定要取消订单？");
        updateBuilder.setConfirmButton("确定", new CancelOrderClickListener2(this));
        Dialog updateDialog = updateBuilder.create();
        updateDialog.show();
        updateDialog.setCancelable(true);
        updateDialog.setCanceledOnTouchOutside(true);
    }
    
    /**
     * Re-enables btnTwo, which loadOrderMode disables, and takes the loaded goods list.
     * merchantGroups is rebuilt from a fresh list, so groups from an earlier load do not pile up.
     * The detail is then requested again with newinit false. Any exception is printed and the
     * remaining steps are skipped.
     */
    public void onOrderLoaded(OrderInfoModel orderInfoModel) {
        btnTwo.setClickable(true);
        try {
            merchantGroups = new ArrayList<>();
            goods = orderInfoModel.getGoodsModels();
            groupGoodsByMerchant(orderInfoModel.getGoodsModels());
            loadOrderDetail(false);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Takes the password typed into the fragment from showPayPasswordDialog, routed here through
     * onInputFinish. type is fixed to "1" and the receipt memo is always empty.
     */
    public void confirmReceipt(String payPassword) {
        // 请求路径
        RequestParams params = new RequestParams("https://api.shop-service.example/mall/confirmation_receipt");
        params.setHeader("Authorization", Token);
        //参数
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("passwd", payPassword);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("receiptMemo","");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //网络请求
        x.http().post(params, new ReceiveGoodsCallback(this));
    }
    
    /**
     * text must not be null; an empty string is replaced by a default message. The one rate fills
     * the goods, express and other scores alike, so rate 4 gives 4/4/4. The Evaluate is turned
     * into JSON and sent as a single form field.
     */
    public void submitEvaluation(String text, Integer rate){
        if(text.length() <= 0) text = "此用户很懒，没有填写评价";
        Evaluate evaluate = new Evaluate();
        //设置数据
        evaluate.setEvaluateContent(text);
        evaluate.setOrderId(orderId);
        evaluate.setUserId(memberid);
        evaluate.setGoodsEvaluate(rate);
        evaluate.setExpressEvaluate(rate);
        evaluate.setOtherEvaluate(rate);
        evaluate.setCreateTime(new Date());
        evaluate.setUpdateTime(new Date());
        JSONObject jsonObject = (JSONObject) JSON.toJSON(evaluate);
        Log.d("====数据===", "submitEvaluation: "+jsonObject);
        // 请求路径
        RequestParams params = new RequestParams("https://api.shop-service.example/mall/add_evaluate");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("evaluate", jsonObject.toJSONString());
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //网络请求
        x.http().post(params, new EvaluateCallback(this));
    }
    
    /**
     * goods must not be null; onCreate starts it as an empty list. Each item becomes {goodsId,
     * goodsPriceId, num}, and a null price id is sent as an empty string. An item that throws is
     * skipped and does not stop the send. For example, two goods give a two-element array, sent as
     * expressMemo with the courier name and tracking number.
     */
    public void sendGoods(String logisticsName, String logisticsNo){
        Log.d("=====goods=====", "sendGoods: "+goods);
        JSONArray array = new JSONArray();
        //创建商品数组
        for (int i = 0; i < goods.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsId", goods.get(i).getGoodsId());
                
                String priceId = goods.get(i).getGoodsPriceId() != null ? goods.get(i).getGoodsPriceId() : "";
                jsonObject.put("goodsPriceId", priceId);
                
                jsonObject.put("num", goods.get(i).getNum());
                array.add(jsonObject);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("======expressMemo======", "sendGoods: "+array);
        Log.d("======expressNo======", "sendGoods: "+logisticsNo);
        Log.d("======expressName======", "sendGoods: "+logisticsName);
        
        // 请求路径
        RequestParams params = new RequestParams("https://api.shop-service.example/mall/confirmationSend");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("expressMemo", array.toString());
        params.addBodyParameter("expressNo", logisticsNo);
        params.addBodyParameter("expressName", logisticsName);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //网络请求
        x.http().post(params, new ShipGoodsCallback(this));
    }
    
    
    // 按照商户进行分组
    public void groupGoodsByMerchant(List<GoodsModel> goodsModels){
        // The map is keyed by merchant id, and each key becomes one OrderGoodsModel that uses the
        // key as both title and spare title. Every group shares shopName and merchPhone, so
        // orderJson must be loaded first. If it is null, the first group throws before it is
        // added, the exception is printed and merchantGroups stays empty.
        try {
            // 转换为商户id与商品map
            Map<String, List<GoodsModel>> merchantGoods = GoodsGroupUtils.groupByMerchant(goodsModels);
            Set<Map.Entry<String, List<GoodsModel>>> entrySet = merchantGoods.entrySet();
            for (Map.Entry<String, List<GoodsModel>> entry: entrySet) {
                OrderGoodsModel merchantGoodsModel = new OrderGoodsModel();
                
                merchantGoodsModel.setTitle(entry.getKey());
                merchantGoodsModel.setContactsName(shopName);
                merchantGoodsModel.setContactsMobile(orderJson.getString("merchPhone"));
                merchantGoodsModel.setSpareTitle(entry.getKey());
                merchantGoodsModel.setGoodsModels(entry.getValue());
                
                merchantGroups.add(merchantGoodsModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Needs orderData loaded. Passes the distribution mode id and name, the caller's flag as
     * isSend, and the order id to SendGoodsActivity.
     */
    public void openSendGoodsActivity(boolean isPurchaserOrder){
        Intent intent = new Intent(OrderDetailActivity.this, SendGoodsActivity.class);
        intent.putExtra("logisticsMode", orderData.getDistributionModeId());
        intent.putExtra("logisticsModeName",orderData.getDistributionModeName());
        intent.putExtra("isSend", isPurchaserOrder);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }
    
    /**
     * Shows the merchant name from orderJson in an EvaluationDialog, so orderJson must be loaded.
     */
    public void showMerchantInfo(){
        new EvaluationDialog(OrderDetailActivity.this, R.style.corners_dialog,  orderJson.getString("merchName")).show();
    }
    
    /**
     * Posts the time string unchanged with the order id; the response is handled by
     * OrderStatusCallback.
     */
    public void confirmSendTime(String time){
        //确认预计发货时间
        // 请求路径
        RequestParams params = new RequestParams("https://api.shop-service.example/mall/confirmationOrder");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("sendTime",time);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //网络请求
        x.http().post(params, new OrderStatusCallback(this));
    }
    
    /**
     * btnTwo stays unclickable from here until onOrderLoaded makes it clickable again, which
     * blocks repeated taps while this request runs.
     */
    public void loadOrderMode(){
        btnTwo.setClickable(false);
        //获取订单模式
        // 请求路径
        RequestParams params = new RequestParams("https://api.shop-service.example/mall/getOrderMode");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //网络请求
        x.http().post(params, new OrderModeCallback(this));
    }
    
    
    
    public void showOrderInfoDialog(){
        new ReceiveInfoDialog(OrderDetailActivity.this, R.style.corners_dialog, orderJson).show();
    }
    
    /**
     * Does nothing when orderData has no goods list, and each GoodsModel is serialised to JSON.
     * logisticsMode is added only for trade type 2. freight is the stored freight price only when
     * the distribution mode id is 2; any other mode sends "0", so mode 1 with a freight of "10"
     * still sends "0". couponPrice carries orderData's discount price.
     */
    public void saveOrder(){
        if(orderData.getGoodsModels() != null){
            JSONArray array = new JSONArray();
            for (GoodsModel goodsModel :orderData.getGoodsModels()) {
                array.add(JSON.toJSON(goodsModel));
            }
            Log.d("===提交===", "saveOrder: "+orderData);
            // 请求路径
            RequestParams params = new RequestParams("https://api.shop-service.example/mall/updateOrder");
            params.setHeader("Authorization", Token);
            params.addBodyParameter("orderId", orderId);
            params.addBodyParameter("type", String.valueOf(orderData.getTradeType()));
            //选中后，发送商品数据
            params.addBodyParameter("goods", String.valueOf(array));
            
            
            if(orderData.getTradeType() == 2){
                params.addBodyParameter("logisticsMode", String.valueOf(orderData.getDistributionModeId()));
            }
            //邮费
            String freightPrice = orderData.getDistributionModeId() == 2 ? orderData.getFreightPrice() : "0";
            params.addBodyParameter("freight", freightPrice);
            
            //优惠券抵扣
            params.addBodyParameter("couponPrice", orderData.getDiscountPrice());
            params.setConnectTimeout(36000);
            params.setReadTimeout(36000);
            //网络请求
            x.http().post(params, new SaveOrderCallback(this));
        }
    }
    
    public void showOrderDetailDialog(){
        new PayInfoDialog(OrderDetailActivity.this, R.style.corners_dialog, orderJson).show();
    }
    
    
    /**
     * A null or empty sendTime hides the expected-send-time row; any other value shows it.
     */
    public void updateSendTimeVisibility(){
        if(orderJson.getString("sendTime") == null || orderJson.getString("sendTime").length() <= 0){
            sendExpectTime.setVisibility(View.GONE);
        }else {
            sendExpectTime.setVisibility(View.VISIBLE);
        }
    
    }
    
    /**
     * The tag "confirm" given to show() is the value onInputFinish switches on to send the
     * password to confirmReceipt.
     */
    public void showPayPasswordDialog(){
        // 显示支付密码弹窗
        Bundle bl = new Bundle();
        bl.putString("extra_content", "确认收货");
        bl.putString("请输入支付密码", "请输入支付密码");
        // 支付窗口
        payPwdDialog = new PayFragment();
        payPwdDialog.setArguments(bl);
        payPwdDialog.setPayPwdListener(this);
        payPwdDialog.show(getSupportFragmentManager(), "confirm");
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 头部标题
        titleText.setText("订单详情");
        //修改状态栏颜色
        ActivityUtils.setStatusBarColor(this, Color.rgb(243,95,7));
        ActivityUtils.setLightStatusBar(this,false);
        
        // 添加到任务堆
        ActivityStackManager.getInstance().push(OrderDetailActivity.this);
        //拿取订单id
        orderId = getIntent().getStringExtra("orderId");
        Log.d("===orderId===", "onCreate: "+orderId);
        
        isPurchaser = getIntent().getBooleanExtra("isPurchaser", false);
        
        // Both lists start empty, so code that iterates them before the first load sees no null.
        goods = new ArrayList<>();
        merchantGroups = new ArrayList<>();
        
        // A missing or empty order id cannot be loaded, so the page shows a toast and closes
        // without making a request.
        if(orderId != null && orderId.length() > 0){
            // 点击返回，关闭当前页面
            returnImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            loadOrderDetail(true);
        }else {
            Toast.makeText(OrderDetailActivity.this, "找不到订单号", Toast.LENGTH_LONG).show();
            finish();
        }
    }
    
    /**
     * Called by the password fragment when input is complete. Only the "confirm" tag acts and
     * other tags are ignored. payPwdDialog must already be set by showPayPasswordDialog.
     */
    @Override
    public void onInputFinish(String text) {
        switch (payPwdDialog.getTag()) {
            case "confirm":
            confirmReceipt(text);
            break;
            default:
            break;
        }
    }
}
