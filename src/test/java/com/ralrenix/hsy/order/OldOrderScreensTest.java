/*
 * Drives the older order detail, refund, evaluation and quotation screens under Robolectric
 * against the in-process BackendServer. Each test checks what the screen shows and what the store
 * holds afterwards. Orders are created and moved on through server calls shared with OrderFlowTest
 * and OrderListTest (buyerOrders, pay, ship), so every test starts from a fresh unpaid order and
 * only then opens a screen by its intent. The signed-in account matters: buyerOrders leaves the
 * buyer signed in, and a test that needs the seller or a service provider calls signIn before
 * building the screen. idle() follows each click that sends a request, so the response is handled
 * before anything is asserted.
 */
package com.ralrenix.hsy.order;

import static com.ralrenix.hsy.order.OrderFlowTest.contentOf;
import static com.ralrenix.hsy.order.OrderFlowTest.pay;
import static com.ralrenix.hsy.order.OrderFlowTest.ship;
import static com.ralrenix.hsy.order.OrderListTest.buyerOrders;
import static com.ralrenix.hsy.order.OrderListTest.order;
import static com.ralrenix.hsy.order.OrderListTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.MallOrderDetailActivity;
import com.ralrenix.hsy.activity.mall.OrderExpressActivity;
import com.ralrenix.hsy.activity.mall.RejectOrderActivity;
import com.ralrenix.hsy.activity.mall.SendEvaluateActivity;
import com.ralrenix.hsy.activity.order.MallOrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The older order screens, started by their intents (jobs 55-57). */
@RunWith(RobolectricTestRunner.class)
public class OldOrderScreensTest extends AppTestBase {

    /**
     * The isCreate extra of "1" makes the screen open its pay dialog fragment, tagged "Pay", on
     * its own, so the password is typed without pressing any pay button.
     */
    @Test
    public void detailV1PaysTheNewOrderWithThePayPassword() throws Exception {
        String orderId = buyerOrders(1);
        MallOrderDetailActivity a = Robolectric.buildActivity(MallOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("isCreate", "1")).setup().get();
        idle();
        assertTrue(shown(a.getWindow().getDecorView()).contains("订单编号：" + orderId));
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Pay")).getDialog();
        // Each key on the keypad view is found by a tag that is its digit as a string, so the loop
        // taps the six digits in order as a user would.
        for (char c : "123456".toCharArray()) d.findViewById(R.id.inputMethodView).findViewWithTag(String.valueOf(c)).performClick();
        idle();
        assertEquals(2, order(orderId).getIntValue("status"));
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so a
        // stored 49750.00 would not equal 49750; the account with id 100001 must hold 49750 once
        // the 250.00 order is paid.
        assertEquals(0, new java.math.BigDecimal("49750").compareTo(BackendServer.get().store().find("accounts", "id", "100001").getBigDecimal("balance")));
    }

    /**
     * The first half needs a shipped order, so the order is paid and shipped through the server
     * first; ship signs the seller in, which is why the buyer signs in again before the screen is
     * built.
     */
    @Test
    public void detailV2OpensTheExpressTraceAndCancelsAnUnpaidOrder() throws Exception {
        String shipped = buyerOrders(1);
        pay(shipped);
        ship(shipped);
        signIn("13800000000", "abc12345");
        MallOrderDetailsActivity a = Robolectric.buildActivity(MallOrderDetailsActivity.class, new Intent().putExtra("orderId", shipped)).setup().get();
        idle();
        assertTrue(shown(a.getWindow().getDecorView()).contains("待收货"));
        // On this screen, clicking the view with id cancel_layout opens the express trace for a
        // shipped order; next(a) returns the activity that the click started.
        a.findViewById(R.id.cancel_layout).performClick();
        Activity express = next(a);
        assertTrue(express instanceof OrderExpressActivity);
        idle();
        // Both texts come from the express number and courier name that ship() posted.
        assertTrue(shown(express.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("物流单号：SF1001", "卖家已发货 顺丰速运 SF1001")));

        // buyerOrders signs the buyer in again, so the second screen opens under the buyer's
        // session for a fresh unpaid order.
        String unpaid = buyerOrders(1);
        a = Robolectric.buildActivity(MallOrderDetailsActivity.class, new Intent().putExtra("orderId", unpaid)).setup().get();
        idle();
        a.findViewById(R.id.cancel_order).performClick();
        // Cancelling asks for confirmation in an AlertDialog, and only its positive button sends
        // the cancel; afterwards the order must be in status 9.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(9, order(unpaid).getIntValue("status"));
    }

    /**
     * The refund screen takes the whole order as a JSON string, so the test fetches it from the
     * order_detail endpoint with the buyer's token and passes its data field as the order extra.
     * The order is paid first because the rejection is made on a paid order.
     */
    @Test
    public void refundNeedsAReasonThenRejectsThePaidOrder() throws Exception {
        String orderId = buyerOrders(1);
        pay(orderId);
        String json = post("https://api.shop.example/mall/order_detail", signIn("13800000000", "abc12345"), "orderId", orderId).getString("data");
        RejectOrderActivity a = Robolectric.buildActivity(RejectOrderActivity.class, new Intent().putExtra("order", json)).setup().get();
        idle();
        // The amount shown is the order total: 10 units at 25.00 give 250.00.
        assertTrue(shown(a.getWindow().getDecorView()).contains("¥250.00"));
        a.findViewById(R.id.btn_bill).performClick();
        // Submitting before any reason is chosen is refused with a toast.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.cause_next).performClick();
        Dialog causes = ShadowDialog.getLatestDialog();
        ((ListView) causes.findViewById(R.id.causeList)).performItemClick(null, 2, 2);
        causes.findViewById(R.id.cause_submit).performClick();
        ((EditText) a.findViewById(R.id.refund_remark)).setText("，包装破损");
        a.findViewById(R.id.btn_bill).performClick();
        idle();
        assertEquals("已提交驳回", ShadowToast.getTextOfLatestToast());
        assertEquals(8, order(orderId).getIntValue("status"));
        assertEquals("质量问题，包装破损", order(orderId).getString("rejectContent"));
    }

