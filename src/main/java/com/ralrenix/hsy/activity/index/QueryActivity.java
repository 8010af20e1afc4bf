/*
 * Search screen for goods or shops. The search button or the keyboard's search action checks for a
 * keyword, resets to page 1 with size 4, and calls searchGoods. searchGoods picks the logged-in
 * endpoint with the token header, or the anonymous one without it. It posts the spinner-driven
 * searchType and the query text, and hands page, type and isRefresh to a
 * QueryGoodsRequestCallback. Pull-to-refresh and load-more start disabled, and their handlers
 * reuse the current page, pageSize and searchType.
 */
package com.ralrenix.hsy.activity.index;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.index.adapter.SupplierListAdapter;
import com.ralrenix.hsy.activity.index.model.GoodsSupplier;
import com.ralrenix.hsy.common.user.UserSession;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_index_query)
public class QueryActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @ViewInject(R.id.query)
    private EditText queryInput;
    @ViewInject(R.id.btnGoods)
    private Button goodsButton;
    @ViewInject(R.id.queryList)
    private ListView resultList;
    @ViewInject(R.id.mall_refreshLayout)
    public com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    @ViewInject(R.id.no_data_layout)
    LinearLayout noDataLayout;
    SupplierListAdapter resultAdapter;
    /**
     * Null until a search sets it to 4; onRefresh and onLoadMore send whatever value it holds.
     */
    private Integer pageSize;
    @ViewInject(R.id.titleOne)
    TextView titleOne;
    @ViewInject(R.id.titleTwo)
    TextView titleTwo;

    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    // 搜索类型下拉
    @ViewInject(R.id.typeSpinner)
    private Spinner typeSpinner;

    //要搜索的内容列表list
    List<GoodsSupplier> supplierList;

    //软件盘管理
    private InputMethodManager inputMethodManager;

    public void searchGoods(Integer page, Integer size, Integer type, boolean isRefresh) {
        RequestParams params;
        // The token header is added only when a user is logged in and the token has not expired;
        // otherwise the request carries no Authorization header.
        if(UserSession.isLoggedIn() && !UserSession.isTokenExpired()){
            // 登录后搜索请求
            params = new RequestParams("https://api.mall.example/mall/mall_search");
            params.setHeader("Authorization", Token);
        }else {
            // 未登录的搜索请求
            params = new RequestParams("https://api.mall.example/mall/mall_search_no");
        }
        params.addBodyParameter("type",String.valueOf(type));
        // The query text is read at send time without trimming.
        params.addBodyParameter("condition", queryInput.getText().toString());
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("size",String.valueOf(size));
        // The callback is given page, type and isRefresh, so it can tell a first page from a later
        // one.
        x.http().post(params,new QueryGoodsRequestCallback(this,page,type,isRefresh));
    }

    /**
     * Starts at 0, which matches the spinner's initial selection of its first entry.
     */
    Integer  searchType = 0;
    private Integer page = 1;

    @Override
    public void onClick(View v) {
        // An empty box shows a toast asking for a keyword, hides the keyboard and sends nothing.
        if (queryInput.getText().toString().length() <= 0) {
            //搜索框为空时，点击搜索出现提示和收起软盘
            Toast.makeText(v.getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }

        // Every new search restarts at page 1 with four results per page.
        page = 1;
        pageSize = 4;

        // Only the goods button is handled; any other view id only resets page and pageSize.
        switch (v.getId()) {
            case R.id.btnGoods:
                // 收起软盘
                inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // 搜索商品 参数 当前页，每页几个，商品标识
                searchGoods(1,pageSize,searchType,true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);

        // 设置搜索下拉框
        List<String> data_list = new ArrayList<>();
        data_list.add("商品");
        data_list.add("店铺");

        // Both gestures start switched off.
        refreshLayout.setEnableLoadMore(false); // 是否启用上拉加载功能
        refreshLayout.setEnableRefresh(false); // 是否启用下拉刷新功能

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.drawdown_spinner_item, data_list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerAdapter);
        // The first entry is selected before the listener is attached.
        typeSpinner.setSelection(0, true);
        // 添加事件Spinner事件监听  商品店铺切换
        typeSpinner.setOnItemSelectedListener(new QueryItemSelectedListener(this));
        // 搜索绑定事件
        goodsButton.setOnClickListener(this);
        // 加载更多事件
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // 设置适配
        resultAdapter = new SupplierListAdapter(this);
        resultList.setAdapter(resultAdapter);

        //软件盘管理
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 键盘回车搜索
        queryInput.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Enter with no specific action triggers a search as well as the search action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String keyword = queryInput.getText().toString().trim();
                // The trimmed keyword is used only for this check. When it is empty, returning
                // false leaves the key event unconsumed.
                if (keyword.length() <= 0 || keyword == null) {
                    Toast.makeText(QueryActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return false;
                }
                page = 1;
                pageSize = 4;
                // 搜索商品 参数 当前页，每页几个，商品标识
                searchGoods(page, pageSize, searchType, true);
                inputMethodManager.hideSoftInputFromWindow(queryInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            } else {
                return false;
            }
        });

        // The back button takes the same path as toolbar Up navigation.
        backButton.setOnClickListener(v -> onSupportNavigateUp());
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // page never drops below 1, so the guard always passes; it requests the next page with the
        // current pageSize as a non-refresh.
        if(page >= 1){
            page = page + 1;
            searchGoods(page,pageSize,searchType,false);
            refreshLayout.finishLoadMore(2000);
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        // Refresh repeats the last search from page 1 and re-enables load-more.
        searchGoods(page,pageSize,searchType,true);
        refreshLayout.finishRefresh(2000);
        this.refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }
}
