/*
 * Drives the purchase flow under Robolectric against an in-process backend store. A goods screen's
 * buy-now dialog starts the order screen, submitting that screen writes an order row, and the next
 * started activity is the paying screen. The static helpers are steps the tests chain together.
 * The store rows the tests seed or read are the same ones the app's requests change, so the
 * assertions see payments, balances and new passwords. A sign-in before each test sets the buyer,
 * and most clicks need an idle call before a request's result shows.
 */
package com.ralrenix.hsy.mall;

import static com.ralrenix.hsy.mall.MallUi.layout;
import static com.ralrenix.hsy.mall.MallUi.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.CreatePayPassActivity;
import com.ralrenix.hsy.activity.mall.EditAddressActivity;
import com.ralrenix.hsy.activity.mall.MallAddressActivity;
import com.ralrenix.hsy.activity.mall.MallGoodsActivity;
import com.ralrenix.hsy.activity.mall.PayOrderActivity;
import com.ralrenix.hsy.activity.mall.PurchaseCreateOrderActivity;
import com.ralrenix.hsy.activity.order.OrderDetailActivity;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.order.OrderListTest;
import com.lcw.library.imagepicker.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Create order (40) with coupons, pick-up date, addresses and documents, and paying it (41). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts signed in as the buyer whose contact line the
     * door-delivery tab later shows.
     */
    @Before
    public void buyer() throws Exception {
        signIn("13800000000", "abc12345");
    }

    /** Buys num of the goods from its detail screen ("立即采购"); answers the order screen. */
    static PurchaseCreateOrderActivity buy(String goodsId, String num) throws Exception {
        MallGoodsActivity goods = MallGoodsTest.open(goodsId);
        // Buy-now opens the spec dialog, and idle lets it attach before its rows are looked up.
        goods.findViewById(R.id.btnPay).performClick();
        idle();
        // Only tab 0, row 0 gets the quantity, so num buys the first spec alone. For goods 2 with
        // num 2, the order screen later totals 240.00 for pick-up.
        MallGoodsTest.typeQuantity(MallGoodsTest.specRows(goods, 0), 0, num);
        MallGoodsTest.dialogText(goods, R.id.btnSubmit).performClick();
        // The dialog's submit starts the order screen, which is cast from next(goods). The idle
        // that follows lets its requests finish before callers read totals or contacts.
        PurchaseCreateOrderActivity order = (PurchaseCreateOrderActivity) next(goods);
        idle();
        return order;
    }

    /**
     * Reads index 0 of the orders rows owned by the signed-in member. The tests call it right
     * after a submit or a payment to check the order under test.
     */
    static JSONObject lastOrder() {
        return BackendServer.get().store().where("orders", "memberId", UserSession.getUserInfo().id).getJSONObject(0);
    }

    static String text(Activity a, int id) {
        // The view is cast to TextView, so id must name a text view present on that screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The order total shown at the bottom. */
    static String total(Activity a) {
        // Scans every visible text under the window for the one that starts with the total label.
        // It yields null when none is shown, so a failed assertion prints null instead of
        // throwing.
        return visibleTexts(a.getWindow().getDecorView()).stream().filter(t -> t.startsWith("总计：")).findFirst().orElse(null);
    }

    /**
     * Needs a pay password already set. The pay button then shows a DialogFragment tagged pay
     * whose keys are tagged with single characters, and each character taps its key; for example,
     * "123456" taps the keys tagged 1 to 6 in order. The closing idle lets the payment request
     * finish.
     */
    static void typePayPassword(PayOrderActivity pay, String password) {
        pay.findViewById(R.id.payOrder).performClick();
        idle();
        Dialog keypad = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("pay")).getDialog();
        for (char c : password.toCharArray()) keypad.getWindow().getDecorView().findViewWithTag(String.valueOf(c)).performClick();
        idle();
    }

    @Test
    public void pickUpOrderWithACouponIsCreatedAndPaidFromTheBalance() throws Exception {
        // Seeds one usable coupon for the buyer: 10 off once the order reaches 100. Its validity
        // window is given both as date text and as epoch milliseconds.
        BackendServer.get().store().table("myCoupons").add(new JSONObject().fluentPut("memberId", UserSession.getUserInfo().id)
                .fluentPut("code", "WELCOME10").fluentPut("codes", new JSONObject().fluentPut("code", "WELCOME10")).fluentPut("title", "新人券")
                .fluentPut("amount", "10").fluentPut("minMoney", "100").fluentPut("status", 1).fluentPut("type_id", 1)
                .fluentPut("startTime", "2026-01-01").fluentPut("endTime", "2099-12-31")
                .fluentPut("start_time", 1767225600000L).fluentPut("end_time", 4102358400000L));
        PurchaseCreateOrderActivity order = buy("2", "2");
        assertTrue(visibleTexts(order.getWindow().getDecorView()).contains("李四  13900000000"));
        // Two units of goods 2 on the starting pick-up tab total 240.00 before any coupon.
        assertEquals("总计：¥240.00", total(order));
        // 240 passes the coupon's 100 minimum, so the seeded coupon counts as the one usable
        // coupon.
        assertEquals("1个可用", text(order, R.id.tvUseCouponNumber));
        order.findViewById(R.id.couponLayout).performClick();
        // The coupon picker is the newest dialog. Its RecyclerView must be laid out before
        // getChildAt returns rows.
        RecyclerView coupons = layout((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.couponList));
        coupons.getChildAt(0).findViewById(R.id.couponStatus).performClick();
        // Choosing the coupon takes its amount off: 240 − 10 = 230.
        assertEquals("总计：¥230.00", total(order));
        // After a second tap and a switch to the store tab, the total is back at 240; a third tap
        // brings it to 230 again. The list is laid out anew each time so its row views match the
        // adapter's latest state.
        layout(coupons).getChildAt(0).findViewById(R.id.couponStatus).performClick();
        order.findViewById(R.id.tabStore).performClick();
        assertEquals("总计：¥240.00", total(order));
        layout(coupons).getChildAt(0).findViewById(R.id.couponStatus).performClick();
        assertEquals("总计：¥230.00", total(order));

        order.findViewById(R.id.submitOrder).performClick();
        // Submitting without a pick-up date is refused with a toast.
        assertEquals("请选择提货时间", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.deliveryTime).performClick();
        // The date dialog is confirmed with its preset choice. The date then shown in deliveryTime
        // must match the saved pickTime.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        order.findViewById(R.id.submitOrder).performClick();
        idle();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = lastOrder();
        assertEquals(text(order, R.id.deliveryTime), saved.getString("pickTime"));
        // The saved order keeps the coupon-reduced 230.00 as payableAmount.
        assertEquals("230.00", saved.getString("payableAmount"));

        // The account row is edited directly to a balance of exactly 230, which covers the order.
        // The same row is checked after paying to see the balance reach zero.
        JSONObject me = BackendServer.get().store().find("accounts", "username", "13800000000");
        me.put("balance", new java.math.BigDecimal("230"));
        PayOrderActivity pay = (PayOrderActivity) next(order);
        idle();
        // Submitting started the paying screen, which shows the saved order's number and amount.
        assertEquals("订单编号：" + saved.getString("orderId"), text(pay, R.id.payNo));
        assertEquals("¥230.00", text(pay, R.id.payPrice));
        // With the balance covering the amount, balanceInfo stays hidden.
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.balanceInfo).getVisibility());
        typePayPassword(pay, "123456");
        // Paying from the balance moves the order to status 2 and leaves a balance of 230 − 230 =
        // 0. compareTo is used because BigDecimal equals also compares scale.
        assertEquals(2, lastOrder().getIntValue("status"));
        assertEquals(0, java.math.BigDecimal.ZERO.compareTo(me.getBigDecimal("balance")));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains("您的订单支付成功"));
        // The success dialog's view-order button starts the detail screen with the order id. The
        // detail screen breaks the total down as 240 for the goods, 10 from the coupon, 0 discount
        // and 230 in all.
        tap(done.getWindow().getDecorView(), "查看订单");
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(saved.getString("orderId"), detail.getStringExtra("orderId"));
        List<String> shown = OrderListTest.shown(open(OrderDetailActivity.class, detail).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("商品总价：¥240.00", "优惠价格：¥10", "折扣价格：¥0", "总额：¥230.00")));
    }

    @Test
    public void aWrongPayPasswordIsRefused() throws Exception {
        PurchaseCreateOrderActivity order = buy("2", "2");
        order.findViewById(R.id.deliveryTime).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        order.findViewById(R.id.submitOrder).performClick();
        idle();
        PayOrderActivity pay = (PayOrderActivity) next(order);
        idle();
        // A wrong pay password is refused with a toast, and the order keeps status 1, not the 2 a
        // payment sets.
        typePayPassword(pay, "999999");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastOrder().getIntValue("status"));
    }

    @Test
    public void doorDeliveryTakesAnAddressChosenOrAddedOnTheWay() throws Exception {
        PurchaseCreateOrderActivity order = buy("2", "2");
        // Switching to door delivery shows the buyer as contact and raises the total for the same
        // two units from 240 to 250.
        order.findViewById(R.id.tabDoor).performClick();
        idle();
        assertEquals("联系人：张三(13800000000)", text(order, R.id.contactName));
        assertEquals("总计：¥250.00", total(order));

        order.findViewById(R.id.addressLayout).performClick();
        // The address row starts the address list. Its intent is captured so the list can be built
        // from it and its result fed back.
        Intent choose = shadowOf(order).getNextStartedActivity();
        MallAddressActivity list = (MallAddressActivity) org.robolectric.Robolectric.buildActivity(MallAddressActivity.class, choose).setup().get();
        idle();
        // The title bar's right button opens the address editor. After saving, the list is built
        // again so it loads the new row.
        list.findViewById(R.id.bar_tv_right).performClick();
        Activity edit = next(list);
        AddressTest.fill(edit, "王五", "13700000000", "上海市浦东新区", "世纪大道1号");
        edit.findViewById(R.id.save).performClick();
        idle();
        list = (MallAddressActivity) org.robolectric.Robolectric.buildActivity(MallAddressActivity.class, choose).setup().get();
        idle();
        // Row 1 is the newly added address, after the seeded one. Tapping it finishes the list
        // with a result.
        layout((RecyclerView) list.findViewById(R.id.addressList)).getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not pass a result back by itself, so the list's result is handed to the
        // order screen here. The screen is then resumed and the tabs toggled before the contact
        // line is checked.
        shadowOf(order).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(order);
        order.findViewById(R.id.tabStore).performClick();
        order.findViewById(R.id.tabDoor).performClick();
        idle();
        assertEquals("联系人：王五(13700000000)", text(order, R.id.contactName));

        order.findViewById(R.id.submitOrder).performClick();
        idle();
        JSONObject saved = lastOrder();
        // The saved address joins the area text and the street with no separator, and
        // payableAmount keeps the 250.00 door-delivery total.
        assertEquals("上海市浦东新区世纪大道1号", saved.getString("address"));
        assertEquals("250.00", saved.getString("payableAmount"));
    }

    @Test
    public void withoutAddressesDoorDeliveryAsksForOneAndAddsIt() throws Exception {
        // Emptying the addresses table leaves door delivery with nothing to choose, so submitting
        // is refused with a toast.
        BackendServer.get().store().table("addresses").clear();
        PurchaseCreateOrderActivity order = buy("2", "2");
        order.findViewById(R.id.tabDoor).performClick();
        idle();
        order.findViewById(R.id.submitOrder).performClick();
        assertEquals("请选择配送地址", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.createLayout).performClick();
        Intent add = shadowOf(order).getNextStartedActivity();
        // The create row starts the address editor with isCreateOrder set. The editor's result is
        // handed back to the order screen, and the next submit saves the new contact's name in
        // contecs.
        assertTrue(add.getBooleanExtra("isCreateOrder", false));
        Activity edit = org.robolectric.Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        AddressTest.fill(edit, "王五", "13700000000", "上海市浦东新区", "世纪大道1号");
        edit.findViewById(R.id.save).performClick();
        idle();
        shadowOf(order).receiveResult(add, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        order.findViewById(R.id.submitOrder).performClick();
        idle();
        assertEquals("王五", lastOrder().getString("contecs"));
    }

    @Test
    public void overseasOrderCarriesDocumentsAndIsPaidByBankTransferWithProof() throws Exception {
        // Goods 3 in a quantity of 50 gives an order with tradeType 2, which carries documents and
        // is paid by bank transfer.
        PurchaseCreateOrderActivity order = buy("3", "50");
        ((EditText) order.findViewById(R.id.documentTitle)).setText("装箱单");
        // btn_plus raises the document count to 2 before the first add. A second add is refused
        // with a toast and the list keeps one row.
        order.findViewById(R.id.btn_plus).performClick();
        order.findViewById(R.id.addDocument).performClick();
        order.findViewById(R.id.addDocument).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) order.findViewById(R.id.documentList)).getAdapter().getCount());
        order.findViewById(R.id.submitOrder).performClick();
        idle();
        JSONObject saved = lastOrder();
        assertEquals(2, saved.getIntValue("tradeType"));
        // documentsInfo is stored as JSON text, so the count is checked as the substring "num":2.
        assertTrue(saved.getString("documentsInfo"), saved.getString("documentsInfo").contains("\"num\":2"));

        PayOrderActivity pay = (PayOrderActivity) next(order);
        idle();
        assertEquals("示例银行（6222000000000001）", text(pay, R.id.openBank));
        ((EditText) pay.findViewById(R.id.payBank)).setText("演示银行");
        // Paying with a bank name but no transaction number is refused.
        pay.findViewById(R.id.payOrder).performClick();
        assertEquals("请填写交易流水号", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.transactionNO)).setText("TX20260001");

        pay.findViewById(R.id.upLoad).performClick();
        // The upload button starts an image picker. A three-byte temp file is returned as the pick
        // under ImagePicker.EXTRA_SELECT_IMAGES, which makes the proof area visible.
        Intent pick = shadowOf(pay).getNextStartedActivity();
        File proof = File.createTempFile("proof", ".jpg");
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(proof.getPath());
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, picked));
        idle();
        assertEquals(android.view.View.VISIBLE, pay.findViewById(R.id.sourceDocumentsLayout).getVisibility());

        pay.findViewById(R.id.payOrder).performClick();
        idle();
        JSONObject paid = lastOrder();
        // With a transaction number and proof, paying sets status 6, keeps the number as sourceNO
        // and stores the uploaded proof as an https URL in sourceDocuments.
        assertEquals(6, paid.getIntValue("status"));
        assertEquals("TX20260001", paid.getString("sourceNO"));
        assertTrue(paid.getString("sourceDocuments").startsWith("https://"));
    }

    @Test
    public void withoutAPayPasswordTheBuyerCreatesOneAndThenPays() throws Exception {
        JSONObject me = BackendServer.get().store().find("accounts", "username", "13800000000");
        // Removing payPass from the account row leaves the buyer without a pay password, so the
        // pay button asks for one to be created instead of showing the keypad.
        me.remove("payPass");
        PurchaseCreateOrderActivity order = buy("2", "2");
        order.findViewById(R.id.deliveryTime).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        order.findViewById(R.id.submitOrder).performClick();
        idle();
        // The paying screen is built through a controller kept in screen, so it can be paused and
        // resumed once the password exists.
        ActivityController<PayOrderActivity> screen = Robolectric.buildActivity(PayOrderActivity.class, shadowOf(order).getNextStartedActivity()).setup();
        PayOrderActivity pay = screen.get();
        idle();
        pay.findViewById(R.id.payOrder).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("您的账号暂未设置支付密码，请去创建"));
        tap(ask.getWindow().getDecorView(), "去创建");
        CreatePayPassActivity create = (CreatePayPassActivity) next(pay);
        idle();
        // PoseSend_btn requests a verification code. The code the store recorded for the buyer's
        // phone is typed back, along with a matching password pair.
        create.findViewById(R.id.PoseSend_btn).performClick();
        idle();
        ((EditText) create.findViewById(R.id.activeCode)).setText(BackendServer.get().store().lastCode("13800000000"));
        ((EditText) create.findViewById(R.id.pay_password)).setText("112233");
        ((EditText) create.findViewById(R.id.confirm_pay_password)).setText("112233");
        tap(create.getWindow().getDecorView(), "确定");
        idle();
        // Confirming finishes the create screen and writes the new password into the account row.
        assertTrue(create.isFinishing());
        assertEquals("112233", me.getString("payPass"));

        // The paying screen goes through pause and resume, as when the user returns from the
        // create screen. Typing the new password then moves the order to status 2.
        screen.pause().resume();
        idle();
        typePayPassword(pay, "112233");
        assertEquals(2, lastOrder().getIntValue("status"));
    }
}
