/*
 * Shows a paged supplier list in a vertical RecyclerView with pull-to-refresh and load-more. Each
 * request goes through loadSuppliers, which posts page and size and hands isRefresh to a
 * SupplierListRequestCallback. The page field is reset to 1 by refresh and incremented by
 * load-more before sending. The page size is always 6.
 */
package com.ralrenix.hsy.activity.index;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.index.adapter.SupplierCardAdapter;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 供应商列表
 */
@ContentView(R.layout.activity_index_suppiler_list)
public class SupplierListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Created with no arguments in onCreate and attached to the RecyclerView there.
     */
    SupplierCardAdapter supplierAdapter;

    @ViewInject(R.id.rv_supplierList)
    private RecyclerView supplierListView;

    @ViewInject(R.id.refreshLayout)
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    private Integer page = 1;

    /**
     * page and size are sent as strings; the token header is the same one the other list screens
     * use.
     */
    public void loadSuppliers(Integer page, Integer size, boolean isRefresh) {
        RequestParams params = new RequestParams("https://api.mall.example/mall/get_more_enterprise");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", String.valueOf(size));
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new SupplierListRequestCallback(this,isRefresh));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        // 设置标题
        ToolbarUtils.setupToolbar(this,getSupportActionBar(),R.string.serach_more,true,true);
        // 设置适配
        supplierAdapter = new SupplierCardAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置适配
        supplierListView.setAdapter(supplierAdapter);
        supplierListView.setLayoutManager(manager);
        // The first load asks for page 1 directly, which matches the page field's starting value.
        loadSuppliers(1,6,true);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // page starts at 1 and only grows, so this guard always passes; after three load-mores it
        // requests page 4 with size 6.
        if(page >= 1){
            page = page + 1;
            loadSuppliers(page,6,false);
            // The delayed and the immediate finish both close the footer without waiting for the
            // response.
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        loadSuppliers(page,6,true);
        refreshLayout.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        // Clearing the no-more-data state lets load-more fetch again from page 2 after a refresh.
        refreshLayout.setNoMoreData(false);
    }
}
