/*
 * Shows the signed-in user's cart: it loads the cart from the mall service, turns the nested JSON
 * into MyCart, CartGoods and Goods objects in the shared carts list, and lets the user select
 * goods, see a running total, check out or delete. Selection lives on the Goods and MyCart objects
 * themselves. updateStatus changes that selection and recomputes the total, grouping the selected
 * goods by goodsId so that ladder pricing uses their combined quantity. The manage button toggles
 * deleteMode and rebinds the settlement button between checkout and batch delete. onViewCreated
 * and onResume each call loadCart and then bindClickListeners, and parseCarts must have filled
 * carts and cartAdapter before updateStatus can run.
 */
package com.ralrenix.hsy.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.mall.adapter.MyCartAdapter;
import com.ralrenix.hsy.activity.mall.adapter.MyCartGoodsItemAdapter;
import com.ralrenix.hsy.activity.mall.model.CartGoods;
import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.activity.mall.model.MyCart;
import com.ralrenix.hsy.common.user.UserSession;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout and the view fields below are declared through xUtils annotations, so each annotated
 * field refers to a view of fragment_my_cart.
 */
@ContentView(R.layout.fragment_my_cart)
public class ShoppingCartFragment extends BaseFragment {

  @ViewInject(R.id.no_login_layout)
  private LinearLayout noLoginLayout;
  @ViewInject(R.id.go_login)
  private Button goLoginButton;
  @ViewInject(R.id.login_layout)
  private LinearLayout loginLayout;
  @ViewInject(R.id.sumPrice)
  private TextView totalPrice;
  @ViewInject(R.id.settlement)
  private TextView settlementButton;
  @ViewInject(R.id.cartList)
  ListView cartList;
  @ViewInject(R.id.no_data_layout)
  LinearLayout noDataLayout;

  /**
   * Store-level cart model shared by every handler here. parseCarts replaces it wholesale, and it
   * is null until the first parse. checkout checks for null, but updateStatus iterates it
   * directly.
   */
  private List<MyCart> carts;
  /**
   * Rebuilt by every parseCarts call and bound to cartList there. updateStatus pushes the mutated
   * carts back into it.
   */
  private MyCartAdapter cartAdapter;

  @ViewInject(R.id.btnBack)
  private ImageView backButton;
  @ViewInject(R.id.manage)
  private TextView manageButton;
  @ViewInject(R.id.settlementLayout)
  private RelativeLayout settlementLayout;

  /**
   * Taken from the view in onViewCreated. The dialogs, toasts and adapters use it.
   */
  Context context;
  /**
   * Read from the "isPurchase" argument. It decides whether the back button is shown and how the
   * settlement bar is laid out.
   */
  private boolean purchaseMode;



