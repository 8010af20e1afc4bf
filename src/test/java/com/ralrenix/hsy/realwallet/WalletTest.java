/*
 * Drives the wallet, bill, bank-card, recharge, withdraw and SWIFT screens under Robolectric after
 * a signIn, then checks both the text the screens show and the records BackendServer's store holds
 * afterwards. Screens are built through start or an ActivityController, user actions are
 * performClick calls, and the screen a click opens is read from the recorded intents or taken
 * through next. Balances are read back through account as BigDecimal and compared with compareTo,
 * so 50100 and 50100.00 count as equal. The pay dialog is driven only through typeOnPayDialog,
 * which presses its keypad one digit at a time.
 */
package com.ralrenix.hsy.realwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.AppTestBase;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.AddBankCardActivity;
import com.ralrenix.hsy.activity.BankCardDetailActivity;
import com.ralrenix.hsy.activity.BdetailActivity;
import com.ralrenix.hsy.activity.BillListActivity;
import com.ralrenix.hsy.activity.MyBankListActivity;
import com.ralrenix.hsy.activity.MyWalletActivity;
import com.ralrenix.hsy.activity.OpenSwiftActivity;
import com.ralrenix.hsy.activity.RechangWithdrawActivity;
import com.ralrenix.hsy.activity.RechargeActivity;
import com.ralrenix.hsy.activity.WithdrawActivity;
import com.ralrenix.hsy.utils.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import backend.BackendServer;

