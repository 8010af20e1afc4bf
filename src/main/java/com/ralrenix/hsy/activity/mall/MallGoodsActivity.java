/*
 * Shows one mall goods item and lets the user follow it, message its holder, add it to the cart or
 * buy it. Each resume posts goodsId to a detail endpoint and keeps parts of the response in
 * fields. It then builds a banner header and a two-row DetailsAdapter list, and wires the buttons.
 * Buy and cart go through checkUser, which either shows a tips dialog or calls showType. showType
 * fetches the price mode and opens a MallGoodsDialogFragment tagged "mallTypeDialog". The public
 * update, purchase and addCart methods read fields set by those earlier requests (data, priority,
 * goodsPriceLadders, selectionList, sumNum, minPurchase), so they need both the detail and price
 * responses first.
 */
package com.ralrenix.hsy.activity.mall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.dialog.CommonTipsDialog;
import com.ralrenix.hsy.activity.dialog.MallGoodsDialogFragment;
import com.ralrenix.hsy.activity.dialog.UpdateDialog;
import com.ralrenix.hsy.activity.account.real.RealAuthActivity;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.activity.mall.adapter.DetailsAdapter;
import com.ralrenix.hsy.activity.mall.model.DetailsBean;
import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.activity.mall.model.MallGood;
import com.ralrenix.hsy.activity.mall.model.PurchaseGoods;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.model.UserInfoModel;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.BigImage;
import com.ralrenix.hsy.utils.DensityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_mall_goods_test)
public class MallGoodsActivity extends BaseActivity {
    /**
     * Holder id from the goods data; compared with the current user's id to stop self-purchase,
     * and passed on to the supplier and chat screens.
     */
    private String holder;
    /**
     * Selected sub-items whose quantity is above zero; update rebuilds it, showType resets it to
     * empty, and purchase and addCart submit it.
     */
    private List<MallGood> selectionList;
    /**
     * Price mode from the price response. It stays null until showType's response arrives, and
     * update compares it with ==, which unboxes, so update must not run before then.
     */
    private Integer priority;
    private String goodsId;
    /**
     * The whole "data" object of the detail response, kept so purchase can read its "shopInfo"
     * contacts.
     */
    private JSONObject dataAll;
    /**
     * The "goods" object inside the detail response; source of prices, names, trade mode and
     * holder.
     */
    private JSONObject data;
    /**
     * Follow state, seeded from "isFallow" on each load and flipped on each collect tap.
     */
    private boolean isCollect;
    private JSONArray goodsTypeData;
    private JSONArray ladders;
    /**
     * Price tiers, set only when priority is 1; update reads startNum, endNum and price from each
     * entry.
     */
    private JSONArray goodsPriceLadders;
    private List<String> bannerUrls;
    private List<String> bannerTitles;
    /**
     * Two placeholder rows of type 1 and 2 that DetailsAdapter renders below the banner header.
     */
    private List<DetailsBean> list;
    @ViewInject(R.id.store)
    private LinearLayout store;
    @ViewInject(R.id.chat)
    private LinearLayout chat;
    @ViewInject(R.id.collect)
    private LinearLayout collect;
    @ViewInject(R.id.btnCart)
    private Button btnCart;
    @ViewInject(R.id.btnPay)
    private Button btnPay;
    @ViewInject(R.id.btn_Layout)
    private RelativeLayout btn_Layout;
    @ViewInject(R.id.recycler_view)
    private LRecyclerView recycler_view;
    @ViewInject(R.id.collectIcon)
    private ImageView collectIcon;
    /**
     * Total quantity across all items from the last update call; purchase and addCart compare it
     * with minPurchase.
     */
    private Integer sumNum;
    /**
     * Minimum total quantity read from the goods data.
     */
    private Integer minPurchase;
    private String merchName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
        ToolbarUtils.setupActionBar(this, getSupportActionBar(), Integer.valueOf(R.string.goods_detail), true, true);
        ActivityStackManager.getInstance().addActivity(this);

