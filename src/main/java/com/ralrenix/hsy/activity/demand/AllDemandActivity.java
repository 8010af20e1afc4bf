/*
 * Lists entries of the class opposite to the one AddDemandActivity publishes for the same frole,
 * six per page, with pull-to-refresh and load-more. onCreate sets classId and the title, hides the
 * add button, attaches the adapter and requests page 1. onRefresh resets page to 1 and replaces
 * the list, while onLoadMore advances page and appends. Each response decides whether the
 * empty-state layout shows and whether both gestures stay enabled.
 */
package com.ralrenix.hsy.activity.demand;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.demand.adapter.DemandAdapter;
import com.ralrenix.hsy.activity.BaseActivity;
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

@ContentView(R.layout.activity_demand)
public class AllDemandActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private Integer classId = 1;
    private Integer page = 1;
    private DemandAdapter adapter;

    @ViewInject(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @ViewInject(R.id.btnAdd)
    private Button btnAdd;
    @ViewInject(R.id.demandList)
    private ListView demandList;

    @ViewInject(R.id.no_data_layout)
    private LinearLayout no_data_layout;

    /**
     * current is the page number sent to the server; with isDown true the adapter is cleared
     * before the new rows are added, with false they are appended.
     */
    public void initData(Integer current, boolean isDown) {
        RequestParams requestParams = new RequestParams("https://api.service.example/demand/get_demand_list");
        requestParams.setHeader("Authorization", Token);//将token放入协议头中访问后台接口
        requestParams.addBodyParameter("page", String.valueOf(current));
        requestParams.addBodyParameter("size", "6");    //每页显示6条
        requestParams.addBodyParameter("classId", String.valueOf(classId));
        // 超时时间
        requestParams.setConnectTimeout(36000); // 超时时间
        requestParams.setReadTimeout(36000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = JSON.parseObject(result);
                    Log.d("---列表---", "onSuccess: " + obj);
                    JSONArray all = obj.getJSONObject("data").getJSONArray("list");
                    // An empty first page means there are no entries at all: the empty-state
                    // layout shows and both gestures are switched off, so only the refresh in
                    // onResume can reload. An empty later page, say page 3, keeps the rows already
                    // shown.
                    if (current == 1 && all.size() <= 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableRefresh(false);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.setEnableLoadMore(true);
                    }
                    if (isDown) {
                        adapter.clear();
                    }
                    if (all.size() > 0) {
                        adapter.addToList(all);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A response with no rows marks the end, so load-more stops until
                        // onRefresh clears the flag.
                        refreshLayout.setNoMoreData(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
        ActivityUtils.setupStatusBar(this);
        // Hidden here; DemandActivity uses the same layout and shows this button.
        btnAdd.setVisibility(View.GONE);
        // Role 1 browses class 2 and role 2 browses class 1, the reverse of AddDemandActivity; any
        // other role keeps classId 1 and no toolbar is set up.
        if (Integer.parseInt(frole) == 1) {
            classId = 2;
            ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.offer_programme, true, true);
        }else if (Integer.parseInt(frole) == 2){
            classId = 1;
            ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.purchase_demand, true, true);
        }
        Log.d("----classID---","所有: "+ classId);
        adapter = new DemandAdapter(this,true);
        demandList.setAdapter(adapter);
        // onResume follows onCreate and calls onRefresh, so page 1 is requested twice on launch;
        // each response clears the adapter before adding.
        initData(page, true);
        //刷新控件
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initData(page, true);
        // The spinner is closed here, not when the response arrives, because initData only queues
        // the request; setNoMoreData(false) lets load-more work again.
        refreshLayout.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page never drops below 1, so this check always passes; page is raised before the
        // request, so the response is appended as the next page.
        if (page >= 1) {
            page = page + 1;
            initData(page, false);
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Refreshing on every resume reloads page 1 whenever the screen comes back to the front.
        onRefresh(refreshLayout);
    }
}
