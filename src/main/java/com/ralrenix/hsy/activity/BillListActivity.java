package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.adapter.BillAdapter;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.g.b_2;
import com.scwang.smartrefresh.layout.g.d_2;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 显示账单列表界面
 */
@ContentView(R.layout.activity_bill)
public class BillListActivity extends BaseActivity implements d_2, b_2 {

    @ViewInject(R.id.bill_list)
    ListView listView;

    @ViewInject(R.id.no_data_layout)
    LinearLayout noDataLayout;

    @ViewInject(R.id.bill_refreshLayout)
    i refreshLayout;

    BillAdapter adapter;

    private Integer page = 1;

    public void loadBills(Integer page, boolean isRefresh) {
        RequestParams params = new RequestParams("https://api.shop.example/bill/bill_list");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", "9");
        params.addBodyParameter("isSpec", "0");

        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        org.xutils.x.http().post(params, new BillListCallback(this, page, isRefresh));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setImmersive(this);

        //设置顶部工具栏
        ToolbarUtils.initToolbar(this, getSupportActionBar(), R.string.bill_list, true, false);

        loadBills(page, true);

        //绑定数据适配器
        adapter = new BillAdapter(this);
        listView.setAdapter(adapter);

        refreshLayout.a((b_2) this);
        refreshLayout.a((d_2) this);
    }

    @Override
    public void onLoadMore(i refreshLayout) {
        if (page >= 1) {
            page += 1;
            loadBills(page, false);
            refreshLayout.a(2000);
            refreshLayout.a();
        }
    }

    @Override
    public void onRefresh(i refreshLayout) {
        page = 1;
        loadBills(page, true);
        refreshLayout.a(2000);
        this.refreshLayout.b();
        refreshLayout.a(false);
    }

}
