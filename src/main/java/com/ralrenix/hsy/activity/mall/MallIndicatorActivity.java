/*
 * Shows one goods class as a paged list: classId comes from the intent, and each request asks for
 * page number page with size 10. SmartRefresh pull-down and load-more gestures move page and call
 * loadGoods. A refresh resets to page 1 and clears the adapter before adding, while load-more
 * appends, and a short page turns off further loading.
 */
package com.ralrenix.hsy.activity.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.mall.adapter.MallRecyclerAdapter;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 分类下的商品列表，每页10个
 */
@ContentView(R.layout.activity_mall_indicator)
public class MallIndicatorActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @ViewInject(R.id.goodsList)
    private RecyclerView goodsList;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    private MallRecyclerAdapter adapter;
    private String classId;
    /**
     * One-based page counter. onRefresh sets it to 1 and onLoadMore increments it before the
     * request, so it always names the page being requested.
     */
    private int page = 1;

    /**
     * isRefresh decides whether the reply replaces or extends the list, and on error it decides
     * whether a load-more increment is undone.
     */
    public void loadGoods(boolean isRefresh) {
        RequestParams params = new RequestParams("https://api.mall-service.example/mall/get_class_goods");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("classId", classId);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", "10");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONArray data = JSON.parseObject(result).getJSONArray("data");
                // Clearing inside onSuccess rather than before the request keeps the old rows on
                // screen until new ones arrive.
                if (isRefresh) {
                    adapter.clear();
                }
                adapter.addToList(data);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Fewer than 10 rows marks the last page: a reply of 7 turns load-more off, while
                // exactly 10 leaves it on and the next, shorter page turns it off.
                refreshLayout.setNoMoreData(data.size() < 10);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Example: loading page 3 fails, so page goes back to 2 and the next load-more
                // asks for page 3 again. A failed refresh leaves page at 1.
                if (!isRefresh && page > 1) {
                    page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.mall_goods_list, true, true);
        classId = getIntent().getStringExtra("classId");
        adapter = new MallRecyclerAdapter(this);
        adapter.setType(1);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The first load runs in refresh mode, so the list starts clean from page 1.
        loadGoods(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadGoods(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        loadGoods(false);
    }
}
