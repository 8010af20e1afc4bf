/*
 * Lists service providers of the type given in the launching intent, with pull-to-refresh and
 * paging of 10 items. loadServices posts page, size and type with the login token.
 * ServiceListCallback keeps the page it asked for and fills the adapter and the empty-state views.
 * The activity's page field moves forward on load-more and goes back to 1 on refresh.
 */
package com.ralrenix.hsy.activity.server;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.server.adapter.ServiceAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_server_offer_list)
public class ServerListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @ViewInject(R.id.offerList)
    ListView offerList;

    @ViewInject(R.id.server_refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.no_data_layout)
    LinearLayout noDataLayout;

    ServiceAdapter adapter;
    /**
     * Taken from the intent extra of the same name and sent unchanged; it is null when the extra
     * is absent.
     */
    private String type;
    Integer page = 1;
    private Integer pageSize = 10;

    public void loadServices(Integer page2, Integer pageSize2, boolean refresh) {
        RequestParams parms = new RequestParams("https://api.market.example/order/service_list");
        parms.setHeader("Authorization", this.Token);
        parms.addBodyParameter("page", String.valueOf(page2));
        parms.addBodyParameter("size", String.valueOf(pageSize2));
        parms.addBodyParameter("type", this.type);
        x.http().post(parms, new ServiceListCallback(this, page2, refresh));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("服务商列表");
        this.type = getIntent().getStringExtra("type");
        this.adapter = new ServiceAdapter(this);
        this.offerList.setAdapter(this.adapter);
        // A fresh launch runs onCreate, onStart and onResume in that order, and each of them loads
        // page 1, so three page-1 requests go out. Each refresh response clears the adapter first,
        // so the list ends with the items of whichever response arrives last.
        loadServices(this.page, this.pageSize, true);
        this.refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        this.refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (this.page >= 1) {
            // The page number moves on before the response; a failed request gives it back, so the
            // next load asks for it again.
            this.page = this.page + 1;
            loadServices(this.page, this.pageSize, false);
            // The indicator is closed without waiting for the response.
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayouts) {
        this.page = 1;
        loadServices(this.page, this.pageSize, true);
        refreshLayouts.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        // Clears the no-more-data state that an earlier empty page set.
        refreshLayouts.setNoMoreData(false);
    }

    @Override
    protected void onResume() {
        // Reloads from the first page, as a pull to refresh does.
        onRefresh(this.refreshLayout);
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Also reloads page 1 each time the activity becomes visible, and does so before
        // super.onStart.
        onRefresh(this.refreshLayout);
        super.onStart();
    }
}
