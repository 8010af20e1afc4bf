/*
 * Shows a paged news list with pull-to-refresh and load-more. Every request goes through
 * loadInfoList, which posts cid 2, the page and the size, and hands the isRefresh flag to an
 * IndexInfoRequestCallback. The page field is shared state: refresh resets it to 1 and load-more
 * increments it before sending.
 */
package com.ralrenix.hsy.activity.index;

import android.os.Bundle;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.index.adapter.InfoAdapter;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_index_info)
public class IndexInfoActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @ViewInject(R.id.infoList)
    private ListView infoListView;

    public InfoAdapter infoAdapter;

    @ViewInject(R.id.refreshLayout)
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    private Integer page = 1;

    /**
     * page and size are sent as strings; isRefresh is passed only to the callback.
     */
    private void loadInfoList(int page,boolean isRefresh,int size) {
        RequestParams params = new RequestParams("https://api.mall.example/info/get_info_list");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("cid", "2");
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", String.valueOf(size));
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new IndexInfoRequestCallback(this,isRefresh));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.news_list,true,true);
        // The first page of six is requested as a refresh.
        loadInfoList(page,true,6);
        infoAdapter = new InfoAdapter(this);
        infoListView.setAdapter(infoAdapter);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // page starts at 1 and only grows until a refresh, so this guard always passes; after two
        // load-mores it requests page 3 with size 6.
        if(page >= 1){
            page = page + 1;
            loadInfoList(page,false,6);
            // finishLoadMore(2000) closes the footer after 2000 ms, and the plain call closes it
            // at once; neither waits for the response.
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        loadInfoList(page,true,6);
        refreshLayout.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        // Clearing the no-more-data state lets load-more work again after a refresh.
        refreshLayout.setNoMoreData(false);
    }
}
