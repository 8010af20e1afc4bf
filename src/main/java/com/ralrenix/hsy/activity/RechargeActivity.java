/*
 * Recharge screen driven by a password dialog used in two stages. onCreate starts with an empty
 * bankCards array and requests the user's cards through BankCardLoadCallback; changeBank opens a
 * bottom-sheet picker once cards exist. btn_rechage_pass validates the amount, sets payStep to 1
 * and shows PayFragment. onInputFinish then posts amount, bankId and the entered code to
 * postrecharge, or, when payStep is 2, posts the code with requestNo to RechargeConfirm. payStep,
 * bankId, requestNo and payDialog are package-visible state that these requests read.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.adapter.SelectBankAdapter;
import com.ralrenix.hsy.payui.PayFragment;
import com.ralrenix.hsy.payui.PayPwdView;
import com.ralrenix.hsy.utils.AmountValidator;
import com.ralrenix.hsy.utils.BottomDialog;
import com.ralrenix.hsy.utils.BottomSheetDialogListView;

import org.json.JSONArray;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_rechang)
public class RechargeActivity extends BaseActivity implements PayPwdView.PayPwdListener {

    @ViewInject(R.id.money)
    public EditText amountEdit;
    @ViewInject(R.id.cardno)
    TextView cardNoView;
    @ViewInject(R.id.bankName)
    TextView bankNameView;
    /**
     * Set to an empty array in onCreate, so changeBank can test its length before the card request
     * returns.
     */
    public JSONArray bankCards;
    public float rechargeAmount;
    public String bankId;
    public PayFragment payDialog;
    /**
     * 1 means the next input is the payment password for postrecharge, and 2 means it is the SMS
     * code for RechargeConfirm. Any other value makes onInputFinish ignore the input.
     */
    public int payStep;
    /**
     * Sent with the SMS code in submitRechargeConfirm; this class never assigns it.
     */
    String requestNo;

    //加载银行卡列表
    private void loadBankCards() {

        final RequestParams bankListRequestParmas = new RequestParams("https://api.shop-server.example/finance/get_my_bank");
        bankListRequestParmas.setHeader("Authorization", Token);
        bankListRequestParmas.setConnectTimeout(10 * 60 * 60);
        bankListRequestParmas.setReadTimeout(10 * 60 * 60);
        x.http().post(bankListRequestParmas, new BankCardLoadCallback(this));
    }

    //选择银行卡
    private void showBankCardPicker() {
        // A new dialog and a new adapter are built on each call from the current bankCards, so the
        // sheet shows the cards loaded most recently.
        final BottomDialog bankCardSheetDialog = new BottomDialog(this);
        final View bottomSheetListView = LayoutInflater.from(this).inflate(R.layout.my_bank_card_list, null, false);
        final BottomSheetDialogListView bankCardList = (BottomSheetDialogListView) bottomSheetListView.findViewById(R.id.listview);
        final SelectBankAdapter bankAdapter = new SelectBankAdapter(this, bankCards);
        bankCardList.setAdapter(bankAdapter);

        bankCardSheetDialog.setContentView(bottomSheetListView);
        bankCardList.bindContainer(bottomSheetListView);
        bankCardSheetDialog.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        bankCardSheetDialog.show();
        bankAdapter.setOnItemClickListener(new BankCardSelectListener(this, bankCardSheetDialog));
    }

    //提交充值确认
    public void submitRechargeConfirm(String code) {
        final RequestParams rechargeRequestParmas = new RequestParams("https://api.shop-server.example/finance/RechargeConfirm");
        rechargeRequestParmas.setHeader("Authorization", Token);
        rechargeRequestParmas.addBodyParameter("requestNo", requestNo);
        rechargeRequestParmas.addBodyParameter("smsCode", code);
        rechargeRequestParmas.setConnectTimeout(10 * 60 * 60);
        rechargeRequestParmas.setReadTimeout(10 * 60 * 60);
        x.http().post(rechargeRequestParmas, new RechargeFinishCallback(this));
    }

    //提交充值
    public void submitRecharge(String amount, String code) {
        final RequestParams rechargeRequestParmas = new RequestParams("https://api.shop-server.example/finance/postrecharge");
        rechargeRequestParmas.setHeader("Authorization", Token);
        rechargeRequestParmas.addBodyParameter("bankId", bankId);
        // The dialog input goes out as pass, and the amount is the float formatted by
        // String.valueOf: an entry of 100 is sent as "100.0".
        rechargeRequestParmas.addBodyParameter("pass", code);
        rechargeRequestParmas.addBodyParameter("amount", amount);
        rechargeRequestParmas.setConnectTimeout(10 * 60 * 60);
        rechargeRequestParmas.setReadTimeout(10 * 60 * 60);
        x.http().post(rechargeRequestParmas, new RechargePayCallback(this));
    }

    /**
     * 提交
     */
    public void btn_rechage_pass(View view) {
        if (amountEdit.getText().length() == 0) {
            Toast.makeText(x.app(), "请输入充值金额", Toast.LENGTH_LONG).show();
            return;
        } else {

            // AmountValidator checks the format before any parsing. If "25.5" is accepted,
            // rechargeAmount becomes 25.5f and the dialog text reads 充值：¥ 25.5元.
            if (AmountValidator.isValidAmount(amountEdit.getText().toString())) {
                if (Float.parseFloat(amountEdit.getText().toString()) <= 0) {
                    Toast.makeText(x.app(), "金额不能为负", Toast.LENGTH_LONG).show();
                } else {
                    rechargeAmount = Float.parseFloat(amountEdit.getText().toString());
                    // Set before the dialog opens, so onInputFinish treats the input as the
                    // payment password.
                    payStep = 1;
                    Bundle arguments = new Bundle();
                    arguments.putString("extra_content", "充值：¥ " + rechargeAmount + "元");
                    payDialog = new PayFragment();
                    payDialog.setArguments(arguments);
                    payDialog.setPayPwdListener(RechargeActivity.this);
                    payDialog.showDialog(this.getSupportFragmentManager(), "Pay");
                }
            } else {
                Toast.makeText(x.app(), "输入金额不正确", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void changeBank(View v) {
        // The picker opens only when at least one card has loaded; with none, the tap does
        // nothing.
        if (bankCards.length() > 0) {
            showBankCardPicker();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("充值");
        amountEdit.addTextChangedListener(new RechargeAmountWatcher(this));
        // Assigned before the request is sent, so changeBank never sees null.
        bankCards = new JSONArray();
        loadBankCards();
    }

    @Override
    public void onInputFinish(String password) {
        // Both branches close the dialog before posting their request.
        if (payStep == 1) {
            payDialog.dismissDialog();
            submitRecharge(String.valueOf(rechargeAmount), password);
        }
        if (payStep == 2) {
            payDialog.dismissDialog();
            submitRechargeConfirm(password);
        }
    }
}
