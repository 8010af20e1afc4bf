/*
 * Two-tab screen for recharging and withdrawing. onCreate inflates both tab bodies into one
 * TabHost, posts a member-info request handled by RealNameLoadCallback and installs
 * RechangTabChangeListener. Each submit handler looks up its fields, checks that the amount is a
 * number above zero and the pay password is not empty, clears the fields, then posts amount and
 * password with the activity's Token to the recharge or withdraw endpoint.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import com.ralrenix.hsy.R;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.rechang_and_withdraw)
public class RechangWithdrawActivity extends BaseActivity {

    @ViewInject(R.id.tabhost)
    private TabHost tabHost;

    public String  withdrawNote;

    /**
     * amountEdit is assigned by both submit handlers and payPassEdit only by onRechangOk, so both
     * are null until the first submit.
     */
    public EditText rechargeAmountEdit, withdrawAmountEdit,rechargeNoteEdit, amountEdit,payPassEdit;

    public void onCancel(View v) {
        // Reports RESULT_CANCELED to the starting activity before closing.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("充值提现");

        // setup must run before any tab is added, because this TabHost comes from the layout
        // rather than a TabActivity.
        tabHost.setup();
        // Both tab bodies are inflated into the shared content container first, so the ids
        // tab_rechang and tab_withdraw exist when the tab specs below refer to them.
        LayoutInflater.from(this).inflate(R.layout.tab_rechang, tabHost.getTabContentView());
        LayoutInflater.from(this).inflate(R.layout.tab_withdraw, tabHost.getTabContentView());
        tabHost.addTab(tabHost.newTabSpec("rechang").setIndicator("充值")
                .setContent(R.id.tab_rechang));
        tabHost.addTab(tabHost.newTabSpec("withdraw").setIndicator("提现")
                .setContent(R.id.tab_withdraw));

        /**
         * 加载会员信息
         */
        RequestParams loadStatus = new RequestParams("https://api.shop-server.example/member");
        loadStatus.setHeader("Authorization", Token);
        loadStatus.setConnectTimeout(10 * 60 * 60);
        loadStatus.setReadTimeout(10 * 60 * 60);
        // The member data arrives asynchronously through RealNameLoadCallback, which is given this
        // activity.
        x.http().post(loadStatus, new RealNameLoadCallback(this));
        tabHost.setOnTabChangedListener(new RechangTabChangeListener(this));
    }

    /**
     * 提交充值申请
     */
    public void onRechangOk(View v) {
        // The fields are fetched on every click and kept in the public fields.
        amountEdit = (EditText) findViewById(R.id.amount);
        payPassEdit = (EditText) findViewById(R.id.r_paypass);
            // Empty input stops here. Otherwise the text must parse as a float above zero: "0" and
            // "-5" are rejected by the <= 0 test, and "abc" by the parse failure in the catch.
            if (amountEdit.getText().length() < 1) {
            Toast.makeText(x.app(), "金额不能为空", Toast.LENGTH_LONG).show();
            return;
        } else {
                try {
                    if (Float.parseFloat(amountEdit.getText().toString()) <= 0) {
                        Toast.makeText(x.app(), "金额不能为负", Toast.LENGTH_LONG).show();
                        return;
                    }
                }catch (Exception e){
                    Toast.makeText(x.app(), "你输入金额有误！", Toast.LENGTH_LONG).show();
                    return;
                }
        }
        if(payPassEdit.getText().length() < 1){
            Toast.makeText(x.app(), "支付密码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // The text is read before the fields are cleared, so the request carries the typed values
        // while the screen is emptied at once.
        String amount = amountEdit.getText().toString();
        String pay_pass = payPassEdit.getText().toString();

        amountEdit.setText(null);
        payPassEdit.setText(null);

        RequestParams finance = new RequestParams("https://api.shop-server.example/finance/postrecharge");
        finance.setHeader("Authorization", Token);
        finance.addBodyParameter("amount",amount);
        finance.addBodyParameter("paypass",pay_pass);
        finance.setConnectTimeout(10 * 60 * 60);
        finance.setReadTimeout(10 * 60 * 60);
        x.http().post(finance, new WithdrawResultCallback(this));
    }

    /**
     * 提交提现申请
     */
    public void onWithdrawOk(View v) {
        // The password field is local here and is not stored in payPassEdit.
        amountEdit = (EditText) findViewById(R.id.r_amount);
        EditText withdrawPassEdit = (EditText) findViewById(R.id.paypass);
            // Same checks as onRechangOk: the amount must be non-empty, parsable and above zero,
            // and then the pay password must be non-empty.
            if (amountEdit.getText().length() < 1) {
            Toast.makeText(x.app(), "金额不能为空", Toast.LENGTH_LONG).show();
            return;
        }else{
            try {
                if (Float.parseFloat(amountEdit.getText().toString()) <= 0) {
                    Toast.makeText(x.app(), "金额不能为负", Toast.LENGTH_LONG).show();
                    return;
                }
            }catch (Exception e){
                Toast.makeText(x.app(), "你输入金额有误！", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if(withdrawPassEdit.getText().length() < 1){
            Toast.makeText(x.app(), "支付密码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        String amount = amountEdit.getText().toString();
        String pay_pass = withdrawPassEdit.getText().toString();

        amountEdit.setText(null);
        withdrawPassEdit.setText(null);

        RequestParams finance = new RequestParams("https://api.shop-server.example/finance/postwithdraw");
        finance.setHeader("Authorization", Token);
        finance.addBodyParameter("amount",amount);
        finance.addBodyParameter("paypass",pay_pass);
        finance.setConnectTimeout(10 * 60 * 60);
        finance.setReadTimeout(10 * 60 * 60);
        // WithdrawStatusCallback handles the reply.
        x.http().post(finance, new WithdrawStatusCallback(this));

    }
}
