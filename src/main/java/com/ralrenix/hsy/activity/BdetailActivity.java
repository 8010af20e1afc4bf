/*
 * Shows the details of one transaction record. onCreate reads the record id from the bid extra and
 * posts it with the token to the bill details endpoint, passing this activity to
 * BdetailLoadCallback. Nothing here writes to the nine injected text views, so what they show
 * comes from whatever holds this activity after the reply.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrenix.hsy.R;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bdetails)
public class BdetailActivity extends BaseActivity {

    @ViewInject(R.id.bid_value)
    TextView bidView;
    @ViewInject(R.id.btype_value)
    TextView btypeView;
    @ViewInject(R.id.income_value)
    TextView incomeView;
    @ViewInject(R.id.expenses_value)
    TextView expensesView;
    @ViewInject(R.id.amount_value)
    TextView amountView;
    @ViewInject(R.id.status_value)
    TextView statusView;
    @ViewInject(R.id.introduction_value)
    TextView introductionView;
    @ViewInject(R.id.createtime_value)
    TextView createTimeView;
    @ViewInject(R.id.updatetime_value)
    TextView updateTimeView;

    private String bid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("交易记录详情");

        // A missing bid extra gives null, which is still added to the request body.
        bid = getIntent().getStringExtra("bid");

        RequestParams params = new RequestParams("https://api.example/bill/bdetails");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("bid", bid);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new BdetailLoadCallback(this));
    }

}
