/*
 * Withdraws to a bank card in three steps: onCreate requests the member's cards, btn_withdraw
 * checks the amount and opens a password dialog, and onInputFinish posts bankId, amount and
 * password. The fields are package-private, so callbacks in this package can read and fill them.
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

/**
 * 提现到银行卡：选卡、输入金额和支付密码
 */
@ContentView(R.layout.activity_withdraw)
public class WithdrawActivity extends BaseActivity implements PayPwdView.PayPwdListener {

    @ViewInject(R.id.money)
    EditText amountEdit;
    @ViewInject(R.id.bankName)
    TextView bankNameView;
    /**
     * Starts as an empty array in onCreate, so choosing a card before the reply arrives finds
     * length 0 and does nothing.
     */
    JSONArray bankCards;
    /**
     * This is the id sent with the withdrawal. Nothing in this class sets it, so it stays null
     * until a callback does.
     */
    String bankId;
    PayFragment payDialog;

    //选择银行卡
    public void changeBank(View v) {
        if (bankCards.length() > 0) {
            final BottomDialog bankCardSheetDialog = new BottomDialog(this);
            final View bottomSheetListView = LayoutInflater.from(this).inflate(R.layout.my_bank_card_list, null, false);
            final BottomSheetDialogListView bankCardList = (BottomSheetDialogListView) bottomSheetListView.findViewById(R.id.listview);
            final SelectBankAdapter bankAdapter = new SelectBankAdapter(this, bankCards);
            bankCardList.setAdapter(bankAdapter);
            bankCardSheetDialog.setContentView(bottomSheetListView);
            bankCardList.bindContainer(bottomSheetListView);
            // The sheet is made full height, and the click listener is attached right after show,
            // so a tapped card goes to BankCardSelectListener2.
            bankCardSheetDialog.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            bankCardSheetDialog.show();
            bankAdapter.setOnItemClickListener(new BankCardSelectListener2(this, bankCardSheetDialog));
        }
    }

    /**
     * 提交
     */
    public void btn_withdraw(View view) {
        // The checks run in order: empty, then the validator, then parseFloat above 0.
        // Short-circuiting means parseFloat only sees text the validator accepted, and a value
        // such as 0 that it lets through still fails the last test.
        if (amountEdit.getText().length() == 0) {
            Toast.makeText(x.app(), "请输入提现金额", Toast.LENGTH_LONG).show();
        } else if (!AmountValidator.isValidAmount(amountEdit.getText().toString()) || Float.parseFloat(amountEdit.getText().toString()) <= 0) {
            Toast.makeText(x.app(), "输入金额不正确", Toast.LENGTH_LONG).show();
        } else {
            Bundle arguments = new Bundle();
            // An amount of 100 shows 提现：¥ 100元 in the dialog.
            arguments.putString("extra_content", "提现：¥ " + amountEdit.getText() + "元");
            payDialog = new PayFragment();
            payDialog.setArguments(arguments);
            payDialog.setPayPwdListener(this);
            payDialog.showDialog(getSupportFragmentManager(), "Pay");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("提现");
        bankCards = new JSONArray();
        RequestParams params = new RequestParams("https://api.shop-server.example/finance/get_my_bank");
        // Token is not declared in this class, so it comes from BaseActivity.
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new WithdrawBankCardCallback(this));
    }

    @Override
    public void onInputFinish(String password) {
        // The dialog is dismissed first, and the amount is then read again from the field instead
        // of being taken from the value checked in btn_withdraw.
        payDialog.dismissDialog();
        RequestParams params = new RequestParams("https://api.shop-server.example/finance/postwithdraw");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("bankId", bankId);
        params.addBodyParameter("amount", amountEdit.getText().toString());
        // paypass carries the password typed into the dialog.
        params.addBodyParameter("paypass", password);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new WithdrawResultCallback2(this));
    }
}
