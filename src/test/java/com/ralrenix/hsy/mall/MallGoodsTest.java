/*
 * Tests the goods detail screen: showing a goods item and its shop link, following it, and the
 * spec dialog that sets quantities per spec and shows totals. It also covers adding to the cart,
 * the buy-now minimum and ladder price, and the checks that stop guests, buying one's own goods
 * and accounts that are not settled. The static helpers reach the spec dialog through its fragment
 * tag and are reused by the checkout tests. Cart and follow results are read straight from the
 * backend store.
 */
package com.ralrenix.hsy.mall;

import static com.ralrenix.hsy.mall.MallUi.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.LoginActivity;
import com.ralrenix.hsy.activity.chat.ChatActivity;
import com.ralrenix.hsy.activity.account.real.RealOneActivity;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;
import com.ralrenix.hsy.activity.mall.SupplierDetailsActivity;
import com.ralrenix.hsy.activity.mall.fragment.MallDialogFragment;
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

/** Goods detail (36), follow (37), spec and quantity with the buyer checks (38), add to cart (39), buy now. */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsTest extends AppTestBase {

    static MallGoodsActivity open(String goodsId) {
        // setup takes the screen through create, start and resume, and idle then lets its detail
        // request finish.
        MallGoodsActivity a = Robolectric.buildActivity(MallGoodsActivity.class, new Intent().putExtra("goodsId", goodsId)).setup().get();
        idle();
        return a;
    }

    /** The spec dialog's page of the given tab (its quantity rows). */
    static ListView specRows(MallGoodsActivity a, int tab) {
        // The spec dialog is the fragment tagged mallTypeDialog and holds one child page per tab.
        // tab indexes that child list, so it must be below the page count.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("mallTypeDialog");
        Fragment page = dialog.getChildFragmentManager().getFragments().get(tab);
        assertTrue(page instanceof MallDialogFragment);
        // A ListView has no row views until it is measured and laid out, so it is laid out here
        // before callers use getChildAt.
        return layout((ListView) page.getView().findViewById(R.id.mallList));
    }

    static TextView dialogText(MallGoodsActivity a, int id) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("mallTypeDialog")).getView().findViewById(id);
    }

    /** Taps a row's count and types the quantity into the quantity dialog. */
    static void typeQuantity(ListView rows, int row, String num) {
        // Tapping the count opens a quantity dialog, taken as the newest dialog. Its submit
        // applies the typed number, and idle lets the totals update.
        rows.getChildAt(row).findViewById(R.id.sumNums).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.goodsNum)).setText(num);
        d.findViewById(R.id.btnSubmit).performClick();
        idle();
    }

    static JSONArray cart() {
        // Needs a signed-in user, since it filters the carts rows by UserSession's member id.
        return BackendServer.get().store().where("carts", "memberId", UserSession.getUserInfo().id);
    }

    @Test
    public void detailShowsTheGoodsAndTheShopLinkOpensTheShop() throws Exception {
        signIn("13800000000", "abc12345");
        MallGoodsActivity a = open("2");
        // The recycler view is laid out first so its item views exist to be read.
        List<String> texts = visibleTexts(layout(a.findViewById(R.id.recycler_view)));
        assertTrue(texts.toString(), texts.contains("明前龙井 250g"));
        assertTrue(texts.contains("示例贸易有限公司"));
        assertTrue(texts.contains("2盒起购"));
        assertTrue(texts.contains("杭州"));
        a.findViewById(R.id.store).performClick();
        // The shop link passes the goods' holder as the holder extra.
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(SupplierDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(BackendServer.get().store().find("goods", "goodsId", "2").getString("holder"), shop.getStringExtra("holder"));
    }

    @Test
    public void followingTheGoodsIsKeptAndCanBeUndone() throws Exception {
        signIn("13800000000", "abc12345");
        MallGoodsActivity a = open("1");
        // The collect button toggles: the first tap adds a goodsFollows row and the second removes
        // it.
        a.findViewById(R.id.collect).performClick();
        idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.get().store().where("goodsFollows", "goodsId", "1").size());
        a.findViewById(R.id.collect).performClick();
        idle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.get().store().where("goodsFollows", "goodsId", "1").size());
    }

    @Test
    public void specQuantitiesAreAddedToTheCart() throws Exception {
        signIn("13800000000", "abc12345");
        MallGoodsActivity a = open("2");
        a.findViewById(R.id.btnCart).performClick();
        idle();
        ListView rows = specRows(a, 0);
        // Goods 2 shows two spec rows on the first tab.
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is raised to 1 with plus and row 1 is typed as 3, so the dialog counts 1 + 3 = 4
        // pieces at 390.00 together. specRows is called again so the list is laid out with the
        // updated rows.
        rows.getChildAt(0).findViewById(R.id.btn_plus).performClick();
        typeQuantity(specRows(a, 0), 1, "3");
        assertEquals("共4件", dialogText(a, R.id.sumNum).getText().toString());
        assertEquals("¥390.00", dialogText(a, R.id.sumPrice).getText().toString());
        dialogText(a, R.id.btnSubmit).performClick();
        idle();
        assertEquals("加入采购单成功", ShadowToast.getTextOfLatestToast());
        // Each spec with a quantity becomes its own cart row in row order: row 0's price id first,
        // then row 1 with num 3.
        assertEquals(2, cart().size());
        assertEquals("p21", cart().getJSONObject(0).getString("goodsPriceId"));
        assertEquals(3, cart().getJSONObject(1).getIntValue("num"));
    }

    @Test
    public void ladderPriceFollowsTheCountAndTheMinimumIsEnforcedOnBuyNow() throws Exception {
        signIn("13800000000", "abc12345");
        MallGoodsActivity a = open("1");
        a.findViewById(R.id.btnPay).performClick();
        idle();
        // Goods 1 needs at least 10, so a quantity of 5 is refused with a toast on submit.
        typeQuantity(specRows(a, 0), 0, "5");
        dialogText(a, R.id.btnSubmit).performClick();
        assertEquals("最少10起批", ShadowToast.getTextOfLatestToast());
        typeQuantity(specRows(a, 0), 0, "60");
        // At 60 the ladder price is 23.5, so the total is 60 × 23.5 = 1410.00. The order screen
        // receives that one line in settlementGoods with num 60 and price 23.5.
        assertEquals("¥1410.00", dialogText(a, R.id.sumPrice).getText().toString());
        dialogText(a, R.id.btnSubmit).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(PurchaseCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        Goods line = ((List<Goods>) order.getSerializableExtra("settlementGoods")).get(0);
        assertEquals(60, (int) line.getNum());
        assertEquals("23.5", line.getPrice());
    }

    @Test
    public void buyerChecksStopGuestsOwnGoodsAndUnsettledAccounts() throws Exception {
        MallGoodsActivity a = open("2");
        a.findViewById(R.id.btnPay).performClick();
        // Signed out, buy-now only shows a login toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Signed in as the other seeded account, buy-now on goods 2 shows the own-goods tips
        // dialog instead.
        signIn("13900000000", "abc12345");
        a = open("2");
        a.findViewById(R.id.btnPay).performClick();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(a.getString(R.string.buy_myself_tips)));

        // With isStep set to 0 on the buyer's row, the cart button shows the not-settled tips. Its
        // OK button starts RealOneActivity, no spec dialog opens and the cart stays empty.
        BackendServer.get().store().find("accounts", "username", "13800000000").put("isStep", 0);
        signIn("13800000000", "abc12345");
        a = open("2");
        a.findViewById(R.id.btnCart).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(tips.getWindow().getDecorView()).contains(a.getString(R.string.non_settled_tips)));
        tips.findViewById(R.id.btn_ok).performClick();
        assertEquals(RealOneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("mallTypeDialog"));
        assertEquals(0, cart().size());
    }

    @Test
    public void contactOpensTheChatWithTheSellerAndAsksGuestsToLogIn() throws Exception {
        MallGoodsActivity guest = open("2");
        // A guest's chat tap starts the login screen. A signed-in buyer's tap starts the chat,
        // with the seller's id and name as extras.
        guest.findViewById(R.id.chat).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        signIn("13800000000", "abc12345");
        MallGoodsActivity a = open("2");
        a.findViewById(R.id.chat).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("200001", chat.getStringExtra("userId"));
        assertEquals("示例贸易有限公司", chat.getStringExtra("userName"));
    }
}
