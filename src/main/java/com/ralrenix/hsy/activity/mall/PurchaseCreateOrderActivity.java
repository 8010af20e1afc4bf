/*
 * Builds the order-confirmation screen for goods passed in the intent, totals their price and
 * freight, and submits them as one order. onCreate groups the goods by store into CartGoods rows
 * and sums the goods total and freight. It then picks a domestic layout, with pickup and door
 * tabs, or an overseas layout, with a fixed delivery mode and up to three documents, from the
 * isChina extra. Addresses, coupons and the pickup date arrive through network callbacks, dialogs
 * and other screens, and all of them write shared fields such as contactsId, code, sumCouponPrice
 * and sumMoney. createOrder checks those fields against the chosen mode and posts them, and a
 * reply with status 1 opens the payment screen.
 */
package com.ralrenix.hsy.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import lib.datepicker.widget.DatePickerDialog;
import lib.datepicker.widget.bean.DateTimeType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.dialog.CouponListDialog;
import com.ralrenix.hsy.activity.mall.adapter.DocumentAdpater;
import com.ralrenix.hsy.activity.mall.adapter.PurchaseCreateOrderAdapter;
import com.ralrenix.hsy.activity.mall.model.CartGoods;
import com.ralrenix.hsy.activity.mall.model.Coupon;
import com.ralrenix.hsy.activity.mall.model.Document;
import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ButtonCountDownTimer;
import com.ralrenix.hsy.utils.DateCompareUtils;
import com.ralrenix.hsy.utils.DateUtils;
import com.ralrenix.hsy.utils.GoodsGroupUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_purchase_create_order)
public class PurchaseCreateOrderActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tabStore)
    private TextView tabStore;  // 门店自提

    @ViewInject(R.id.tabDoor)
    private TextView tabDoor;   // 送货上门

    @ViewInject(R.id.addressLayout)
    private LinearLayout addressLayout;   // 默认地址

    @ViewInject(R.id.selectAddress)
    private RelativeLayout selectAddress;   // 选择收货地址

    @ViewInject(R.id.contactName)
    private TextView contactName;   // 联系人信息

    @ViewInject(R.id.contactAddress)
    private TextView contactAddress;   // 收货地址信息

    @ViewInject(R.id.goodsList)
    private ListView goodsList;   // 商品列表

    @ViewInject(R.id.deliveryTime)
    private TextView deliveryTime;  // 提货时间

    @ViewInject(R.id.sumPrice)
    private TextView sumPrice;  // 总计

    @ViewInject(R.id.submitOrder)
    private Button submitOrder; // 提交订单

    @ViewInject(R.id.couponLayout)
    private RelativeLayout couponLayout; // 优惠券入口

    @ViewInject(R.id.couponNumberLayout)
    private LinearLayout couponNumberLayout; // 优惠券布局

    @ViewInject(R.id.couponPrice)
    private TextView couponPrice; // 优惠金额

    @ViewInject(R.id.imageCoupon)
    private ImageView imageCoupon; // 优惠券图片

    @ViewInject(R.id.tvUseCouponNumber)
    private TextView tvUseCouponNumber; // 可用优惠券数量

    @ViewInject(R.id.discountPrice)
    private TextView discountPrice; // 商家折扣

    private PurchaseCreateOrderAdapter adapter;

    /**
     * storeGoodsData and doorGoodsData hold the very same CartGoods objects, so changing a row's
     * title through one list changes it in the other.
     */
    private List<CartGoods> storeGoodsData; // 门店数据

    private List<CartGoods> doorGoodsData;  // 上门数据

    /**
     * Set in onCreate when any goods line has distribution mode 2; on the domestic layout the door
     * tab stays grey and unclickable while this is false.
     */
    private boolean isDoor = false;

    /**
     * True while the pickup tab is chosen; it starts true, only the two tabs flip it, and
     * createOrder and selectCoupon read it to decide whether an address and freight apply.
     */
    private boolean isStore = true;

    @ViewInject(R.id.chinaLayout)
    private LinearLayout chinaLayout; // 国内

    @ViewInject(R.id.createLayout)
    private LinearLayout createLayout;  // 创建收货地址

    /**
     * Goods from the intent's settlementGoods extra; each line becomes one entry in the order's
     * goods array.
     */
    private List<Goods> settlementGoods;    // 购买商品列表

    /**
     * Code of the selected coupon, kept empty while none is selected; it is always sent as the
     * code parameter.
     */
    private String code = "";    // 优惠券编号

    /**
     * Shown total; it starts as the goods total without freight and is recomputed by the tabs and
     * by selectCoupon, and coupon eligibility in initCouponData compares against whatever value it
     * holds when that reply arrives.
     */
    private BigDecimal sumMoney;  // 总价

    /**
     * Sum of price times quantity over all goods, set once in onCreate and never changed, so every
     * recomputed total starts from it.
     */
    private BigDecimal noUseCouponPrice;  // 不使用优惠券

    /**
     * Amount of the selected coupon, zero when none is selected; each recomputed total subtracts
     * it.
     */
    private BigDecimal sumCouponPrice;  // 优惠券金额

    /**
     * Sum of each goods line's freight; it enters the total only on the door tab.
     */
    private BigDecimal sumFreight;  // 运费

    /**
     * Sent as the order's type parameter; domestic orders switch it between 1 on the pickup tab
     * and 2 on the door tab, overseas orders copy it from the first goods line, and overseas modes
     * 5, 10 and 11 need no address.
     */
    private int distributionModeId = 1;   // 默认配送方式

    /**
     * Null until an address is loaded, chosen or created; while it is null, onResume and the door
     * tab keep requesting the address list.
     */
    private Integer contactsId;   // 收货地址id

    /**
     * Read from the intent's type extra and sent unchanged as isCart.
     */
    private int type;

    @ViewInject(R.id.sumNum)
    private TextView sumNum;    // 单据数量

    @ViewInject(R.id.btn_plus)
    private Button btn_plus;  // 加号

    @ViewInject(R.id.btn_minus)
    private Button btn_minus;   // 减号

    @ViewInject(R.id.addDocument)
    private TextView addDocument;   // 添加单据

    @ViewInject(R.id.documentList)
    private ListView documentList;    // 单据列表

    @ViewInject(R.id.addDocumentLayout)
    private LinearLayout addDocumentLayout; // 新增布局

    @ViewInject(R.id.documentInfo)
    private LinearLayout documentInfo;      // 单据信息

    private DocumentAdpater documentAdpater;

    @ViewInject(R.id.documentTitle)
    private EditText documentTitle; // 单据内容

    @ViewInject(R.id.sumFreightPrice)
    private TextView sumFreightPrice; // 运费

    @ViewInject(R.id.storeSumPrice)
    private TextView storeSumPrice; // 商家总价

    @ViewInject(R.id.storeName)
    private TextView storeName; // 商家名称

    @ViewInject(R.id.distributionModeName)
    private TextView distributionModeName; // 配送方式

    /**
     * Overseas documents, at most three through the add button; each one's position is set to its
     * list index when a document is added.
     */
    private List<Document> documents;

    @ViewInject(R.id.tabLayout)
    private LinearLayout tabLayout;

    @ViewInject(R.id.deliveryLayout)
    private LinearLayout deliveryLayout;    // 门店自提布局

    /**
     * Comes from the isChina extra, defaulting to true when the extra is absent.
     */
    private boolean isChina; // 是否是国内

    /**
     * 1 for domestic and 2 for overseas; sent as tradeType and combined with isStore to decide
     * whether a pickup time is required.
     */
    private int tradeModeId;    // 采购方式

    /**
     * Both address screens report back with result code 1, whatever request code they were started
     * with; the id arrives as a string, so Integer.parseInt throws if it is not a number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            contactsId = Integer.parseInt(data.getStringExtra("id"));
            contactName.setText("联系人：" + data.getStringExtra("contactName") + "(" + data.getStringExtra("contactTel") + ")");
            contactAddress.setText("配送地址：" + data.getStringExtra("address"));
        }
    }

    /**
     * Reads the goods from the intent, builds the per-store rows and totals, wires the click
     * handlers, then lays out the domestic or overseas screen before asking for coupons.
     * Everything after reading the extras sits in one try, so an empty goods list makes
     * settlementGoods.get(0) throw and the rest of setup, initCouponData included, is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setStatusBarTransparent(this);
        ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.confirm_order, true, true);
        ActivityStackManager.getInstance().addActivity(this);
        settlementGoods = (List<Goods>) getIntent().getSerializableExtra("settlementGoods");
        isChina = getIntent().getBooleanExtra("isChina", true);
        type = getIntent().getIntExtra("type", 0);
        Log.d("===是否国内===", "onCreate: " + isChina);
        sumMoney = new BigDecimal(0);
        noUseCouponPrice = new BigDecimal(0);
        sumFreight = new BigDecimal(0);
        sumCouponPrice = new BigDecimal(0);
        documents = new ArrayList<>();
        try {
            storeGoodsData = new ArrayList<>();
            doorGoodsData = new ArrayList<>();
            // Each group's key becomes the row title, and the copy kept in spareTitle lets the
            // pickup tab restore the title after the door tab clears it.
            Map<String, List<Goods>> storeGoodsList = GoodsGroupUtils.groupByStore(settlementGoods);

            for (Map.Entry<String, List<Goods>> entry : storeGoodsList.entrySet()) {
                for (Goods goods : entry.getValue()) {
                    Log.d("===配送方式===", "onCreate: " + goods.getDistributionModeName());
                    // A single goods line with mode 2 is enough to enable the door tab.
                    if (goods.getDistributionModeId() == 2) {
                        isDoor = true;
                    }

                    // 不计算优惠券价格之前价格
                    noUseCouponPrice = noUseCouponPrice.add(new BigDecimal(goods.getPrice()).multiply(new BigDecimal(goods.getNum())));

                    // Example: a line priced 12.50 with quantity 2 adds 25.00 both here and to
                    // noUseCouponPrice.
                    sumMoney = sumMoney.add(new BigDecimal(goods.getPrice()).multiply(new BigDecimal(goods.getNum())));

                    // Freight is added once per goods line and is not multiplied by quantity, so a
                    // line with freight 5 and quantity 3 adds 5.
                    sumFreight = sumFreight.add(new BigDecimal(goods.getFreight()));
                }

                CartGoods cartGoods = new CartGoods();
                cartGoods.setTitle(entry.getKey());
                cartGoods.setSpareTitle(entry.getKey());
                // The row's contact name and mobile come from the first goods line of the store
                // group.
                cartGoods.setContactsName(entry.getValue().get(0).getContactsName());
                cartGoods.setContactsMobile(entry.getValue().get(0).getContactsMobile());
                cartGoods.setGoods(entry.getValue());
                storeGoodsData.add(cartGoods);
                doorGoodsData.add(cartGoods);
            }
            // The adapter gets the distribution mode of the first goods line only.
            adapter = new PurchaseCreateOrderAdapter(PurchaseCreateOrderActivity.this, storeGoodsData, isChina, settlementGoods.get(0).getDistributionModeId());
            goodsList.setAdapter(adapter);

            storeName.setText(settlementGoods.get(0).getStoreName());
            // Amounts are shown at scale 2 with HALF_UP, so 25.005 shows as 25.01.
            storeSumPrice.setText("商家总价：¥" + sumMoney.setScale(2, RoundingMode.HALF_UP));
            sumFreightPrice.setText("运费：¥" + sumFreight.setScale(2, RoundingMode.HALF_UP));
            Log.d("===原价===", "onCreate: " + noUseCouponPrice);

            addDocument.setOnClickListener(this);
            btn_plus.setOnClickListener(this);
            btn_minus.setOnClickListener(this);
            tabStore.setOnClickListener(this);
            tabDoor.setOnClickListener(this);
            deliveryTime.setOnClickListener(this);
            createLayout.setOnClickListener(this);
            addressLayout.setOnClickListener(this);
            submitOrder.setOnClickListener(this);
            couponLayout.setOnClickListener(this);

            // Overseas layout: the delivery mode is fixed by the first goods line, the document
            // block is shown, and the discount and freight lines are hidden.
            if (!isChina) {
                tradeModeId = 2;
                distributionModeId = settlementGoods.get(0).getDistributionModeId();
                documentInfo.setVisibility(View.VISIBLE);
                chinaLayout.setVisibility(View.GONE);
                discountPrice.setVisibility(View.GONE);
                sumFreightPrice.setVisibility(View.GONE);
                distributionModeName.setVisibility(View.VISIBLE);
                distributionModeName.setText("境外配送（" + settlementGoods.get(0).getDistributionModeName() + "）");
                documentAdpater = new DocumentAdpater(this, documents);
                documentList.setAdapter(documentAdpater);

                Log.d("==distributionModeId==", "onCreate: " + distributionModeId);
                // 配送方式 5、10、11 保持原布局，其余显示收货地址
                if (distributionModeId == 5 || distributionModeId == 10 || distributionModeId == 11) {
                } else {
                    // Every overseas mode other than 5, 10 and 11 hides the pickup tabs and the
                    // pickup-time block and shows address selection instead, which matches the
                    // address check in createOrder.
                    tabLayout.setVisibility(View.GONE);
                    deliveryLayout.setVisibility(View.GONE);
                    chinaLayout.setVisibility(View.VISIBLE);
                    selectAddress.setVisibility(View.VISIBLE);
                }
            } else {
                // The domestic layout starts on the pickup tab, with distributionModeId at its
                // field default of 1.
                tradeModeId = 1;
                distributionModeName.setVisibility(View.GONE);
                documentInfo.setVisibility(View.GONE);
                chinaLayout.setVisibility(View.VISIBLE);
                discountPrice.setText("商家折扣：¥" + new BigDecimal(0).setScale(2, RoundingMode.HALF_UP));
                // Without any mode-2 goods line the door tab is dimmed and made unclickable, so
                // isStore stays true for the whole visit.
                if (!isDoor) {
                    tabDoor.setAlpha(0.6f);
                    tabDoor.setTextColor(Color.GRAY);
                    tabDoor.setClickable(false);
                }
            }

            // Runs last, after sumMoney already holds the goods total that coupon eligibility is
            // checked against.
            initCouponData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载联系人信息
     */
    private void loadAddressData() {
        // Posts for the user's contact list and shows the first entry, unless an entry with status
        // 1 turns up, which replaces it and ends the loop. Example: with statuses 0, 1, 0 the loop
        // shows entry 0, then entry 1, and stops there. An empty or missing list shows the
        // create-address entry instead, and network failures leave the screen unchanged.
        RequestParams params = new RequestParams("https://api.shop.example/mall/contact_list");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36 * 1000);
        params.setReadTimeout(36 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray jsonArray = JSON.parseObject(result).getJSONArray("data");
                    Log.d("===地址===", "onSuccess: " + jsonArray);
                    if (jsonArray != null && jsonArray.size() > 0) {
                        createLayout.setVisibility(View.GONE);
                        addressLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // getInteger returns a boxed value, so an entry without status throws
                            // on the comparison and the catch leaves whatever was already shown.
                            if (jsonArray.getJSONObject(i).getInteger("status") == 1) {
                                contactsId = jsonArray.getJSONObject(i).getInteger("id");
                                contactName.setText("联系人：" + jsonArray.getJSONObject(i).getString("contactName") + "(" + jsonArray.getJSONObject(i).getString("contactTel") + ")");
                                contactAddress.setText("收货地址：" + jsonArray.getJSONObject(i).getString("address") + jsonArray.getJSONObject(i).getString("detailaddress"));
                                // 默认地址已找到，不再被后续地址覆盖
                                break;
                            } else {
                                contactsId = jsonArray.getJSONObject(0).getInteger("id");
                                contactName.setText("联系人：" + jsonArray.getJSONObject(0).getString("contactName") + "(" + jsonArray.getJSONObject(0).getString("contactTel") + ")");
                                contactAddress.setText("配送地址：" + jsonArray.getJSONObject(0).getString("address") + jsonArray.getJSONObject(0).getString("detailaddress"));
                            }
                        }
                    } else {
                        // With no saved contacts the create entry is shown, and tapping it opens
                        // createAddress.
                        createLayout.setVisibility(View.VISIBLE);
                        addressLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 选择收货地址
     */
    public void choiceAddress() {
        // Request code 1; onActivityResult accepts the result without checking this code.
        Intent intent = new Intent(getApplicationContext(), MallAddressActivity.class);
        intent.putExtra("isChoice", true);
        startActivityForResult(intent, 1);
    }

    /**
     * 创建联系人地址
     */
    public void createAddress() {
        // Request code 2, reported back through the same result code 1 path as choosing an
        // address.
        Intent intent = new Intent(getApplicationContext(), EditAddressActivity.class);
        intent.putExtra("isCreateOrder", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 选择时间
     */
    public void selectDeliveryTime() {
        // The chosen date is only written into deliveryTime; createOrder reads that text back as
        // pickTime and, for domestic pickup, requires it to be non-empty.
        DatePickerDialog datePicker = new DatePickerDialog(this);
        datePicker.setYearLimit(100);
        datePicker.setTitle("选择时间");
        datePicker.setType(DateTimeType.TYPE_YMD);
        datePicker.setDateFormat("yyyy-MM-dd");
        datePicker.setOnDateTimeCancelListener(null);
        datePicker.setOnDateSelectListener(date -> {
            String time = DateUtils.formatDate(date, false);
            deliveryTime.setText(time);
        });
        datePicker.show();
    }

    /**
     * 创建订单
     */
    public void createOrder() {
        // 提交按钮倒计时4秒，间隔1000毫秒
        ButtonCountDownTimer buttonCountDownTimer = new ButtonCountDownTimer(submitOrder, 4000, 1000, true, true);
        // Validates the inputs for the chosen mode, builds the goods array and form fields, and
        // posts the order. Domestic pickup needs a pickup time, while domestic door delivery and
        // overseas modes other than 5, 10 and 11 need contactsId. The countdown is started before
        // these checks, so it also runs when a toast makes the method return early.
        buttonCountDownTimer.start();
        Log.d("==contactsId==", "createOrder: " + contactsId);
        Log.d("==tradeModeId==", "createOrder: " + tradeModeId);
        // Overseas orders always take the else branch, even on the pickup tab, because their
        // tradeModeId is 2.
        if (isStore && tradeModeId != 2) {
            if (deliveryTime.getText().toString().length() <= 0) {
                Toast.makeText(this, "请选择提货时间", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Overseas modes 5, 10 and 11 are the only cases that reach this branch without
            // needing an address.
            if (tradeModeId == 1 || (distributionModeId != 5 && distributionModeId != 10 && distributionModeId != 11)) {
                if (contactsId == null) {
                    Toast.makeText(this, "请选择配送地址", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        JSONArray goodsArray = new JSONArray();
        for (Goods goods1 : settlementGoods) {
            JSONObject goodsObject = new JSONObject();
            goodsObject.put("goodsId", goods1.getGoodsId());
            goodsObject.put("num", goods1.getNum());
            // goodsPriceId is sent only when the goods line has one.
            if (goods1.getGoodsPriceId() != null) {
                goodsObject.put("goodsPriceId", goods1.getGoodsPriceId());
            }
            goodsArray.add(goodsObject);
        }

        Log.d("==isStore==", "createOrder: " + isStore);
        Log.d("==distributionModeId==", "createOrder: " + distributionModeId);
        Log.d("==code==", "createOrder: " + code);
        Log.d("==contactsId==", "createOrder: " + contactsId);
        Log.d("==tradeModeId==", "createOrder: " + tradeModeId);
        Log.d("==type==", "createOrder: " + type);
        Log.d("==deliveryTime==", "createOrder: " + deliveryTime.getText().toString());
        Log.d("==documents==", "createOrder: " + documents);

        RequestParams params = new RequestParams("https://api.shop.example/mall/createOrderForMal");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("goods", goodsArray.toString());

        // This mirrors the checks above: wherever contactsId is sent, validation has already
        // returned early if it was null, and every other case sends it empty.
        if ((isStore && tradeModeId != 2) || distributionModeId == 5 || distributionModeId == 10 || distributionModeId == 11) {
            params.addBodyParameter("contactsId", "");
        } else {
            params.addBodyParameter("contactsId", String.valueOf(contactsId));
        }

        // The distribution mode is sent as type, while the intent's type extra goes out as isCart.
        params.addBodyParameter("type", String.valueOf(distributionModeId));
        params.addBodyParameter("isCart", String.valueOf(type));
        params.addBodyParameter("tradeType", String.valueOf(tradeModeId));
        params.addBodyParameter("code", code);
        // The pick time is sent whenever one was chosen, including on the door tab after a date
        // was picked on the pickup tab.
        if (deliveryTime.getText().toString().length() > 0) {
            params.addBodyParameter("pickTime", deliveryTime.getText().toString());
        }

        // Documents are sent as one JSON array string, each Document converted by fastjson from
        // its properties; with no documents the field is left out.
        if (documents.size() > 0) {
            JSONArray documentsJSon = new JSONArray();
            for (Document d : documents) {
                documentsJSon.add(JSON.toJSON(d));
            }
            params.addBodyParameter("documentsInfo", String.valueOf(documentsJSon));
        }

        params.setConnectTimeout(36 * 1000);
        params.setReadTimeout(36 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.d("----下单---", "onSuccess: " + jsonObject);
                    JSONObject json = jsonObject.getJSONObject("data");
                    Log.d("----下单---", "onSuccess: " + json);
                    // Only status 1 opens the payment screen with the returned data and closes
                    // this one, and the server message is toasted in both cases. A reply without
                    // data leaves json null, and the exception that follows is caught and logged.
                    if (json.getInteger("status") == 1) {
                        Intent intent = new Intent(PurchaseCreateOrderActivity.this, PayOrderActivity.class);
                        intent.putExtra("orderInfo", json.toJSONString());
                        startActivity(intent);
                        finish();
                    }
                    Toast.makeText(x.app(), json.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("----异常---", "onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("----异常---", "onCancelled: " + cex);

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Dispatches every click the activity registered in onCreate; the tab cases recompute sumMoney
     * from noUseCouponPrice, sumFreight and sumCouponPrice, so the shown total follows the current
     * tab and coupon.
     */
    @Override
    public void onClick(View v) {
        int num;
        switch (v.getId()) {
            // Pickup tab: titles come back from spareTitle, the address area is hidden, and the
            // total drops freight. Example: goods 25.00, freight 5.00 and a coupon of 10.00 give
            // 15.00.
            case R.id.tabStore:
                isStore = true;
                if (isChina) {
                    distributionModeId = 1;
                }
                for (CartGoods s : storeGoodsData) {
                    s.setTitle(s.getSpareTitle());
                }
                // Tab colours change only when door delivery is possible, so a disabled door tab
                // keeps its grey text.
                if (isDoor) {
                    tabStore.setTextColor(v.getContext().getResources().getColor(R.color.hsy_icon_select));
                    tabDoor.setTextColor(v.getContext().getResources().getColor(R.color.black));
                }
                deliveryLayout.setVisibility(View.VISIBLE);
                selectAddress.setVisibility(View.GONE);
                adapter.addToList(storeGoodsData);
                adapter.notifyDataSetChanged();
                sumFreightPrice.setVisibility(View.GONE);
                sumMoney = noUseCouponPrice.subtract(sumCouponPrice).setScale(2, RoundingMode.HALF_UP);
                Log.d("===noUseCouponPrice===", "selectCoupon: " + noUseCouponPrice);
                Log.d("===sumFreight===", "selectCoupon: " + sumFreight);
                Log.d("===sumCouponPrice===", "selectCoupon: " + sumCouponPrice);
                sumPrice.setText("总计：¥" + sumMoney.setScale(2, RoundingMode.HALF_UP));
                break;
            // isStore is cleared first so that createOrder and selectCoupon treat the order as
            // door delivery; overseas orders keep the distributionModeId taken from their goods.
            // Example: goods 25.00, freight 5.00 and a coupon of 10.00 give 20.00.
            case R.id.tabDoor:
                isStore = false;
                if (isChina) {
                    distributionModeId = 2;
                }
                tabDoor.setTextColor(v.getContext().getResources().getColor(R.color.hsy_icon_select));
                tabStore.setTextColor(v.getContext().getResources().getColor(R.color.black));
                deliveryLayout.setVisibility(View.GONE);
                selectAddress.setVisibility(View.VISIBLE);
                if (contactsId == null) {
                    loadAddressData();
                }
                // Door rows lose their titles; because the same objects sit in storeGoodsData, the
                // pickup tab has to restore them from spareTitle.
                for (CartGoods s : doorGoodsData) {
                    s.setTitle(null);
                }
                adapter.addToList(doorGoodsData);
                adapter.notifyDataSetChanged();
                Log.d("===noUseCouponPrice===", "selectCoupon: " + noUseCouponPrice);
                Log.d("===sumFreight===", "selectCoupon: " + sumFreight);
                Log.d("===sumCouponPrice===", "selectCoupon: " + sumCouponPrice);
                sumFreightPrice.setVisibility(View.VISIBLE);
                // Door delivery adds freight to the total and loads addresses if none is set yet,
                // so that one can be chosen.
                sumMoney = noUseCouponPrice.add(sumFreight).subtract(sumCouponPrice).setScale(2, RoundingMode.HALF_UP);
                sumPrice.setText("总计：¥" + sumMoney.setScale(2, RoundingMode.HALF_UP));
                break;
            case R.id.deliveryTime:
                selectDeliveryTime();
                break;
            case R.id.createLayout:
                createAddress();
                break;
            case R.id.addressLayout:
                choiceAddress();
                break;
            case R.id.submitOrder:
                createOrder();
                break;
            case R.id.couponLayout:
                showDialog();
                break;
            // The document quantity counter has no upper bound here.
            case R.id.btn_plus:
                num = Integer.parseInt(sumNum.getText().toString().trim());
                num++;
                sumNum.setText(num + "");
                break;
            // The minus button stops at 1, so the counter never reaches zero.
            case R.id.btn_minus:
                num = Integer.parseInt(sumNum.getText().toString().trim());
                if (num > 1) {
                    num--;
                    sumNum.setText(num + "");
                }
                break;
            case R.id.addDocument:
                // Adding is allowed while at most two documents exist, so the list tops out at
                // three, and a tap at three hides the input row instead.
                if (documents == null || documents.size() <= 2) {
                    addDocumentLayout.setVisibility(View.VISIBLE);
                    if (documentTitle.getText().toString().length() <= 0) {
                        Toast.makeText(v.getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        Document document = new Document();
                        // The quantity is taken from the counter, after which the counter and the
                        // title field are reset for the next entry.
                        document.setNum(Integer.parseInt(sumNum.getText().toString()));
                        document.setTitle(documentTitle.getText().toString());
                        documents.add(document);
                        // Positions are renumbered over the whole list after each add.
                        for (int i = 0; i < documents.size(); i++) {
                            documents.get(i).setPosition(i);
                        }
                        documentAdpater.addToList(documents);
                        documentAdpater.notifyDataSetChanged();
                        sumNum.setText("1");
                        documentTitle.setText("");
                    }
                } else {
                    addDocumentLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 单据加减
     */
    public void addDocuments(boolean isAdd, int position) {
        // Raises or lowers the quantity of the document at list index position, refusing to go
        // below 1 with a toast, then refreshes the adapter; an index outside the list throws.
        if (isAdd) {
            documents.get(position).setNum(documents.get(position).getNum() + 1);
        } else {
            if (documents.get(position).getNum() <= 1) {
                Toast.makeText(this, "数量不能小于1", Toast.LENGTH_SHORT).show();
            } else {
                documents.get(position).setNum(documents.get(position).getNum() - 1);
            }
        }

        documentAdpater.addToList(documents);
        documentAdpater.notifyDataSetChanged();
    }

    /**
     * 删除单据
     */
    public void deleteDocuments(int position) {
        // Removes the document at list index position and shows the input row again once fewer
        // than three remain; an index outside the list throws.
        documents.remove(position);
        documentAdpater.addToList(documents);
        documentAdpater.notifyDataSetChanged();
        if (documents != null && documents.size() < 3) {
            addDocumentLayout.setVisibility(View.VISIBLE);
        } else {
            addDocumentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * onResume also runs right after onCreate, so the address list is requested at start-up for
     * both layouts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The address list is loaded until an address is set, so an address created in another
        // screen is picked up, and an address picked in onActivityResult stays.
        if (contactsId == null) {
            loadAddressData();
        }
    }

    /**
     * Null until initCouponData gets its first reply.
     */
    private List<Coupon> coupons;

    /**
     * Null until showDialog has run.
     */
    private CouponListDialog dialog;

    /**
     * 初始化优惠券列表
     */
    public void initCouponData() {
        // Posts for the user's coupons with type 1 and rebuilds coupons from the reply, marking
        // each one usable or not and counting the usable ones for the coupon entry label. Every
        // coupon starts deselected. The reply also resets the shown discount to 0.00 and prints
        // sumPrice from the current sumMoney.
        RequestParams params = new RequestParams("https://api.shop.example/mall/myCoupon");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("type", "1");
        params.setConnectTimeout(36 * 1000);
        params.setReadTimeout(36 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray jsonArray = JSON.parseObject(result).getJSONArray("data");
                    Log.d("==时间==", "onSuccess: " + jsonArray);
                    // The list is replaced even when the reply holds no coupons, so the dialog
                    // then opens empty; a failed request leaves coupons as it was.
                    coupons = new ArrayList<Coupon>();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int couponNumber = 0;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            Coupon coupon = new Coupon();
                            coupon.setPosition(i);
                            coupon.setMinMoney(jsonArray.getJSONObject(i).getString("minMoney"));
                            coupon.setAmount(jsonArray.getJSONObject(i).getString("amount"));
                            coupon.setTitle(jsonArray.getJSONObject(i).getString("title"));
                            coupon.setCode(jsonArray.getJSONObject(i).getJSONObject("codes").getString("code"));
                            coupon.setStartTime(jsonArray.getJSONObject(i).getString("startTime"));
                            coupon.setEndTime(jsonArray.getJSONObject(i).getString("endTime"));
                            coupon.setStart_time(jsonArray.getJSONObject(i).getString("start_time"));
                            coupon.setEnd_time(jsonArray.getJSONObject(i).getString("end_time"));
                            coupon.setActivity(PurchaseCreateOrderActivity.this);

                            // A coupon is usable only when both date checks against its start_time
                            // and end_time pass and sumMoney is at least its minMoney.
                            String now = DateUtils.formatTime(System.currentTimeMillis());
                            // Example: with sumMoney 25.00, a coupon with minMoney 30 fails the
                            // amount test; compareTo greater than -1 means equal or above, so a
                            // total of exactly 30.00 would pass.
                            if (DateCompareUtils.isBefore(now, DateUtils.formatTime(jsonArray.getJSONObject(i).getLong("start_time")), true)
                                    && sumMoney.compareTo(new BigDecimal(jsonArray.getJSONObject(i).getString("minMoney"))) > -1
                                    && DateCompareUtils.isAfter(now, DateUtils.formatTime(jsonArray.getJSONObject(i).getLong("end_time")), true)) {

                                couponNumber++;
                                coupon.setType(1);
                                coupon.setCanUse(true);
                            } else {    // 不可使用
                                // The first matching branch decides the type in this order: the
                                // end_time check gives 3, the start_time check gives 0, and the
                                // minimum amount gives 2; if none of them matches, this code sets
                                // no type.
                                if (DateCompareUtils.isBefore(now, DateUtils.formatTime(jsonArray.getJSONObject(i).getLong("end_time")), true)) {
                                    coupon.setType(3);
                                } else if (DateCompareUtils.isAfter(now, DateUtils.formatTime(jsonArray.getJSONObject(i).getLong("start_time")), true)) {
                                    coupon.setType(0);
                                } else if (sumMoney.compareTo(new BigDecimal(jsonArray.getJSONObject(i).getString("minMoney"))) < 0) {    // 未达到最低金额
                                    coupon.setType(2);
                                }
                                coupon.setCanUse(false);
                            }
                            coupon.setCouponStatus(false);
                            coupons.add(coupon);
                        }

                        // The label counts only coupons marked usable, and it is left unchanged
                        // when the reply has no coupons.
                        if (couponNumber <= 0) {
                            couponNumberLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            imageCoupon.setVisibility(View.INVISIBLE);
                            tvUseCouponNumber.setText("暂无可用优惠券");
                            tvUseCouponNumber.setTextColor(getResources().getColor(R.color.black));
                        } else {
                            couponNumberLayout.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
                            imageCoupon.setVisibility(View.VISIBLE);
                            tvUseCouponNumber.setText(couponNumber + "个可用");
                            tvUseCouponNumber.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    couponPrice.setText("优惠金额：¥" + new BigDecimal(0).setScale(2, RoundingMode.HALF_UP));
                    sumPrice.setText("总计：¥" + sumMoney.setScale(2, RoundingMode.HALF_UP));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("====优惠价====", "onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("====优惠价====", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Passes the current coupons, null until initCouponData has had a reply, and keeps the dialog
     * in a field so selectCoupon can update it.
     */
    public void showDialog() {
        dialog = new CouponListDialog(this, R.style.BottomFullDialog, coupons);
        dialog.show();
    }

    /**
     * 选择优惠券
     */
    public void selectCoupon(int position, boolean couponStatus) {
        // Makes the coupon at the given position the only one with couponStatus set, or clears
        // them all when couponStatus is false, then recomputes code, sumCouponPrice and the total.
        // It calls dialog, so showDialog must have run first. Freight is added only for domestic
        // orders on the door tab.
        Log.d("====position==", "selectCoupon: " + position);
        Log.d("====couponStatus==", "selectCoupon: " + couponStatus);
        // Positions are list indices assigned in initCouponData, so at most one coupon matches.
        for (Coupon coupon : coupons) {
            if (coupon.getPosition() == position) {
                coupon.setCouponStatus(couponStatus);
            } else {
                coupon.setCouponStatus(false);
            }
        }
        // The dialog gets the same list back, so its checked state follows this selection.
        dialog.updateCoupons(coupons);
        int length = 0;
        int couponNumber = 0;
        for (Coupon coupon : coupons) {
            if (coupon.isCouponStatus()) {
                length++;
                code = coupon.getCode();
                sumCouponPrice = new BigDecimal(coupon.getAmount());
                couponPrice.setText("优惠金额：¥" + new BigDecimal(coupon.getAmount()).setScale(2, RoundingMode.HALF_UP));
                couponNumberLayout.setBackgroundColor(getResources().getColor(R.color.white));
                imageCoupon.setVisibility(View.INVISIBLE);
                tvUseCouponNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvUseCouponNumber.setText("-¥" + new BigDecimal(coupon.getAmount()).setScale(2, RoundingMode.HALF_UP));
                tvUseCouponNumber.setTextColor(getResources().getColor(R.color.holo_red_light));
                Log.d("===noUseCouponPrice===", "selectCoupon: " + noUseCouponPrice);
                Log.d("===sumFreight===", "selectCoupon: " + sumFreight);
                Log.d("===sumCouponPrice===", "selectCoupon: " + sumCouponPrice);
                Log.d("====isStore===", "selectCoupon: " + isStore);
                Log.d("====isChina===", "selectCoupon: " + isChina);
                // Example: goods 25.00, freight 5.00 on the domestic door tab and a coupon of
                // 10.00 give 20.00.
                sumMoney = isChina && !isStore ? noUseCouponPrice.add(sumFreight).subtract(sumCouponPrice).setScale(2, RoundingMode.HALF_UP) : noUseCouponPrice.subtract(sumCouponPrice).setScale(2, RoundingMode.HALF_UP);
                // Floor example: a coupon of 40.00 on goods 25.00 plus freight 5.00 drives
                // sumMoney below zero, so the total shows 0.00 and the discount shows the goods
                // total of 25.00 rather than the coupon amount.
                if (sumMoney.compareTo(BigDecimal.ZERO) <= 0) {
                    couponPrice.setText("优惠金额：¥" + noUseCouponPrice.setScale(2, RoundingMode.HALF_UP));
                    tvUseCouponNumber.setText("-¥" + noUseCouponPrice.setScale(2, RoundingMode.HALF_UP));
                    sumMoney = new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);
                }
                sumPrice.setText("总计：¥" + sumMoney.setScale(2, RoundingMode.HALF_UP));
            }
            // couponNumber recounts the coupons that initCouponData marked type 1, for the label
            // shown when nothing is selected.
            if (coupon.getType() == 1) {
                couponNumber++;
            }
        }
        Log.d("===长度===", "selectCoupon: " + length);
        // No coupon is selected, either because none was tapped or because the selected one was
        // toggled off; the code and the coupon amount are cleared so the order is submitted, and
        // later totals are worked out, without a coupon, and the total goes back to goods plus
        // freight for domestic door delivery, or goods alone otherwise.
        if (length == 0) {
            code = "";
            sumCouponPrice = new BigDecimal(0);
            couponNumberLayout.setBackgroundColor(getResources().getColor(R.color.holo_red_light));
            imageCoupon.setVisibility(View.VISIBLE);
            tvUseCouponNumber.setText(couponNumber + "个可用");
            tvUseCouponNumber.setTextColor(getResources().getColor(R.color.white));
            sumMoney = isChina && !isStore ? noUseCouponPrice.add(sumFreight).subtract(new BigDecimal(0)).setScale(2, RoundingMode.HALF_UP) : noUseCouponPrice.subtract(new BigDecimal(0)).setScale(2, RoundingMode.HALF_UP);
            couponPrice.setText("优惠金额：¥" + new BigDecimal(0).setScale(2, RoundingMode.HALF_UP));
            sumPrice.setText("总计：¥" + sumMoney.setScale(2, RoundingMode.HALF_UP));
        }
    }
}
