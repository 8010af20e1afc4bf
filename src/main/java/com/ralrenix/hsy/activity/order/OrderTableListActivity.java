/*
 * Hosts a six-tab pager of order lists, with one OrderListFragment per order status, for either
 * purchase or sales orders. onCreate picks the order type from the user's role or the purchaser
 * extra, then builds the pages. The orderStatus field tracks the selected tab index so that
 * onResume can return to it. Each fragment gets its status code, type and purchaser flag through
 * its arguments.
 */
package com.ralrenix.hsy.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.gxz.PagerSlidingTabStrip;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.adapter.TabPagerAdapter;
import com.ralrenix.hsy.activity.order.list.OrderListFragment;
import com.ralrenix.hsy.manager.ActivityStackManager;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;
import com.ralrenix.hsy.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_table_page)
public class OrderTableListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    
    private Integer orderType;
    
    private Integer orderStatus;
    
    private boolean isPurchaser;
    
    private List<Fragment> fragments = new ArrayList<>();
    
    @ViewInject(R.id.pageTabStrip)
    public PagerSlidingTabStrip tabStrip;
    
    @ViewInject(R.id.page_contentB)
    public NoScrollViewPager viewPager;
    
    @ViewInject(R.id.btn_mall)
    private Button mallButton;
    @ViewInject(R.id.btn_biology)
    private Button biologyButton;
    
    /**
     * titles and statuses are parallel arrays: tab i shows titles[i] and lists status statuses[i],
     * so both must keep the same length and order.
     */
    private String[] titles = new String[]{"待付款", "待发货", "待收货", "待评价", "已完成", "全部"};
    //0待付款 2待发货 3待收货 5待评价 4已完成 99全部
    private int[] statuses = new int[]{0,2,3,5,4,99};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.hideTitleBar(this);
        // 添加到任务堆
        ActivityStackManager.getInstance().push(OrderTableListActivity.this);
        
        //订单状态
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        isPurchaser = getIntent().getBooleanExtra("isPurchaser", false);
        
        // Role 1 or an explicit purchaser flag selects purchase orders (type 2); any other role
        // gets sales orders (type 1). frole must hold an integer text, or parseInt throws
        // NumberFormatException.
        if(Integer.parseInt(frole) == 1 || isPurchaser){
            ToolbarUtils.setup(this, getSupportActionBar(),
                    R.string.purchase_order, true, true);
            orderType = 2;
        }else {
            ToolbarUtils.setup(this, getSupportActionBar(),
                    R.string.sales_order, true, true);
            orderType = 1;
        }
        
        // orderStatus is used as a page index, not a status code: an extra of 2 opens the third
        // tab, 待收货, which lists status 3.
        loadPages(orderStatus);
    }
    
    public void restoreCurrentPage(){
        viewPager.setCurrentItem(orderStatus);
    }
    
    public void loadPages(Integer currentPage) {
        // Fragments are rebuilt on every call, so the list is cleared first to keep exactly six
        // pages.
        fragments.clear();
        
        viewPager.setVisibility(View.VISIBLE);
        
        mallButton.setBackgroundResource(R.drawable.btn_right_deep_blue_style);
        biologyButton.setBackgroundResource(R.drawable.btn_left_shallow_blue_style);
        
        for (int i = 0; i < titles.length; i++) {
            Fragment fragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", statuses[i]);
            // The purchaser flag comes from orderType, so it matches the toolbar choice made in
            // onCreate.
            bundle.putBoolean("isPurchaser", orderType == 2);
            bundle.putInt("type", orderType);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        //设置预加载页面数量
        viewPager.setOffscreenPageLimit(6);
        // With the offscreen limit of 6, every one of the six tabs stays loaded once created.
        tabStrip.setViewPager(viewPager);
        
        //设置当前页
        viewPager.setCurrentItem(currentPage);
        //设置监听
        viewPager.addOnPageChangeListener(this);
    
    
    }
    
    /**
     * Restores the mall button styling and rebuilds the pages at the last selected tab.
     */
    public void btnMall(View view) {
        mallButton.setBackgroundResource(R.drawable.btn_right_deep_blue_style);
        biologyButton.setBackgroundResource(R.drawable.btn_left_shallow_blue_style);
        loadPages(orderStatus);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }
    
    /**
     * Stores the selected index so that restoreCurrentPage, called from onResume, can return to
     * it.
     */
    @Override
    public void onPageSelected(int position) {
        //当界面切换，底标一并切换
        orderStatus = position;
        Log.d("==下标==", "onPageSelected: "+position);
    
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // 恢复当前页
       restoreCurrentPage();
    }
    
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    
    }
}