        // Read once here and reused by every request in this activity; onResume does not read it
        // again.
        goodsId = getIntent().getStringExtra("goodsId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button bar stays hidden until setAdapter shows it after a successful load, so the
        // buttons cannot act before the fields they read are filled.
        btn_Layout.setVisibility(View.GONE);
        // Reloading on every resume refreshes the follow state and the login-dependent endpoint,
        // for example after returning from the login screen.
        initData();
    }

    /**
     * Creates fresh lists on each call, so banner entries and rows from an earlier resume do not
     * pile up.
     */
    private void initData() {
        bannerUrls = new ArrayList<>();
        bannerTitles = new ArrayList<>();
        list = new ArrayList<>();
        // Builds rows of type 1 and 2 (i + 1 for i = 0 and 1).
        for (int i = 0; i < 2; i++) {
            DetailsBean detailsBean = new DetailsBean();
            int type = i + 1;
            detailsBean.setType(type);
            list.add(detailsBean);
        }
        RequestParams requestParams;
        // A valid session uses the authorised endpoint with the Authorization header, so the
        // server can report this user's follow state; otherwise the no-auth variant is used.
        if (UserSession.isLoggedIn() && !UserSession.isLoginExpired()) {
            requestParams = new RequestParams("https://api.shop.example/mall/get_goods_detail_for_mal");
            requestParams.setHeader("Authorization", Token);
        } else {
            requestParams = new RequestParams("https://api.shop.example/mall/get_goods_detail_for_mal_no");
        }
        requestParams.addBodyParameter("goodsId", goodsId);
        //超时时间
        requestParams.setConnectTimeout(36000);
        // xUtils takes both timeouts in milliseconds, so connecting and reading may each take up
        // to 36 seconds.
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A parse failure or missing key jumps to the catch, leaving the fields partly set
                // and the button bar hidden, because setAdapter is never reached.
                try {
                    JSONObject jsonObject1 = JSON.parseObject(s);
                    dataAll = jsonObject1.getJSONObject("data");
                    Log.d("=====商品详情=====", "onSuccess: " + dataAll);
                    // ladders and malGoodsDataArray are handed to DetailsAdapter as they are.
                    ladders = dataAll.getJSONArray("ladders");
                    goodsTypeData = dataAll.getJSONArray("malGoodsDataArray");
                    data = dataAll.getJSONObject("goods");
                    holder = data.getString("holder");
                    merchName = data.getString("merchName");
                    minPurchase = data.getInteger("minPurchase");
                    //1是已关注
                    if (data.getInteger("isFallow") == 1) {
                        isCollect = true;
                        collectIcon.setImageResource(R.mipmap.collect_select);
                    } else {
                        isCollect = false;
                        collectIcon.setImageResource(R.mipmap.collect);
                    }
                    // 商品banner
                    JSONArray array = JSON.parseArray(data.getString("showAvatar"));
                    if (array != null && array.size() > 0) {
                        for (int j = 0; j < array.size(); j++) {
                            bannerUrls.add(array.getString(j));
                            bannerTitles.add("");
                        }
                    } else {
                        bannerUrls.add(data.getString("goodsAvatars"));
                        bannerTitles.add("");
                    }
                    // Buy and cart listeners are set only once the goods data is in place.
                    // setAdapter must run after the banner lists are filled, because initBanner
                    // hands them to the banner.
                    initClick();
                    setAdapter(data.getString("goodsContent"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("=====商品详情=====", "onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d("=====商品详情=====", "onError: " + cex);

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds a new adapter on every load and wraps it so the banner can be a header. Nested
     * scrolling, pull-to-refresh and load-more are switched off, since the list only holds the
     * fixed rows.
     */
    private void setAdapter(String content) {
        recycler_view.setNestedScrollingEnabled(false);
        DetailsAdapter detailsAdapter = new DetailsAdapter(this, content, data, ladders, goodsTypeData);
        detailsAdapter.setDataList(list);
        LRecyclerViewAdapter headerAndFooterWrapper = new LRecyclerViewAdapter(detailsAdapter);

        // Inflated without a parent; LRecyclerViewAdapter adds it as the header view.
        View headView = View.inflate(this, R.layout.details_head, null);
        initBanner((BGABanner) headView.findViewById(R.id.goodsBanner));
        headerAndFooterWrapper.addHeaderView(headView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(headerAndFooterWrapper);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadMoreEnabled(false);
        // Only now can the bottom buttons be used, after data, holder and merchName are set.
        btn_Layout.setVisibility(View.VISIBLE);

        // Each tap checks the session again; a missing or expired login sends the user to login
        // instead.
        store.setOnClickListener(v -> {
            if (UserSession.isLoggedIn() && !UserSession.isLoginExpired()) {
                Intent intent = new Intent(v.getContext(), SupplierDetailsActivity.class);
                intent.putExtra("holder", holder);
                startActivity(intent);
            } else {
                DensityUtils.goLogin(v.getContext());
            }
        });
        chat.setOnClickListener(v -> {
            if (UserSession.isLoggedIn() && !UserSession.isLoginExpired()) {
                startActivity(new Intent(v.getContext(), ChatActivity.class)
                        .putExtra("userId", holder)
                        .putExtra("userName", merchName)
                );
            } else {
                DensityUtils.goLogin(v.getContext());
            }
        });
        collect.setOnClickListener(v -> {
            if (UserSession.isLoggedIn() && !UserSession.isLoginExpired()) {
                // Sends type 1 (follow) when not followed and 0 (unfollow) when followed, then
                // flips the flag right away. For example, isCollect false sends 1 and sets
                // isCollect true; the icon itself changes only in setCollect's success handler.
                setCollect(isCollect ? 0 : 1);
                isCollect = !isCollect;
            } else {
                DensityUtils.goLogin(v.getContext());
            }
        });
    }

    /**
     * Posts goodsId and type. Only a response with status 1 shows the server message and switches
     * the icon (type 1 selected, otherwise plain). Other statuses, errors and cancellations leave
     * the icon as it was.
     */
    public void setCollect(Integer type) {
        RequestParams requestParams = new RequestParams("https://api.shop.example/mall/fallow_goods");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("goodsId", goodsId);
        requestParams.addBodyParameter("type", String.valueOf(type));
        //超时时间
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject1 = JSON.parseObject(s);
                    JSONObject data2 = jsonObject1.getJSONObject("data");
                    if (data2.getInteger("status") == 1) {

                        if (type == 1) {
                            Toast.makeText(MallGoodsActivity.this, data2.getString("message"), Toast.LENGTH_SHORT).show();
                            collectIcon.setImageResource(R.mipmap.collect_select);
                        } else {
                            Toast.makeText(MallGoodsActivity.this, data2.getString("message"), Toast.LENGTH_SHORT).show();
                            collectIcon.setImageResource(R.mipmap.collect);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Finds the dialog by tag and dismisses it; it does nothing when no fragment has that tag.
     * purchase and addCart call it with "mallTypeDialog".
     */
    public void dismissDialog(String tag) {
        DialogFragment diaLog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (diaLog != null) {
            diaLog.dismiss();
        }
    }

    /**
     * Buy passes true and cart passes false; the flag travels through checkUser and showType into
     * the dialog fragment as extra.
     */
    public void initClick() {
        btnPay.setOnClickListener(v -> {
            if (UserSession.isLoggedIn() && !UserSession.isLoginExpired()) {
                checkUser(true);
            } else {
                DensityUtils.goLogin(v.getContext());
            }
        });
        btnCart.setOnClickListener(v -> {
            if (UserSession.isLoggedIn() && !UserSession.isLoginExpired()) {
                checkUser(false);
            } else {
                DensityUtils.goLogin(v.getContext());
            }
        });
    }

    /**
     * Returns without any feedback when no user info is stored. If the user's id equals holder, a
     * self-purchase tip is shown. Otherwise isStep picks the outcome. 0 or 5 offers
     * RealOneActivity. 4 shows an info-only dialog. 6 offers RealAuthActivity. Any other value,
     * for example 3, calls showType and returns without a dialog.
     */
    private void checkUser(boolean extra) {
        //第一检查是否是本人
        Log.d("====holder====", "checkUser: " + holder);
        UserInfoModel mUserInfo = UserSession.getUserInfo();
        if (mUserInfo == null) {
            return;
        }
        Dialog dialog;
        CommonTipsDialog.Builder builder;
        // mUserInfo.id must be non-null, because equals is called on it.
        if (!mUserInfo.id.equals(holder)) {
            int cer = mUserInfo.isStep;
            if (cer == 0 || cer == 5) {
                UpdateDialog.UpdateBuilder mBuilder2 = new UpdateDialog.UpdateBuilder(this);
                mBuilder2.setTitle(getResources().getString(R.string.real_auth_tips));
                mBuilder2.setMessage(getResources().getString(R.string.non_settled_tips));
                mBuilder2.setConfirmButton(getResources().getString(R.string.immediate_settled), v -> {
                    Intent intent = new Intent(v.getContext(), RealOneActivity.class);
                    v.getContext().startActivity(intent);
                });
                dialog = mBuilder2.create();
            } else if (cer == 4) {
                builder = new CommonTipsDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.real_auth_tips));
                builder.setMessage(getResources().getString(R.string.in_settled_tips));
                dialog = builder.create();
            } else if (cer == 6) {
                UpdateDialog.UpdateBuilder mBuilder2 = new UpdateDialog.UpdateBuilder(this);
                mBuilder2.setTitle(getResources().getString(R.string.real_auth_tips));
                mBuilder2.setMessage(getResources().getString(R.string.real_not_pass_tips));
                mBuilder2.setConfirmButton(getResources().getString(R.string.immediate_real), v -> {
                    v.getContext().startActivity(new Intent(v.getContext(), RealAuthActivity.class));
                });
                dialog = mBuilder2.create();
            } else {
                showType(extra);
                return;
            }
        } else {
            builder = new CommonTipsDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.sysytem_tips));
            builder.setMessage(getResources().getString(R.string.buy_myself_tips));
            dialog = builder.create();
        }
        // Both cancel options are set after show, and every dialog built above gets them.
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Clears the previous selection, so a new dialog starts with nothing chosen. It then fetches
     * the price mode and opens the dialog that matches it.
     */
    public void showType(boolean extra) {
        selectionList = new ArrayList<>();
        Log.d("--点击进入--", "onSuccess: 弹框显示");
        RequestParams requestParams = new RequestParams("https://api.shop.example/mall/get_goods_price");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("goodsId", goodsId);
        //超时时间
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject1 = JSON.parseObject(s);
                    Log.d("----属性弹框----", "--------------------------------属性弹框--------------------------" + jsonObject1);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    JSONObject data1 = jsonObject1.getJSONObject("data");
                    // Kept in the field because update branches on it later.
                    priority = data1.getInteger("priority");
                    DialogFragment dialog;
                    //priority为哪个，显示哪个样式的弹框
                    // 1为阶梯价格、2为规格价格，3为单一价格
                    if (priority == 2) {
                        JSONArray goodsPrice = data1.getJSONArray("goodsPrice");
                        dialog = new MallGoodsDialogFragment(MallGoodsActivity.this, goodsPrice, data, data1.getInteger("priority"), extra);
                    } else if (priority == 1) {
                        JSONArray goodsPrice = data1.getJSONArray("goodsPrice");
                        // Tiers are stored only in this branch, so update's ladder branch depends
                        // on priority having been 1 here.
                        goodsPriceLadders = data1.getJSONArray("goodsPriceLadders");
                        dialog = new MallGoodsDialogFragment(MallGoodsActivity.this, goodsPrice, data, data1.getInteger("priority"), extra);
                    } else if (priority == 3) {
                        // The single-price mode gets no price list; the fragment works from the
                        // goods data alone.
                        dialog = new MallGoodsDialogFragment(MallGoodsActivity.this, data, data1.getInteger("priority"), extra);
                    } else {
                        // Any other priority opens no dialog.
                        return;
                    }
                    // This tag is what dismissDialog looks up after a purchase or a successful
                    // cart add.
                    dialog.show(fragmentManager, "mallTypeDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each page loads its URL through xUtils with CENTER_CROP and with GIFs not ignored. Tapping a
     * page opens BigImage with that page's URL under "avatar".
     */
    private void initBanner(BGABanner banner) {
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner1, itemView, model, position) -> {
            ImageOptions imageOptions = new ImageOptions.Builder().
                    setIgnoreGif(false).
                    setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();
            x.image().bind(itemView, model, imageOptions);
        });
        // Uses the lists filled in initData's success handler, so it must run after them.
        banner.setData(bannerUrls, bannerTitles);
        // 点击图片查看大图
        banner.setDelegate((BGABanner.Delegate<ImageView, String>) (banner1, itemView, model, position) -> {
            Intent intent = new Intent(itemView.getContext(), BigImage.class);
            intent.putExtra("avatar", bannerUrls.get(position));
            startActivity(intent);
        });
    }

    /**
     * Recomputes the count, the selection and the price text after one quantity changes. The item
     * whose dataId matches gets number, then all quantities are summed into num and sumNum.
     * Checked entries with a quantity above zero form selectionList, and the total is priced by
     * priority. Every item needs a non-null dataId and num, since both are used without checks.
     */
    public void update(List<MallGood> mallGoods, String dataId, Integer number, TextView text_SelectTv, TextView text_PriceTv, List<MallGood> checkList) {
        Integer num = 0;
        BigDecimal priceTotal = new BigDecimal(0);
        BigDecimal goodsSumPrice = new BigDecimal(0);
        BigDecimal singlePrice = new BigDecimal(0);
        selectionList = new ArrayList<>();
        //所有的商品总件数
        for (int ab = 0; ab < mallGoods.size(); ab++) {
            if (mallGoods.get(ab).getDataId().equals(dataId)) {
                mallGoods.get(ab).setNum(number);
            }
            num = num + mallGoods.get(ab).getNum();
        }
        // Shows the total count, for example "共7件" for seven pieces.
        text_SelectTv.setText("共" + num + "件");
        sumNum = num;
        //选中的商品
        for (MallGood mallGood : mallGoods) {
            if (mallGood.getCheckList() != null) {
                //选中了的商品
                for (MallGood good : mallGood.getCheckList()) {
                    if (good.getNum() > 0) {
                        selectionList.add(good);
                    }
                }
            }
        }
        //阶梯价格
        if (priority == 1) {
            Log.d("--区间价格--", "update: " + goodsPriceLadders);
            for (int i = 0; i < goodsPriceLadders.size(); i++) {
                if (num < goodsPriceLadders.getJSONObject(0).getInteger("startNum")) {
                    singlePrice = new BigDecimal(goodsPriceLadders.getJSONObject(0).getDouble("price"));
                }
                if (num >= goodsPriceLadders.getJSONObject(i).getInteger("startNum")
                        && num < goodsPriceLadders.getJSONObject(i).getInteger("endNum")) {
                    singlePrice = new BigDecimal(goodsPriceLadders.getJSONObject(i).getDouble("price"));
                }
                if (num >= goodsPriceLadders.getJSONObject(goodsPriceLadders.size() - 1).getInteger("startNum")) {
                    singlePrice = new BigDecimal(goodsPriceLadders.getJSONObject(goodsPriceLadders.size() - 1).getString("price"));
                }
            }
            Log.d("---总价格----", "update: " + singlePrice.multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP));
            // BigDecimal built from a double keeps that double's binary value, and setScale(2,
            // HALF_UP) rounds the product for display.
            text_PriceTv.setText("¥" + singlePrice.multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP));
            // Selected lines take the tier price, so purchase later sends that price for each
            // line.
            for (MallGood good : selectionList) {
                good.setPrice(singlePrice.doubleValue());
            }
        }
        //计算总价格 规格
        if (priority == 2) {
            for (MallGood mallGood : mallGoods) {
                if (mallGood.getCheckList() != null) {
                    goodsSumPrice = new BigDecimal(0);
                    for (MallGood good : mallGood.getCheckList()) {
                        goodsSumPrice = goodsSumPrice.add(new BigDecimal(good.getPrice()).multiply(new BigDecimal(good.getNum())).setScale(2, RoundingMode.HALF_UP));
                        Log.d("===单页总价格===", "update: " + goodsSumPrice);
                    }
                    priceTotal = priceTotal.add(goodsSumPrice);
                }
            }
            text_PriceTv.setText("¥" + priceTotal);
        }
        //计算总价格 单一
        if (priority == 3) {
            // The goods price is read as a string, so its BigDecimal is exact. Example: num 7 at
            // "2.5" gives ¥17.50.
            text_PriceTv.setText("¥" + new BigDecimal(num).multiply(new BigDecimal(data.getString("price"))).setScale(2, RoundingMode.HALF_UP));
        }
        for (MallGood goodID : selectionList) {
            Log.d("---选中的商品---", "update: " + goodID.getGoodsPriceId());
        }
    }

    /**
     * Refuses when memberid equals holder, when nothing is selected, or when sumNum is below
     * minPurchase. Example: minPurchase 10 and sumNum 8 shows "最少10起批". Otherwise it builds
     * settlement Goods and opens PurchaseCreateOrderActivity.
     */
    public void purchase() {
        //自己不能采购自己的商品
        if (memberid.equals(holder)) {
            Toast.makeText(this, "自己的商品不能采购哦!", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PurchaseGoods> purchaseGoods = new ArrayList<>();
        PurchaseGoods purchaseGoods1 = new PurchaseGoods();
        purchaseGoods1.setSumNum(sumNum);
        purchaseGoods1.setGoodsData(data);
        purchaseGoods1.setMallGoodList(selectionList);
        purchaseGoods.add(purchaseGoods1);
        //选中的商品
        if (purchaseGoods1.getMallGoodList() == null || purchaseGoods1.getMallGoodList().size() <= 0) {
            Toast.makeText(this, "请先选择采购货物", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断最小采购量
        if (sumNum < minPurchase) {
            Toast.makeText(this, "最少" + minPurchase + "起批", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Goods> settlementGoods = new ArrayList<>();
        if (settlementGoods.size() > 1) {
            Goods goods = new Goods();


            goods.setContactsMobile(dataAll.getJSONObject("shopInfo").getString("contactsName"));
            goods.setContactsName(dataAll.getJSONObject("shopInfo").getString("contactsMobile"));
            goods.setGoodsId(goodsId);
            goods.setStoreName(data.getString("merchName"));
            goods.setGoodsName(data.getString("goodsName"));
            goods.setGoodsAvatars(data.getString("goodsAvatars"));
            goods.setUnitName(data.getString("unitName"));
            goods.setFreight(data.getString("freight"));
            goods.setTradeMode(data.getInteger("tradeMode"));
            goods.setDistributionModeId(data.getInteger("distributionModeId"));
            goods.setDistributionModeName(data.getString("distributionModeName"));
            goods.setGetPlace(data.getString("getPlace"));
            goods.setStatus(data.getString("status"));
            goods.setHolder(holder);
            goods.setPrice(String.valueOf(selectionList.get(0).getPrice()));
            goods.setSparePrice(String.valueOf(selectionList.get(0).getPrice()));
            goods.setNum(selectionList.get(0).getNum());
            settlementGoods.add(goods);
        } else {
            // One Goods per selected line, carrying the shop contacts, the shared goods fields and
            // the line's own price id, name, quantity and price. The price fills both price and
            // sparePrice, so a line of 4 at 4.5 gives price "4.5" and num 4.
            for (MallGood mallGood : selectionList) {
                Goods goods = new Goods();
                goods.setContactsMobile(dataAll.getJSONObject("shopInfo").getString("contactsMobile"));
                goods.setContactsName(dataAll.getJSONObject("shopInfo").getString("contactsName"));
                goods.setGoodsId(goodsId);
                goods.setStoreName(data.getString("merchName"));
                goods.setGoodsName(data.getString("goodsName"));
                goods.setGoodsAvatars(data.getString("goodsAvatars"));
                goods.setUnitName(data.getString("unitName"));
                goods.setFreight(data.getString("freight"));
                goods.setTradeMode(data.getInteger("tradeMode"));
                goods.setDistributionModeId(data.getInteger("distributionModeId"));
                goods.setDistributionModeName(data.getString("distributionModeName"));
                goods.setGetPlace(data.getString("getPlace"));
                goods.setStatus(data.getString("status"));
                goods.setHolder(holder);
                goods.setPrice(String.valueOf(mallGood.getPrice()));
                goods.setGoodsPriceId(mallGood.getGoodsPriceId());
                goods.setGoodsPriceName(mallGood.getPriceName());
                goods.setSparePrice(String.valueOf(mallGood.getPrice()));
                goods.setNum(mallGood.getNum());
                settlementGoods.add(goods);
            }
        }
        // isChina is true for every tradeMode except 2. getInteger is unboxed here, so a missing
        // tradeMode throws.
        boolean receipt = data.getInteger("tradeMode") != 2;
        Intent intent = new Intent(this, PurchaseCreateOrderActivity.class);
        intent.putExtra("settlementGoods", settlementGoods);
        intent.putExtra("isChina", receipt);
        // type 1 is passed as-is to the order screen.
        intent.putExtra("type", 1);
        startActivity(intent);
        // The selection dialog is closed after the order screen is started.
        dismissDialog("mallTypeDialog");
    }

    /**
     * Uses the same empty-selection and minimum-quantity checks as purchase. It then posts the
     * selection as a JSON array of {num, goodsPriceId} objects together with goodsId.
     */
    public void addCart() {
        if (selectionList == null || selectionList.size() <= 0) {
            Toast.makeText(this, "请先选择采购货物", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断最小采购量
        if (sumNum < minPurchase) {
            Toast.makeText(this, "最少" + minPurchase + "起批", Toast.LENGTH_SHORT).show();
            return;
        }
        //选中的商品
        JSONArray cartGoods = new JSONArray();
        for (MallGood cart : selectionList) {
            JSONObject cartGoods2 = new JSONObject();
            cartGoods2.put("num", cart.getNum());
            cartGoods2.put("goodsPriceId", cart.getGoodsPriceId());
            cartGoods.add(cartGoods2);
        }

        RequestParams requestParams = new RequestParams("https://api.shop.example/mall/add_cart_for_batch");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("goodsId", goodsId);
        requestParams.addBodyParameter("goods", cartGoods.toString());
        //超时时间
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = JSON.parseObject(s);
                    // This local data shadows the goods field, which stays unchanged.
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The dialog closes only on status 1, while the server message is shown as a
                    // toast whatever the status; the toast uses the application context from
                    // x.app().
                    if (data.getInteger("status") == 1) {
                        dismissDialog("mallTypeDialog");
                    }
                    Toast.makeText(x.app(), data.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