/** Wallet, bills, bank cards, recharge, withdraw and the SWIFT page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {

    /**
     * Reads the account record straight from the backend store by username, so a test checks the
     * balance the server holds rather than a number a screen rendered.
     */
    private static JSONObject account(String name) {
        return BackendServer.get().store().find("accounts", "username", name);
    }

    /**
     * setup takes the screen through create, start and resume; the idle before returning lets the
     * checks that follow see the screen after its pending main-thread work rather than mid-way.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Types digits on the keypad of the pay dialog now showing. */
    private static void typeOnPayDialog(AppCompatActivity activity, String digits) {
        // A dialog shown by the previous click is added by a fragment transaction, and
        // findFragmentByTag gives null until it has run, so without this idle the getDialog call
        // below fails.
        idle();
        DialogFragment pay = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Pay");
        View keypad = pay.getDialog().findViewById(R.id.inputMethodView);
        // Each key is found by a view tag equal to its digit, so "123456" presses the keys tagged
        // "1" to "6" in order; a character with no tagged key makes findViewWithTag return null
        // and the click throw.
        for (char c : digits.toCharArray()) keypad.findViewWithTag(String.valueOf(c)).performClick();
        // The trailing idle lets the dialog act on the full entry before the caller reads the
        // toast.
        idle();
    }

    @Test
    public void walletShowsTheBalanceAndOpensTheBills() throws Exception {
        signIn("13800000000", "abc12345");
        MyWalletActivity wallet = start(MyWalletActivity.class);
        // The first seeded account is expected to hold 50000.00; the recharge and withdraw tests
        // build their sums on that figure.
        assertTrue(visibleTexts(wallet.getWindow().getDecorView()).contains("¥50000.00"));
        wallet.findViewById(R.id.btn_rechang).performClick();
        // The recharge button on the wallet only toasts and opens nothing.
        assertEquals("正在努力开发中...", ShadowToast.getTextOfLatestToast());
        wallet.findViewById(R.id.btn_bill).performClick();
        // Robolectric records the bill button's intent without creating the bill screen, so only
        // its target class is checked.
        assertEquals(BillListActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRechargeMadeElsewhereShowsAsABillWithItsDetails() throws Exception {
        String token = signIn("13800000000", "abc12345");
        // Posts the recharge straight to the backend with the session token, past every screen, so
        // the bill list can only learn of it from the server.
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.shop-server.example/finance/postrecharge").openConnection();
        c.setRequestProperty("Authorization", token);
        c.setDoOutput(true);
        // Writing to the output stream makes this a POST whose body the backend reads as form
        // fields: amount 100 and pay password 123456.
        c.getOutputStream().write("amount=100&paypass=123456".getBytes(StandardCharsets.UTF_8));
        // The backend answers failures with 200 too, carrying status 0 in the JSON, so this only
        // proves the request was answered.
        assertEquals(200, c.getResponseCode());

        BillListActivity bills = start(BillListActivity.class);
        ListView list = bills.findViewById(R.id.bill_list);
        // Exactly one bill: the account is expected to start with none, and the recharge above
        // adds one.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(visibleTexts(row).contains("+100"));
        row.performClick();
        // next is expected to yield the screen the row click started, here the bill detail.
        BdetailActivity detail = (BdetailActivity) next(bills);
        idle();
        // 50000 seeded plus the 100 posted gives the 50100.00 the detail shows.
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("50100.00"));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("银行卡充值"));
    }

    @Test
    public void aCardIsBoundWithTheSmsCodeAndUnboundAgain() throws Exception {
        signIn("13800000000", "abc12345");
        // Kept as a controller rather than built through start, so this same list screen can be
        // paused and resumed later.
        ActivityController<MyBankListActivity> controller = Robolectric.buildActivity(MyBankListActivity.class).setup();
        MyBankListActivity banks = controller.get();
        idle();
        ListView list = banks.findViewById(R.id.bank_list);
        assertEquals(1, list.getAdapter().getCount());

        banks.findViewById(R.id.btn_addCard).performClick();
        AddBankCardActivity add = (AddBankCardActivity) next(banks);
        idle();
        ((EditText) add.findViewById(R.id.cardNo)).setText("6222030000005678");
        ((EditText) add.findViewById(R.id.mobile)).setText("13800000000");
        // The SMS code is requested first and read from the store only afterwards; swapping these
        // steps would fill in a missing or stale code.
        add.findViewById(R.id.PoseSend_btn).performClick();
        idle();
        ((EditText) add.findViewById(R.id.activeCode)).setText(BackendServer.get().store().lastCode("13800000000"));
        add.findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        // Pausing and resuming the list screen the add screen was opened from must reload it: the
        // list view found before is expected to show the new card next.
        controller.pause().resume();
        idle();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // Masking keeps the first and last four digits: 6222030000005678 shows as "6222 **** ****
        // 5678".
        assertTrue(visibleTexts(row).contains("6222 **** **** 5678"));
        row.performClick();
        BankCardDetailActivity detail = (BankCardDetailActivity) next(banks);
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("演示银行储蓄卡", "单笔限额2万元")));
        // Unbinding asks first; the positive button of the latest dialog confirms it.
        detail.findViewById(R.id.close_btn).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getButton(ConfirmDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Back to one card for this member in the store, so the unbind reached the server and not
        // only the screen.
        assertEquals(1, BackendServer.get().store().where("bankCards", "memberId", account("13800000000").getString("id")).size());
    }

    @Test
    public void aRechargeConfirmedWithTheSmsCodeGrowsTheBalance() throws Exception {
        signIn("13800000000", "abc12345");
        RechargeActivity recharge = start(RechargeActivity.class);
        // Before any input, the recharge screen is expected to name the card it will charge with
        // "(1234)".
        assertTrue(visibleTexts(recharge.getWindow().getDecorView()).contains("(1234)"));
        ((EditText) recharge.findViewById(R.id.money)).setText("100");
        recharge.findViewById(R.id.btn_rechage_pass).performClick();
        // Two dialogs come in turn under the same "Pay" tag: the pay password first, then the SMS
        // code the store recorded once the password was taken.
        typeOnPayDialog(recharge, "123456");
        typeOnPayDialog(recharge, BackendServer.get().store().lastCode("13800000000"));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        // 50000 seeded plus 100 recharged gives 50100.
        assertEquals(0, account("13800000000").getBigDecimal("balance").compareTo(new java.math.BigDecimal("50100")));
    }

    @Test
    public void theOldTabbedScreenRefusesAWithdrawBeyondTheBalance() throws Exception {
        // The second account holds 1000, as the check at the end confirms.
        signIn("13900000000", "abc12345");
        RechangWithdrawActivity screen = start(RechangWithdrawActivity.class);
        ((TabHost) screen.findViewById(R.id.tabhost)).setCurrentTab(1);
        assertEquals("提现", screen.getTitle().toString());
        ((EditText) screen.findViewById(R.id.r_amount)).setText("5000");
        ((EditText) screen.findViewById(R.id.paypass)).setText("123456");
        screen.findViewById(R.id.withdraw_ok).performClick();
        idle();
        // 5000 asked against 1000 held is refused, and the balance stays at exactly 1000.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, account("13900000000").getBigDecimal("balance").compareTo(new java.math.BigDecimal("1000")));
    }

    @Test
    public void aWithdrawGoesToTheChosenCard() throws Exception {
        signIn("13800000000", "abc12345");
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        assertTrue(visibleTexts(withdraw.getWindow().getDecorView()).contains("示例银行(1234)"));
        ((EditText) withdraw.findViewById(R.id.money)).setText("200");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        // Withdrawing needs only the pay password, with no SMS code step, unlike recharge.
        typeOnPayDialog(withdraw, "123456");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isFinishing());
        // 50000 less the 200 withdrawn gives 49800.
        assertEquals(0, account("13800000000").getBigDecimal("balance").compareTo(new java.math.BigDecimal("49800")));
        // The newest bill of member 100001 is taken as the last element of the result, and its
        // text must name the card the money went to.
        JSONArray bills = BackendServer.get().store().where("bills", "memberId", "100001");
        assertEquals("提现到示例银行(1234)", bills.getJSONObject(bills.size() - 1).getString("introduction"));
    }

    @Test
    public void theSwiftPageShowsTheAccount() throws Exception {
        signIn("13900000000", "abc12345");
        OpenSwiftActivity swift = start(OpenSwiftActivity.class);
        WebView web = swift.findViewById(R.id.webview);
        // Robolectric keeps the last loadDataWithBaseURL call, and the HTML passed there must
        // carry the account's code.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("EXMPCNBJ"));
    }

    @Test
    public void emptyOrWrongInputsAreToldBeforeAnyRequest() throws Exception {
        signIn("13800000000", "abc12345");
        AddBankCardActivity add = start(AddBankCardActivity.class);
        // With every field empty, the card number is the first thing checked.
        add.findViewById(R.id.ok_btn).performClick();
        assertEquals("银行卡不能为空", ShadowToast.getTextOfLatestToast());

        RechargeActivity recharge = start(RechargeActivity.class);
        recharge.findViewById(R.id.btn_rechage_pass).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.money)).setText("1.234");
        // The amount field keeps at most two decimals as it is typed, so "1.234" is left as "1.23"
        // and a third decimal never reaches a request.
        assertEquals("1.23", ((EditText) recharge.findViewById(R.id.money)).getText().toString());

        WithdrawActivity withdraw = start(WithdrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.money)).setText("0");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("输入金额不正确", ShadowToast.getTextOfLatestToast());
    }
}
