/*
 * Wallet screen. loadData posts an authorized member request, and WalletBalanceCallback, given
 * this activity, receives the reply; balance is public so code outside this class can reach it. As
 * on the bank list, the request is sent on create, on every resume and on every pause. The bank,
 * recharge and withdraw buttons only toast that the feature is still in development, and the bill
 * button opens BillListActivity.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_wallet_test)
public class MyWalletActivity extends BaseActivity {

    @ViewInject(R.id.balance)
    public TextView balance;

    /**
     * Each button handler takes a single View, the signature a layout onClick handler needs.
     */
    public void btn_bank(View view) {
        Toast.makeText(view.getContext(), "正在努力开发中...", Toast.LENGTH_SHORT).show();
    }

    public void btn_rechang(View view) {
        Toast.makeText(view.getContext(), "正在努力开发中...", Toast.LENGTH_SHORT).show();
    }

    public void btn_withdraw(View view) {
        Toast.makeText(view.getContext(), "正在努力开发中...", Toast.LENGTH_SHORT).show();
    }

    public void btnBill(View view) {
        Intent i = new Intent(getApplicationContext(), BillListActivity.class);
        startActivity(i);
    }


    void loadData(){
        RequestParams params = new RequestParams("https://api.shop-portal.example/member");
        // Token is inherited from BaseActivity. Both timeouts are 36 seconds.
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new WalletBalanceCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.my_wallet, true, true);
        ActivityUtils.hideStatusBar(this);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause also reloads, so a trip to BillListActivity sends one request on leaving and
        // another on return.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
