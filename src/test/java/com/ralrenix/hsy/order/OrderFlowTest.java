/*
 * Robolectric tests that drive the order detail screen through buyer and seller actions and check
 * both the toasts shown and the order record the backend stores. Orders come from buyerOrders, and
 * some states are prepared by posting straight to the backend (pay, ship) or by editing the stored
 * record through order(). signIn is called before detail() so the screen loads as the intended
 * account, and idle() follows each click so pending requests finish before any assertion reads the
 * store.
 */
package com.ralrenix.hsy.order;

import static com.ralrenix.hsy.order.OrderListTest.buyerOrders;
import static com.ralrenix.hsy.order.OrderListTest.order;
import static com.ralrenix.hsy.order.OrderListTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.PayOrderActivity;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;
import com.ralrenix.hsy.activity.order.SendGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;

/** An order's detail and its status flow by buyer and seller (jobs 47-54). */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest extends AppTestBase {

    /**
     * Passes orderId and isPurchaser as intent extras and runs the activity through setup(); the
     * idle() afterwards lets the detail request finish, so callers can assert on the shown texts
     * right away.
     */
    static OrderDetailActivity detail(String orderId, boolean isPurchaser) {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("isPurchaser", isPurchaser)).setup().get();
        idle();
        return a;
    }

    /**
     * Pays as the buyer account with pay password "123456", the same digits the receipt test later
     * types as the correct password; after this the seller's screen shows the order as awaiting
     * shipment.
     */
    static void pay(String orderId) throws Exception {
        post("https://api.mall.example/order/payForOrder", signIn("13800000000", "abc12345"), "orderId", orderId, "passwd", "123456");
    }

    /**
     * Ships as the seller account with an empty expressMemo array; the courier name and number
     * sent here are the ones the receipt test expects the buyer's screen to show.
     */
    static void ship(String orderId) throws Exception {
        post("https://api.shop-service.example/mall/confirmationSend", signIn("13900000000", "abc12345"), "orderId", orderId,
                "expressMemo", "[]", "expressNo", "SF1001", "expressName", "顺丰速运");
    }

    /**
     * Returns the dialog's decor view so callers can look up its views by id.
     */
    static View contentOf(Dialog d) {
        View v = d.getWindow().getDecorView();
        shown(v);
        return v;
    }

    /** Types the six digits on the pay fragment's keypad, as a user taps them. */
    static void typePassword(OrderDetailActivity a, String digits) {
        // The keypad lives in the dialog of the fragment tagged "confirm", so the receipt click
        // must have been idled before this runs; if no fragment has that tag, the cast or
        // getDialog() fails. Each digit is found by a view tag equal to that character, and a
        // single idle() after the last tap lets the password request complete.
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("confirm")).getDialog();
        for (char c : digits.toCharArray()) d.findViewById(R.id.inputMethodView).findViewWithTag(String.valueOf(c)).performClick();
        idle();
    }

    /**
     * Clicks only the first view whose text contains the given string, so a picker's "确定" button
     * is matched by its label; with no match, get(0) throws.
     */
    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * An unpaid order seen by its buyer offers pay and cancel; cancelling through the confirm
     * dialog stores status 9 and closes the screen.
     */
    @Test
    public void buyerSeesTheUnpaidOrderCanPayAndCancelsIt() throws Exception {
        String orderId = buyerOrders(1);
        OrderDetailActivity a = detail(orderId, true);
        assertTrue(shown(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("待付款", "示例贸易有限公司", "原味腰果 500g",
                "贸易方式：国内", "配送方式：配送", "总额：¥250.00", "联系人：张三(13800000000)", "立即付款", "取消订单")));
        ((Button) a.findViewById(R.id.btnThree)).performClick();
        // Robolectric records the pay intent without launching it, so the detail activity stays
        // current for the cancel steps below.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, JSON.parseObject(pay.getStringExtra("orderInfo")).getString("orderId"));

        a.findViewById(R.id.btnTwo).performClick();
        contentOf(ShadowDialog.getLatestDialog()).findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(9, order(orderId).getIntValue("status"));
        assertTrue(a.isFinishing());
    }

    /**
     * The seller's confirm dialog refuses an empty send time with a toast; after a date is picked,
     * the field reads yyyy-MM-dd…, and that same text is stored as sendTime.
     */
    @Test
    public void sellerConfirmsTheOrderOnlyWithASendTime() throws Exception {
        String orderId = buyerOrders(1);
        signIn("13900000000", "abc12345");
        OrderDetailActivity a = detail(orderId, false);
        assertEquals("确认订单", ((Button) a.findViewById(R.id.btnThree)).getText().toString());
        a.findViewById(R.id.btnThree).performClick();
        View dialog = contentOf(ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.sendTime).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String picked = ((TextView) dialog.findViewById(R.id.sendTime)).getText().toString();
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2}.*"));
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        assertEquals("订单已确认", ShadowToast.getTextOfLatestToast());
        assertEquals(picked, order(orderId).getString("sendTime"));
    }

    @Test
    public void sellerEditsThePriceAndDiscountWithinTheRules() throws Exception {
        // The buyer first claims the coupon so that buyerOrders can place the order with it and
        // the edit dialog has a discount to work on.
        post("https://api.shop.example/mall/getCouponCode", signIn("13800000000", "abc12345"), "code", "WELCOME10");
        String orderId = buyerOrders(1, "WELCOME10");
        signIn("13900000000", "abc12345");
        OrderDetailActivity a = detail(orderId, false);
        a.findViewById(R.id.btnTwo).performClick();
        idle();
        View dialog = contentOf(ShadowDialog.getLatestDialog());
        EditText price = ((ViewGroup) dialog.findViewById(R.id.goodList)).getChildAt(0).findViewById(R.id.price);
        EditText discount = dialog.findViewById(R.id.discountPrice);
        // Checks run in order on submit: an empty price is refused first, then a discount of 500,
        // which exceeds the goods total, and only then is price 20 with discount 10 accepted,
        // which gives the total ¥180.00.
        price.setText("");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("修改金额不能为空", ShadowToast.getTextOfLatestToast());
        price.setText("20");
        discount.setText("500");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("折扣金额不得超过商品总金额", ShadowToast.getTextOfLatestToast());
        discount.setText("10");
        dialog.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertTrue(shown(a.getWindow().getDecorView()).contains("总额：¥180.00"));
        Button save = a.findViewById(R.id.btnTwo);
        assertEquals("保存订单", save.getText().toString());
        // Setting status 9 directly in the store makes the backend refuse the save, and status 1
        // is restored before the retry.
        order(orderId).put("status", 9);
        save.performClick();
        idle();
        // a refused save keeps the screen and its edits
        assertFalse(a.isFinishing());
        order(orderId).put("status", 1);
        save.performClick();
        idle();
        assertEquals("订单已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The edited unit price, the new payable amount and the discount, stored as codeAmount,
        // all persist only after the save succeeds.
        assertEquals("20", order(orderId).getJSONArray("goods").getJSONObject(0).getString("price"));
        assertEquals("180.00", order(orderId).getString("payableAmount"));
        assertEquals("10", order(orderId).getString("codeAmount"));
    }

    /**
     * After payment the seller's third button reads "发货"; filling courier name and number in its
     * dialog stores status 3 and the express number.
     */
    @Test
    public void sellerShipsThePaidOrderWithACourier() throws Exception {
        String orderId = buyerOrders(1);
        pay(orderId);
        signIn("13900000000", "abc12345");
        OrderDetailActivity a = detail(orderId, false);
        assertTrue(shown(a.getWindow().getDecorView()).contains("待发货"));
        Button send = a.findViewById(R.id.btnThree);
        assertEquals("发货", send.getText().toString());
        send.performClick();
        View dialog = contentOf(ShadowDialog.getLatestDialog());
        ((EditText) dialog.findViewById(R.id.expressName)).setText("顺丰速运");
        ((EditText) dialog.findViewById(R.id.expressNo)).setText("SF1001");
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order(orderId).getIntValue("status"));
        assertEquals("SF1001", order(orderId).getString("expressNo"));
    }

    /**
     * A wrong pay password leaves the shipped order at status 3; the right one moves it to 5 and
     * opens a success dialog.
     */
    @Test
    public void buyerConfirmsReceiptOnlyWithTheRightPayPasswordThenEvaluates() throws Exception {
        String orderId = buyerOrders(1);
        pay(orderId);
        ship(orderId);
        signIn("13800000000", "abc12345");
        OrderDetailActivity a = detail(orderId, true);
        assertTrue(shown(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("待收货", "物流公司：顺丰速运", "物流单号：SF1001")));
        Button receive = a.findViewById(R.id.btnOne);
        assertEquals("确认收货", receive.getText().toString());
        receive.performClick();
        idle();
        typePassword(a, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order(orderId).getIntValue("status"));

        // The button is clicked again because the wrong password ends the first attempt.
        receive.performClick();
        idle();
        typePassword(a, "123456");
        assertEquals(5, order(orderId).getIntValue("status"));
        View done = contentOf(ShadowDialog.getLatestDialog());
        assertTrue(visibleTexts(done).contains("收货成功"));
        // Dismissing the success dialog opens the evaluation dialog; submitting it moves the order
        // to 4, stores the evaluation under the order id and shows the completed status.
        done.findViewById(R.id.btn_ok).performClick();

        View evaluation = contentOf(ShadowDialog.getLatestDialog());
        assertTrue(visibleTexts(evaluation).contains("商家：示例贸易有限公司"));
        ((EditText) evaluation.findViewById(R.id.evaluateContent)).setText("发货快，质量好");
        evaluation.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, order(orderId).getIntValue("status"));
        assertEquals("发货快，质量好", BackendServer.get().store().where("evaluations", "orderId", orderId).getJSONObject(0).getString("evaluateContent"));
        assertTrue(shown(a.getWindow().getDecorView()).contains("已完成"));
    }

    @Test
    public void sellerShipsACrossBorderOrderWithItsDocuments() throws Exception {
        // An order of kind 2 is switched by the seller to logisticsMode 3, and status 2 is written
        // directly to stand for the approved transfer proof, since no request in this test
        // approves it.
        String orderId = buyerOrders(2);
        String seller = signIn("13900000000", "abc12345");
        post("https://api.shop-service.example/mall/updateOrder", seller, "orderId", orderId, "type", "2", "goods", "[]", "logisticsMode", "3", "freight", "0", "couponPrice", "0");
        // the platform has approved the buyer's transfer proof
        order(orderId).fluentPut("status", 2).put("statusName", "待发货");
        OrderDetailActivity a = detail(orderId, false);
        assertEquals("查看付款信息", ((Button) a.findViewById(R.id.btnThree)).getText().toString());
        // The fourth button starts SendGoodsActivity rather than a dialog, and its intent carries
        // logisticsMode 3, so the activity is built from that recorded intent.
        a.findViewById(R.id.btnFour).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("logisticsMode", 0));
        SendGoodsActivity send = Robolectric.buildActivity(SendGoodsActivity.class, intent).setup().get();
        // Submit validates the send time first and then the customs declaration number; once both
        // are given, status 3 is stored, the customs number ends up inside the expressMemo JSON,
        // and the screen finishes.
        send.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选中发货时间", ShadowToast.getTextOfLatestToast());
        send.findViewById(R.id.sendGoodsTime).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        send.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写出口报关单号", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.customs)).setText("EX20260001");
        send.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals(3, order(orderId).getIntValue("status"));
        assertEquals("EX20260001", JSON.parseObject(order(orderId).getString("expressMemo")).getString("customs"));
        assertTrue(send.isFinishing());
    }
}
