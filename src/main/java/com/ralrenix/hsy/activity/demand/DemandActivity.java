/*
 * Lists the entries returned by get_my_demand, six per page, with the same refresh, load-more and
 * empty-state handling as AllDemandActivity. Unlike that screen, frole maps to classId the same
 * way AddDemandActivity does, and the visible add button opens AddDemandActivity. Coming back from
 * that form triggers onResume, which refreshes page 1, so a newly published entry appears without
 * a manual pull.
 */
package com.ralrenix.hsy.activity.demand;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
public class DemandActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * 1 for frole 1 and 2 for frole 2, matching the class that AddDemandActivity publishes for the
     * same role.
     */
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
    @ViewInject(R.id.no_data_title)
    private TextView no_data_title;
    @ViewInject(R.id.no_data_info)
    private TextView no_data_info;

    /**
     * The same request as AllDemandActivity.initData apart from the endpoint; current is the page
     * number, and with isDown true the rows are replaced instead of appended.
     */
    public void initData(Integer current, boolean isDown) {
        RequestParams requestParams = new RequestParams("https://api.service.example/demand/get_my_demand");
        requestParams.setHeader("Authorization", Token);//将token放入协议头中访问后台接口
        requestParams.addBodyParameter("page", String.valueOf(current));
        requestParams.addBodyParameter("size", "6");//每页6条记录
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
                    // An empty first page shows the role-specific empty message set in onCreate
                    // and turns both gestures off; the refresh in onResume can still reload it.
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
                        // An empty page after the first leaves the earlier rows in place and marks
                        // the list as complete.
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
        // parseInt throws on a non-numeric frole; any role other than 1 or 2 keeps classId 1,
        // leaves the button text and empty-state title as the layout has them, and sets up no
        // toolbar.
        if (Integer.parseInt(frole) == 1) {
            ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.purchase_demand, true, true);
            classId = 1;
            setTitle("采购需求");
            btnAdd.setText("添加需求");
            no_data_title.setText("您还没有发布采购需求");
        } else if (Integer.parseInt(frole) == 2) {
            ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.offer_programme, true, true);
            classId = 2;
            setTitle("报价方案");
            btnAdd.setText("发布报价方案");
            no_data_title.setText("您还没有发布报价方案");
        }
        // Shown for every role, since this screen is the one that opens the add form.
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(view -> {
            // Opens the form without asking for a result; the refresh in onResume picks up what
            // was published.
            Intent intent = new Intent(view.getContext(), AddDemandActivity.class);
            startActivity(intent);

        });
        adapter = new DemandAdapter(this, false);
        demandList.setAdapter(adapter);
        // onResume also refreshes right after onCreate, so the first page is requested twice on
        // launch, and each response clears the adapter before adding.
        initData(page, true);
        //刷新控件
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        initData(page, true);
        // The refresh spinner is finished at once rather than when the asynchronous response
        // arrives; clearing the no-more-data flag re-enables load-more.
        refreshLayout.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is always at least 1 here; it is advanced before the request, so the response is
        // appended as the next six rows.
        if (page >= 1) {
            page = page + 1;
            initData(page, false);
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including from AddDemandActivity, reloads page 1.
        onRefresh(refreshLayout);
    }
}
