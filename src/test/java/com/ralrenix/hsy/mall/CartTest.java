/*
 * Tests the cart tab of MainActivity against the test backend. inCart writes cart rows straight
 * into the store for the signed-in user, cartTab opens the third tab and lays out the window, and
 * goodsRow searches nested lists for one goods row by name. Rows are selected with their
 * goodsStatus toggle and whole stores with storeStatus. sumPrice shows the total of the selected
 * goods. In manage mode settlement deletes; otherwise it starts PurchaseCreateOrderActivity.
 * CheckoutTest helpers read the order screen's total and the saved order.
 */
package com.ralrenix.hsy.mall;

import static com.ralrenix.hsy.mall.MallUi.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.MainActivity;
import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.common.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** The cart tab: its list grouped by store with invalid goods apart (24), deleting (25) and settling (26). */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppTestBase {

    static void inCart(String goodsId, String priceId, int num) {
        // The row goes into the carts table without passing through the app. Its memberId comes
        // from UserSession, so a signIn must come first. priceId may be empty, as for goods 1 and
        // 3 below.
        BackendServer.get().store().table("carts").add(new JSONObject().fluentPut("memberId", UserSession.getUserInfo().id)
                .fluentPut("goodsId", goodsId).fluentPut("goodsPriceId", priceId).fluentPut("num", num));
    }

    static JSONArray cart() {
        // Reads the current user's cart rows afresh from the store on each call.
        return BackendServer.get().store().where("carts", "memberId", UserSession.getUserInfo().id);
    }

    /** Opens the main screen on its third tab, the cart. */
    static MainActivity cartTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        layout(main.getWindow().getDecorView());
        return main;
    }

    /** The goods row (innermost list) whose name is given. */
    static View goodsRow(MainActivity main, String name) {
        // There are three levels: the stores list, each store's goodsList of groups, and each
        // group's own goodsList of rows. Both inner lists share the id goodsList and are found
        // from different parents.
        ListView stores = layout((ListView) main.findViewById(R.id.cartList));
        for (int s = 0; s < stores.getChildCount(); s++) {
            ListView groups = stores.getChildAt(s).findViewById(R.id.goodsList);
            for (int g = 0; g < groups.getChildCount(); g++) {
                ListView rows = groups.getChildAt(g).findViewById(R.id.goodsList);
                for (int r = 0; r < rows.getChildCount(); r++) {
                    View row = rows.getChildAt(r);
                    if (name.equals(((TextView) row.findViewById(R.id.goodsName)).getText().toString())) return row;
                }
            }
        }
        // The failure names every visible text in the cart, so a missing row shows what was there
        // instead.
        throw new AssertionError(name + " not in " + visibleTexts(stores));
    }

    @Test
    public void cartListsGoodsByStoreWithInvalidGoodsApart() throws Exception {
        signIn("13800000000", "abc12345");
        inCart("2", "p21", 2);
        inCart("2", "p22", 1);
        inCart("1", "", 20);
        inCart("3", "", 50);
        // Goods 3 is marked off sale after it is put in the cart, which moves it into the invalid
        // section.
        BackendServer.get().store().find("goods", "goodsId", "3").put("onSale", false);
        MainActivity main = cartTab();
        List<String> texts = visibleTexts(main.findViewById(R.id.cartList));
        assertTrue(texts.toString(), texts.contains("示例贸易有限公司"));
        assertTrue(texts.contains("特级"));
        assertTrue(texts.contains("x20"));
        assertTrue(visibleTexts(main.findViewById(R.id.invalidLayout)).contains("抽纸 3层100抽"));
        goodsRow(main, "原味腰果 500g").findViewById(R.id.goodsStatus).performClick();
        // The 20 nuts alone total 500.00. The first tea row found adds 240.00, giving 740.00.
        assertEquals("总计：¥500.00", ((TextView) main.findViewById(R.id.sumPrice)).getText().toString());
        goodsRow(main, "明前龙井 250g").findViewById(R.id.goodsStatus).performClick();
        assertEquals("总计：¥740.00", ((TextView) main.findViewById(R.id.sumPrice)).getText().toString());
    }

    @Test
    public void deletingSelectedAndInvalidGoods() throws Exception {
        signIn("13800000000", "abc12345");
        inCart("2", "p21", 2);
        inCart("1", "", 20);
        inCart("3", "", 50);
        BackendServer.get().store().find("goods", "goodsId", "3").put("onSale", false);
        MainActivity main = cartTab();
        main.findViewById(R.id.manage).performClick();
        // Manage mode turns settlement into delete, and with nothing selected it is refused.
        main.findViewById(R.id.settlement).performClick();
        assertEquals("请选中至少一个商品后再删除", ShadowToast.getTextOfLatestToast());

        goodsRow(main, "原味腰果 500g").findViewById(R.id.goodsStatus).performClick();
        main.findViewById(R.id.settlement).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, cart().size());

        main.findViewById(R.id.clearInvalidGoods).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, cart().size());
        assertEquals("p21", cart().getJSONObject(0).getString("goodsPriceId"));
        assertEquals(View.GONE, main.findViewById(R.id.invalidLayout).getVisibility());
    }

    @Test
    public void settlingTheSelectedGoodsOrdersThemAtTheirSpecAndLadderPricesWithEachFreight() throws Exception {
        signIn("13800000000", "abc12345");
        inCart("2", "p22", 3);
        inCart("1", "p11", 150);
        // Goods 1 gets an extra price ladder from 200 pieces up and a freight of 5. At 150 pieces
        // that ladder does not apply; the saved price below is 22.
        BackendServer.get().store().find("goods", "goodsId", "1").getJSONArray("ladders")
                .add(new JSONObject().fluentPut("startNum", 200).fluentPut("endNum", 99999).fluentPut("price", "20.00"));
        BackendServer.get().store().find("goods", "goodsId", "1").put("freight", "5");
        MainActivity main = cartTab();
        main.findViewById(R.id.settlement).performClick();
        // Settling with nothing selected is refused with a toast.
        assertEquals("请先选择您需要购买的商品", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.storeStatus).performClick();
        // storeStatus selects every goods row of that store. The nuts give 150 × 22 = 3300.00 and
        // the tea gives 3 × 90 = 270.00, totalling 3570.00.
        assertEquals("总计：¥3570.00", ((TextView) main.findViewById(R.id.sumPrice)).getText().toString());
        main.findViewById(R.id.settlement).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseCreateOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Both selected goods are passed to the order screen in the settlementGoods extra.
        assertEquals(2, ((List<Goods>) intent.getSerializableExtra("settlementGoods")).size());

        PurchaseCreateOrderActivity order = open(PurchaseCreateOrderActivity.class, intent);
        order.findViewById(R.id.tabDoor).performClick();
        idle();
        // Once tabDoor is chosen, the order total is 15.00 more than the cart total: 3570.00 +
        // 15.00 = 3585.00.
        assertEquals("总计：¥3585.00", CheckoutTest.total(order));
        order.findViewById(R.id.submitOrder).performClick();
        idle();
        JSONObject saved = CheckoutTest.lastOrder();
        assertEquals("3585.00", saved.getString("payableAmount"));
        // The saved goods keep the tea first and the nuts second, each at the price its spec and
        // quantity chose.
        JSONObject tea = saved.getJSONArray("goods").getJSONObject(0), nuts = saved.getJSONArray("goods").getJSONObject(1);
        assertEquals("一级 90", tea.getString("goodsPriceName") + " " + tea.getBigDecimal("price").stripTrailingZeros().toPlainString());
        assertEquals("22", nuts.getBigDecimal("price").stripTrailingZeros().toPlainString());
        // Submitting the order removes the settled rows from the cart.
        assertEquals(0, cart().size());
    }

    @Test
    public void loggedOutTheCartOffersLogin() {
        // No signIn here, so the cart shows its no-login layout, and its button starts
        // LoginActivity.
        MainActivity main = cartTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_login_layout).getVisibility());
        main.findViewById(R.id.go_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