    /**
     * The order is brought to the received state through the server first (paid, shipped, receipt
     * confirmed with the pay password), so the evaluation screen only has to move it on to status
     * 4.
     */
    @Test
    public void sendEvaluationCompletesTheReceivedOrder() throws Exception {
        String orderId = buyerOrders(1);
        pay(orderId);
        ship(orderId);
        post("https://api.shop-service.example/mall/confirmation_receipt", signIn("13800000000", "abc12345"), "orderId", orderId, "passwd", "123456", "type", "1", "receiptMemo", "");
        // The screen takes one goods line as a JSON string: here the order's first and only line,
        // 10 units at 25.00.
        String goods = order(orderId).getJSONArray("goods").getJSONObject(0).toJSONString();
        SendEvaluateActivity a = Robolectric.buildActivity(SendEvaluateActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("goods", goods)).setup().get();
        assertTrue(shown(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("原味腰果 500g", "¥25.00", "x10")));
        ((EditText) a.findViewById(R.id.evaluateContent)).setText("很好");
        a.findViewById(R.id.put_eva).performClick();
        idle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, order(orderId).getIntValue("status"));
        // A successful evaluation starts MallOrderDetailsActivity, read from the shadow's next
        // started intent.
        assertEquals(MallOrderDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A service provider account with frole "8" is added straight to the store. The test then
     * follows one quotation from the provider's form into the provider's own list and into the
     * buyer's list of offers.
     */
    @Test
    public void aServiceProviderQuotesForTheOrderAndItsOfferIsListed() throws Exception {
        String orderId = buyerOrders(1);
        BackendServer.get().store().table("accounts").add(new JSONObject().fluentPut("id", "800001").fluentPut("username", "13600000000")
                .fluentPut("password", "abc12345").fluentPut("realname", "赵六").fluentPut("frole", "8").fluentPut("isReal", 1).fluentPut("isStep", 3).fluentPut("balance", 0));
        signIn("13600000000", "abc12345");
        MallOrderDetailsActivity a = Robolectric.buildActivity(MallOrderDetailsActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
        idle();
        // For this account the pay_order button carries the quote label, and clicking it opens the
        // quotation dialog.
        assertEquals("我要报价", ((android.widget.Button) a.findViewById(R.id.pay_order)).getText().toString());
        a.findViewById(R.id.pay_order).performClick();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // contentOf is called only for its layout pass, so the dialog's views have sizes before
        // the first submit.
        contentOf(offer);
        offer.findViewById(R.id.btnOffer).performClick();
        assertEquals("请填写报价金额", ShadowToast.getTextOfLatestToast());
        ((Spinner) offer.findViewById(R.id.serviceType)).setSelection(1);
        // A Spinner reports a new selection to its listener during layout, so the dialog is laid
        // out again after setSelection and then idled for whatever the change starts.
        contentOf(offer);
        idle();
        ((EditText) offer.findViewById(R.id.servicePrice)).setText("800");
        ((EditText) offer.findViewById(R.id.serviceTitle)).setText("上海港");
        ((EditText) offer.findViewById(R.id.serviceContent)).setText("三日内完成报关");
        offer.findViewById(R.id.btnOffer).performClick();
        idle();
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = BackendServer.get().store().where("offers", "orderId", orderId).getJSONObject(0);
        // Spinner position 1 is stored as service type "2".
        assertEquals("2", saved.getString("serviceType"));
        assertEquals("赵六", saved.getString("memberName"));

        a = Robolectric.buildActivity(MallOrderDetailsActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
        idle();
        ExpandableListView offers = a.findViewById(R.id.logisticsOffer);
        // The offer sits under group 1 of the expandable list; expanding that group lets its child
        // rows be measured and read.
        offers.expandGroup(1);
        assertTrue(shown(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("报关", "上海港", "¥800.00")));
        // The adapter builds the child view and the test clicks it directly, so the click does not
        // depend on the list having laid out that row; it opens a dialog that names the provider.
        offers.getExpandableListAdapter().getChildView(1, 0, false, null, offers).performClick();
        idle();
        assertTrue(visibleTexts(contentOf(ShadowDialog.getLatestDialog())).contains("服务商：赵六"));
        Activity mine = open(com.ralrenix.hsy.activity.server.OfferActivity.class, new Intent());
        // The provider's own offer list shows the offer against this order as still waiting to be
        // chosen.
        assertTrue(visibleTexts(mine.findViewById(R.id.offerList)).containsAll(java.util.Arrays.asList("上海港", "订单号：" + orderId + "  待选择")));

        // Signed back in as the buyer, the addOffer button in group 1's view opens the screen
        // where the buyer chooses among the offers.
        signIn("13800000000", "abc12345");
        a = open(MallOrderDetailsActivity.class, new Intent().putExtra("orderId", orderId));
        offers = a.findViewById(R.id.logisticsOffer);
        offers.getExpandableListAdapter().getGroupView(1, false, null, offers).findViewById(R.id.addOffer).performClick();
        Activity choose = next(a);
        idle();
        assertTrue(visibleTexts(choose.findViewById(R.id.offerList)).containsAll(java.util.Arrays.asList("赵六", "¥800")));
    }
}