  /**
   * Puts the two buttons into their checkout state and installs the manage toggle. It does not
   * reset deleteMode, which only the toggle itself flips.
   */
  public void bindClickListeners() {
    Log.d("==isDelete==", "initClick: " + deleteMode);
    manageButton.setText("管理");
    settlementButton.setText("去结算");
    settlementButton.setBackgroundColor(getContext()
        .getResources().getColor(R.color.btn_settlement));
    settlementButton.setOnClickListener((View v) -> {
      this.checkout();
    });

    // The branch tests deleteMode before the flip at the end of this lambda, so false means the
    // tap enters delete mode.
    manageButton.setOnClickListener(view -> {
      if (!deleteMode) {
        manageButton.setText("完成");
        settlementButton.setText("删除");
        settlementButton.setBackgroundColor(view.getContext().getResources()
            .getColor(R.color.holo_red_light));
        // The delete handler builds one goodsId/goodsPriceId pair per selected Goods row. A goods
        // split into several spec rows therefore yields one pair per selected spec.
        settlementButton.setOnClickListener((View v) -> {
          JSONArray goodsArray = new JSONArray();
          for (MyCart myCart : carts) {
            for (CartGoods cartGoods : myCart.getCartGoods()) {
              for (Goods good : cartGoods.getGoods()) {
                if (good.isGoodsStatus()) {
                  JSONObject goodsObject = new JSONObject();
                  goodsObject.put("goodsId", good.getGoodsId());
                  goodsObject.put("goodsPriceId", good.getGoodsPriceId());
                  goodsArray.add(goodsObject);
                }
              }
            }
          }
          // The prompt counts rows, not quantities. For example, two specs of one goods plus one
          // plain goods gives 3.
          if (goodsArray.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ShoppingCartFragment.this.context);
            builder.setTitle("提示").setMessage(
                "确定要删除这" + goodsArray.size() + "个商品?");
            builder.setPositiveButton("确定",
                (dialog, which) -> {
                  // The pairs go to deleteGoods only after the user confirms. Cancelling the
                  // dialog sends nothing.
                  deleteGoods(goodsArray);
                  dialog.cancel();
                }).setNegativeButton("取消",
                (dialogInterface, i) -> {
                  dialogInterface.cancel();
                }).create().show();
          } else {
            Toast.makeText(context,"请选中至少一个商品后再删除",Toast.LENGTH_SHORT)
            .show();
          }
        });
      } else {
        // Leaving delete mode restores the checkout label, colour and handler, mirroring the state
        // set at the top of bindClickListeners.
        manageButton.setText("管理");
        settlementButton.setText("去结算");
        settlementButton.setBackgroundColor(view.getContext().getResources()
            .getColor(R.color.btn_settlement));
        settlementButton.setOnClickListener((View v) -> {
          this.checkout();
        });
      }
      // The flag flips after every tap.
      deleteMode = !deleteMode;
    });
  }

  /**
   * Posts the pairs as a JSON string in the "carts" form field, with the session token as the
   * Authorization header. The response goes to CartDeleteCallback, which is given this fragment.
   * Both the batch delete and the invalid-goods clear use it.
   */
  public void deleteGoods(JSONArray goods) {
    RequestParams requestParams = new RequestParams("https://api.mall-service.example/mall/delGoodsBatch");
    requestParams.setHeader("Authorization", UserSession.getToken());
    requestParams.addBodyParameter("carts", goods.toString());
    // xUtils timeouts are in milliseconds, so both limits are 36 seconds.
    requestParams.setConnectTimeout(36000);
    requestParams.setReadTimeout(36000);
    x.http().post(requestParams, new CartDeleteCallback(ShoppingCartFragment.this));
  }

  /**
   * True while the settlement button acts as delete. Only the manage toggle flips it.
   */
  private boolean deleteMode = false;
  private boolean noPurchaseMode = false;

  /**
   * Changes selection and recomputes the total. holder picks the store. A null goodsId applies
   * status to every goods in that store. Otherwise same=true matches one spec row by goodsPriceId,
   * and same=false matches every row sharing the goodsId. The store flag is then derived again
   * from its goods, and the total is rebuilt from all selected goods across all stores.
   */
  public void updateStatus(String holder, boolean status, String goodsId, boolean same) {
    BigDecimal sum = new BigDecimal(0);
    int numSum = 0;
    int selectedNum = 0;
    for (MyCart myCart : carts) {
      if (myCart.getHolder().equals(holder)) {
        myCart.setStoreStatus(status);
        for (CartGoods cartGood : myCart.getCartGoods()) {
          numSum += cartGood.getGoods().size();
          for (Goods good : cartGood.getGoods()) {
            // Example: with goodsId "g1" and same=false, every spec row of g1 changes. With
            // same=true and a price id, only that row changes.
            if (goodsId == null || (same ? (good.getGoodsPriceId() != null && good.getGoodsPriceId().equals(goodsId)) : good.getGoodsId().equals(goodsId))) {
              good.setGoodsStatus(status);
              // Each matched row gets its price back from sparePrice, which undoes a ladder price
              // written into price by an earlier call.
              good.setPrice(good.getSparePrice());
            }
            if (good.isGoodsStatus()) {
              selectedNum++;
            }
          }
          // Both counters run across all of this store's groups, so the value set after the
          // store's last group is the one that holds: selected only when every row is selected.
          if (selectedNum == numSum) {
            myCart.setStoreStatus(true);
          } else {
            myCart.setStoreStatus(false);
          }
        }
      }
    }

    // The total is recomputed from scratch each time from every selected row in every store, not
    // only from the store that changed.
    List<Goods> selectedGoods = new ArrayList<>();
    for (MyCart myCart : carts) {
      for (CartGoods cartGood : myCart.getCartGoods()) {
        for (Goods good : cartGood.getGoods()) {
          if (good.isGoodsStatus()) {
              selectedGoods.add(good);
          }
        }
      }
    }

    try {
      // Grouping by goodsId lets the spec rows of one goods share a quantity. That shared quantity
      // is what the ladder tiers are tested against.
      Map<String, List<Goods>> groupGoods = groupByGoodsId(selectedGoods);
      for (Map.Entry<String, List<Goods>> entry : groupGoods.entrySet()) {
        BigDecimal subTotal = new BigDecimal(0);
        BigDecimal subTotal1 = new BigDecimal(0);
        BigDecimal subTotal2 = new BigDecimal(0);
        JSONArray le = new JSONArray();
        int sum2 = 0;
        // price type of the last goods in the group: 2 = ladder price, 1 = spec price, 0 = plain price
        int property = 0;
        // sum2 adds the quantities of every row in the group. le keeps the ladder array of the
        // last row that has one.
        for (Goods good : entry.getValue()) {
          sum2 += good.getNum();
          if (good.getLadderData() != null && good.getLadderData().size() > 0) {
            le = good.getLadderData();
            property = 2;
          } else if (good.getGoodsPriceId() != null) {
            property = 1;
          } else {
            property = 0;
          }
        }
        Log.d("====property===","updateStatus: " + property);
        if (property == 2) {
          Log.d("====sumNum===","updateStatus: " + sum2);
          // Ladder price lookup: every tier is compared, and the last tier whose start the
          // quantity reaches gives the price. A quantity below tier 0's start also falls back to
          // tier 0's price. Example: with startNum 1, 10, 50 and sum2 = 12, tier 1's price is
          // used, and with sum2 = 60 the last tier's price is used.
          double pr = le.getJSONObject(0).getDouble("price");
          for (int l = 0; l < le.size(); l++) {
            if (sum2 >= le.getJSONObject(l).getInteger("startNum")) {
              pr = le.getJSONObject(l).getDouble("price");
            }
          }
          // Ladder subtotal is the whole group's quantity times the single tier price. For
          // example, 12 units at a tier price of 8 gives 96. new BigDecimal(double) keeps the
          // double's exact binary value, and the final setScale rounds it for display.
          subTotal = new BigDecimal(sum2).multiply(new BigDecimal(pr));
          // Writes the tier price into every matching row in all carts so the list shows it. For
          // spec rows, only rows whose goodsPriceId is in the selected group are updated. For
          // plain rows, every row with this goodsId is updated, selected or not.
          for (MyCart myCart : carts) {
            for (CartGoods cartGood : myCart.getCartGoods()) {
              for (Goods good : cartGood.getGoods()) {
                if (good.getGoodsPriceId() != null) {
                  if (good.getGoodsId().equals(entry.getKey())) {
                    for (Goods good1 : entry.getValue()) {
                      if (good.getGoodsPriceId().equals(good1.getGoodsPriceId())) {
                        good.setPrice(String.valueOf(pr));
                      }
                    }
                  }
                } else {
                  if (good.getGoodsId().equals(entry.getKey())) {
                    good.setPrice(String.valueOf(pr));
                  }
                }
              }
            }
          }
        }
        // Spec subtotal prices each row on its own. For example, 2 × 5.00 + 3 × 4.00 gives 22.00.
        if (property == 1) {
          for (Goods good : entry.getValue()) {
            subTotal1 = subTotal1.add(new BigDecimal(good.getNum()).multiply(new BigDecimal(good.getPrice())));
          }
        }
        // Plain subtotal uses the first row's price for the whole group quantity. For example, 4 ×
        // 2.50 gives 10.00.
        if (property == 0) {
          subTotal2 = new BigDecimal(sum2).multiply(new BigDecimal(entry.getValue().get(0).getPrice()));
        }
        // Only the subtotal for the chosen property is non-zero, so adding all three gives that
        // one.
        sum = sum.add(subTotal.add(subTotal1).add(subTotal2));
      }
      // HALF_UP to two places. For example, 32.005 shows as 32.01.
      totalPrice.setText("总计：¥" + sum.setScale(2, RoundingMode.HALF_UP));
    } catch (Exception e) {
      e.printStackTrace();
    }
    cartAdapter.addToList(carts);
    cartAdapter.notifyDataSetChanged();
  }

  /**
   * Loads the cart only with a logged-in session whose token has not expired. Otherwise it swaps
   * to the login prompt, whose button opens LoginActivity.
   */
  public void loadCart() {
    if (UserSession.isLoggedIn() && !UserSession.isTokenExpired()) {
      noLoginLayout.setVisibility(View.GONE);
      loginLayout.setVisibility(View.VISIBLE);
      RequestParams myCartParams = new RequestParams("https://api.mall-service.example/mall/newMyCart");
      myCartParams.setHeader("Authorization", UserSession.getToken());
      myCartParams.setConnectTimeout(36000);
      myCartParams.setReadTimeout(36000);
      // The response is handled by CartListCallback, which receives this fragment.
      x.http().post(myCartParams, new CartListCallback(ShoppingCartFragment.this));
    } else {
      noLoginLayout.setVisibility(View.VISIBLE);
      loginLayout.setVisibility(View.GONE);
      goLoginButton.setOnClickListener(view -> {
        startActivity(new Intent(view.getContext(), LoginActivity.class));
      });
    }
  }

  /**
   * Rebuilds carts from an array of store objects. Each store holds holder, holderName and contact
   * fields, plus a sendType array of groups, each with a title and a goodsList. Every store and
   * every goods row starts unselected.
   */
  public void parseCarts(JSONArray data) {
    Log.d("====有效====","onSuccess: "+ data);
    carts = new ArrayList<>();
    for (int i = 0; i < data.size(); i++) {
      MyCart c = new MyCart();
      c.setHolder(data.getJSONObject(i).getString("holder"));
      c.setHolderName(data.getJSONObject(i).getString("holderName"));
      c.setStoreStatus(false);
      List<CartGoods> gs = new ArrayList<>();
      // A store with a missing or empty sendType array is skipped and never added to carts.
      if (data.getJSONObject(i).getJSONArray("sendType") != null && data.getJSONObject(i).getJSONArray("sendType").size() > 0) {
        for (int t = 0; t < data.getJSONObject(i).getJSONArray("sendType").size(); t++) {
          CartGoods cg = new CartGoods();
          cg.setTitle(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getString("title"));
          List<Goods> cgs = new ArrayList<>();
          for (int g = 0; g < data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").size(); g++) {
            // A goods with more than one goodsPriceList entry becomes one Goods row per entry, all
            // sharing its goodsId. For example, 3 price entries give 3 rows that differ in
            // goodsPriceId, name, price and num.
            if (data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("goodsPriceList").size() > 1) {
              for (int p = 0; p < data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("goodsPriceList").size(); p++) {
                Goods goods = new Goods();
                goods.setContactsName(data.getJSONObject(i).getString("contactsName"));
                goods.setContactsMobile(data.getJSONObject(i).getString("contactsMobile"));
                goods.setGoodsId(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("goodsId"));
                goods.setGoodsName(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("goodsName"));
                goods.setGoodsAvatars(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("goodsAvatars"));
                goods.setUnitName(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("unitName"));
                goods.setFreight(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("freight"));
                goods.setTradeMode(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getInteger("tradeMode"));
                goods.setDistributionModeId(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getInteger("distributionModeId"));
                goods.setDistributionModeName(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("distributionModeName"));
                goods.setGetPlace(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("getPlace"));
                goods.setStatus(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("status"));
                goods.setHolder(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("holder"));
                goods.setGoodsStatus(false);
                goods.setNum(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("goodsPriceList").getJSONObject(p).getInteger("num"));
                goods.setGoodsPriceId(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPriceId"));
                goods.setGoodsPriceName(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPriceName"));
                goods.setPrice(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPrice"));
                // The same price is kept twice. updateStatus restores price from sparePrice after
                // a ladder price has overwritten it.
                goods.setSparePrice(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPrice"));
                goods.setLadderData(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("ladderData"));
                cgs.add(goods);
              }
            } else {
              // A goods with zero or one price entry becomes a single row. Its price comes from
              // the goods-level "price", and num comes from goodsPriceList entry 0, so an empty
              // goodsPriceList throws here. No goodsPriceId is set on this row.
              Goods e = new Goods();
              e.setContactsName(data.getJSONObject(i).getString("contactsName"));
              e.setContactsMobile(data.getJSONObject(i).getString("contactsMobile"));
              e.setGoodsId(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("goodsId"));
              e.setGoodsName(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("goodsName"));
              e.setPrice(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("price"));
              e.setSparePrice(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("price"));
              e.setGoodsAvatars(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("goodsAvatars"));
              e.setUnitName(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("unitName"));
              e.setFreight(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("freight"));
              e.setTradeMode(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getInteger("tradeMode"));
              e.setDistributionModeId(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getInteger("distributionModeId"));
              e.setDistributionModeName(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("distributionModeName"));
              e.setGetPlace(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("getPlace"));
              e.setStatus(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("status"));
              e.setHolder(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getString("holder"));
              e.setNum(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("goodsPriceList").getJSONObject(0).getInteger("num"));
              e.setLadderData(data.getJSONObject(i).getJSONArray("sendType").getJSONObject(t).getJSONArray("goodsList").getJSONObject(g).getJSONArray("ladderData"));
              cgs.add(e);
            }
          }
          cg.setGoods(cgs);
          gs.add(cg);
        }
        c.setCartGoods(gs);
        carts.add(c);
      }
    }
    // A fresh adapter is bound on every parse. The total is reset to 0.00, which matches the
    // all-unselected state just built.
    cartAdapter = new MyCartAdapter(context, carts, ShoppingCartFragment.this);
    cartList.setAdapter(cartAdapter);
    cartAdapter.addToList(carts);
    cartAdapter.notifyDataSetChanged();
    totalPrice.setText("总计：¥" + new BigDecimal(0).setScale(2, RoundingMode.HALF_UP));
  }

  /**
   * Set false when any selected row has tradeMode 2. Each checkout and each onResume resets it to
   * true.
   */
  boolean payable = true;

  /**
   * Sends every selected row to the settlement endpoint as a JSON array in the "goods" field. The
   * same rows, as a list, go to SettlementCallback. When nothing is selected, or carts is null or
   * empty, it only shows a toast.
   */
  public void checkout() {
    payable = true;
    ArrayList<Goods> selectedGoods = new ArrayList<>();
    JSONArray selectedGoodArray = new JSONArray();
    if (carts != null && carts.size() > 0) {
      for (MyCart myCart : carts) {
        for (CartGoods cartGood : myCart.getCartGoods()) {
          for (Goods good : cartGood.getGoods()) {
            if (good.isGoodsStatus()) {
              if (good.getTradeMode() == 2) {
                payable = false;
              }
              // The store's holderName is copied onto each row before serialization so the posted
              // JSON carries it.
              good.setStoreName(myCart.getHolderName());
              selectedGoodArray.add(JSON.toJSON(good));
              selectedGoods.add(good);
            }
          }
        }
      }
    }

    if (selectedGoodArray.size() > 0) {
      RequestParams payParams = new RequestParams("https://api.mall-service.example/mall/payForMal");
      payParams.setHeader("Authorization", UserSession.getToken());
      payParams.addBodyParameter("goods", selectedGoodArray.toJSONString());
      payParams.setConnectTimeout(36000);
      payParams.setReadTimeout(36000);
      x.http().post(payParams, new SettlementCallback(ShoppingCartFragment.this, selectedGoods));
    } else {
      Toast.makeText(context, "请先选择您需要购买的商品", Toast.LENGTH_SHORT)
          .show();
    }
  }


  @ViewInject(R.id.invalidLayout)
  RelativeLayout invalidLayout;
  @ViewInject(R.id.invalidList)
  private ListView invalidList;
  @ViewInject(R.id.clearInvalidGoods)
  private TextView clearInvalidButton;

  /**
   * Shows the invalid goods in their own list, flattened to one row per goodsPriceList entry, and
   * arms the clear button. Every pair collected here is sent to deleteGoods when the user confirms
   * the clear.
   */
  public void showInvalidGoods(JSONArray goods) {
    List<Goods> gs = new ArrayList<>();
    JSONArray gds = new JSONArray();
    Log.d("====下架====", "onSuccess: " + goods);
    for (int i = 0; i < goods.size(); i++) {
      for (int p = 0; p < goods.getJSONObject(i).getJSONArray("goodsPriceList").size(); p++) {
        Goods goods1 = new Goods();
        goods1.setGoodsId(goods.getJSONObject(i).getString("goodsId"));
        goods1.setGoodsName(goods.getJSONObject(i).getString("goodsName"));
        goods1.setGoodsAvatars(goods.getJSONObject(i).getString("goodsAvatars"));
        goods1.setUnitName(goods.getJSONObject(i).getString("unitName"));
        goods1.setStatus(goods.getJSONObject(i).getString("status"));
        goods1.setGoodsStatus(false);
        goods1.setPrice(goods.getJSONObject(i).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPrice"));
        goods1.setNum(goods.getJSONObject(i).getJSONArray("goodsPriceList").getJSONObject(p).getInteger("num"));
        // An empty goodsPriceId is not set on the row, but the raw string still goes into the
        // delete pair built below.
        if (goods.getJSONObject(i).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPriceId").length() > 0) {
          goods1.setGoodsPriceId(goods.getJSONObject(i).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPriceId"));
        }
        goods1.setGoodsPriceName(goods.getJSONObject(i).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPriceName"));

        gs.add(goods1);

        JSONObject g = new JSONObject();
        g.put("goodsId", goods.getJSONObject(i).getString("goodsId"));
        g.put("goodsPriceId", goods.getJSONObject(i).getJSONArray("goodsPriceList").getJSONObject(p).getString("goodsPriceId"));
        gds.add(g);
      }
    }
    MyCartGoodsItemAdapter adapter = new MyCartGoodsItemAdapter(ShoppingCartFragment.this.context, gs, ShoppingCartFragment.this);
    invalidList.setAdapter(adapter);

    // The lambda captures this call's gds. A later showInvalidGoods call replaces the listener
    // and, with it, the pairs that the clear sends.
    clearInvalidButton.setOnClickListener((view -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(ShoppingCartFragment.this.context);
      builder.setTitle("提示").setMessage(
          "确定要清除失效商品?");
      builder.setPositiveButton("确定",
          (dialog, which) -> {
            deleteGoods(gds);
            dialog.cancel();
          }).setNegativeButton("取消",
          (dialogInterface, i) -> {
            dialogInterface.cancel();
          }).create().show();
    }));
  }


  /**
   * Reloads the cart and rebinds the buttons each time the fragment resumes. Since onViewCreated
   * does the same first, the cart is requested twice when the fragment is first shown.
   */
  @Override
  public void onResume() {
    super.onResume();
    payable = true;
    loadCart();
    bindClickListeners();
  }

  /**
   * Reads isPurchase from the arguments, defaulting to false, then sets up the back button and
   * settlement bar before the first load.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    context = view.getContext();
    if (ShoppingCartFragment.this.getArguments() != null) {
      purchaseMode = ShoppingCartFragment.this.getArguments().getBoolean("isPurchase");
    } else {
      purchaseMode = false;
    }
    Log.d("==isPurchase==", "onViewCreated: " + purchaseMode);
    if (purchaseMode) {
      backButton.setVisibility(View.VISIBLE);
      // In purchase mode, back closes the hosting activity.
      backButton.setOnClickListener((view1 -> {
        ShoppingCartFragment.this.getActivity().finish();
      }));

      // The cast requires settlementLayout's parent to be a LinearLayout. Zeroing the margins is
      // the only layout difference between the two modes.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) settlementLayout.getLayoutParams();
      layoutParams.setMargins(0, 0, 0, 0);
      settlementLayout.setLayoutParams(layoutParams);
      settlementLayout.setVisibility(View.VISIBLE);
    } else {
      backButton.setVisibility(View.GONE);
      settlementLayout.setVisibility(View.VISIBLE);
      noPurchaseMode = true;
    }
    loadCart();
    bindClickListeners();
  }

  /**
   * Left empty; loading happens in onViewCreated and onResume.
   */
  @Override
  protected void initData() {

  }

  /**
   * Left empty; there is no deferred loading here.
   */
  @Override
  protected void lazyLoad() {

  }

  /**
   * Groups rows by goodsId, keeping each row's original order within its group. For example, rows
   * g1/a, g2, g1/b give {g1: [a, b], g2: [row]}. The map is a HashMap, so the order of groups is
   * unspecified, which does not matter for the sum. Any failure is rethrown wrapped with a fixed
   * message.
   */
  private Map<String, List<Goods>> groupByGoodsId(List<Goods> items) throws Exception {
    Map<String, List<Goods>> value = new HashMap<>();
    try {
      for (Goods goods : items) {
        if (value.containsKey(goods.getGoodsId())) {
          value.get(goods.getGoodsId()).add(goods);
        } else {
          List<Goods> group = new ArrayList<>();
          group.add(goods);
          value.put(goods.getGoodsId(), group);
        }
      }
    } catch(Exception e) {
      throw new Exception("地址分组异常", e);
    }
    return value;
  }
}
