package com.ralrenix.hsy.cart;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.demand.adapter.DemandAdapter;
import com.ralrenix.hsy.common.user.UserSession;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Loads the demand list 5 items per page, with pull-to-refresh and load-more.
 */
@ContentView(R.layout.fragment_demand)
public class DemandFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 下拉刷新布局
     */
    @ViewInject(R.id.refreshLayout)
    public RefreshLayout refreshLayout;

    @ViewInject(R.id.demandList)
    private ListView demandList;
    @ViewInject(R.id.no_data_layout)
    LinearLayout noDataLayout;

    @ViewInject(R.id.scroll_view)
    NestedScrollView scrollView;
    Integer pageIndex = 1;

    DemandAdapter demandAdapter;

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        demandAdapter = new DemandAdapter(getContext(),true);
        demandList.setAdapter(demandAdapter);

        refreshLayout.setPrimaryColorsId(R.color.hsy_icon_select_violet, android.R.color.white);
        // 设置下拉刷新监听
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        //设置上拉加载更多监听
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // 加载第一页
        pageIndex = 1;
        // The first page is requested here and again in onResume, so opening the fragment sends
        // two page-1 requests.
        loadDemandList(pageIndex, true);
    }

    @Override
    protected void lazyLoad() {

    }

    public void loadDemandList(Integer page, boolean refresh) {
        int classId = 1;
        // frole "1" maps to classId 2; any other number maps to 1; a non-numeric frole throws
        // NumberFormatException.
        if (Integer.parseInt(frole)==1){
            classId = 2;
        }
        // 加载列表数据
        RequestParams params = null;
        // Guests and logged-out users call the "_no" endpoint, which sends no token.
        if (UserSession.isLoggedIn()&&!UserSession.isGuest()) {
            params = new RequestParams("https://api.mall.example/demand/get_demand_list");
            params.setHeader("Authorization", UserSession.getToken());
        }else{
            params = new RequestParams("https://api.mall.example/demand/get_demand_list_no");
        }
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", "5");
        params.addBodyParameter("classId", String.valueOf(classId));
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new DemandListCallback(this, page, refresh));
    }

    /**
     * 头部下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新的时候使用
        pageIndex = 1;
        loadDemandList(pageIndex, true);
        // The 2000 passed here is sent on without regard to when the request above finishes.
        refreshLayout.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    /**
     * 底部上拉加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex starts at 1 and is reset to 1, so this check always passes and load-more keeps
        // asking for the next page.
        if (pageIndex >= 1) {
            // 上拉加载更多使用
            pageIndex = pageIndex + 1;
            loadDemandList(pageIndex, false);
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 加载列表数据
        pageIndex = 1;
        // Each resume resets to page 1 and drops any pages already loaded.
        loadDemandList(pageIndex, true);
    }
}
