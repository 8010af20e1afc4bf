/*
 * Shows the user's bank cards. loadData posts a request to the bank-card endpoint with the
 * inherited Authorization token, and BankListCallback, given this activity, handles the reply. The
 * request is sent on create, on every resume and on every pause, so opening the screen sends two
 * requests. btn_addCard opens AddBankCardActivity.
 */
package com.ralrenix.hsy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralrenix.hsy.R;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_bank_list)
public class MyBankListActivity extends BaseActivity {
    @ViewInject(R.id.bank_list)
    ListView bankList;

    private void loadData(){
        RequestParams params = new RequestParams("https://api.shop-portal.example/finance/get_my_bank");
        // Both timeouts are 36 seconds.
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new BankListCallback(this));
    }

    public void btn_addCard(View view) {
        Intent i = new Intent(getApplicationContext(), AddBankCardActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的银行卡");
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because pause also reloads, leaving for the add-card screen sends one request and coming
        // back sends another.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
