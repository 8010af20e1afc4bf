/*
 * Shows the user's bills in a paged list with pull-to-refresh and pull-up loading. The page field
 * holds the last page requested. onCreate asks for page 1, onLoadMore moves to the next page, and
 * onRefresh goes back to page 1. Every path goes through loadBills, which posts the request and
 * passes the page number and a replace-or-append flag to BillListCallback. The adapter is attached
 * after the first request is sent, and the refresh listeners are registered last.
 */
package com.ralrenix.hsy.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.adapter.BillAdapter;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 显示账单列表界面
 */
@ContentView(R.layout.activity_bill)
public class BillListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @ViewInject(R.id.bill_list)
    ListView listView;

    @ViewInject(R.id.no_data_layout)
    LinearLayout noDataLayout;

    @ViewInject(R.id.bill_refreshLayout)
    RefreshLayout refreshLayout;

    BillAdapter adapter;

    /**
     * Page numbers start at 1. Only onLoadMore raises the value, and only onRefresh resets it.
     */
    private Integer page = 1;

    /**
     * The callback uses isRefresh to tell a first or reset load from a follow-on page. Each call
     * asks for nine items of the given page and sends the inherited Token as the Authorization
     * header.
     */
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

        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, after the first load page is 1. A pull-up makes it 2 and requests page 2
        // with isRefresh false.
        if (page >= 1) {
            page += 1;
            loadBills(page, false);
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadBills(page, true);
        refreshLayout.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        // Clears any no-more-data state, so pull-up loading works again after the reset to page 1.
        refreshLayout.setNoMoreData(false);
    }

}
