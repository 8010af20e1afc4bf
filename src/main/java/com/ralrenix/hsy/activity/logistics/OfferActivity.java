/*
 * Loads the logistics quotes for one order and lets the user confirm a choice. onCreate reads
 * orderId and type from the intent and posts them. OfferListCallback then fills services, the
 * adapter, and the list or empty-state views, which it can reach because they are package-visible.
 * setServiceChecked toggles entries afterwards. The confirm item in the menu calls submitOffer,
 * which posts the checked ids and leaves SubmitOfferCallback to close the screen on success.
 */
package com.ralrenix.hsy.activity.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.logistics.adapter.LogisticsAdapter;
import com.ralrenix.hsy.activity.logistics.model.Logistics;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_offer)
public class OfferActivity extends BaseActivity {

    List<Logistics> services;
    LogisticsAdapter adapter;
    @ViewInject(R.id.offerList)
    ListView offerListView;
    private String orderId;
    private String serviceType;
    @ViewInject(R.id.no_data_layout)
    LinearLayout noDataLayout;

    /*提交服务*/
    public void submitOffer() {
        // Checked ids are joined with commas in list order: checked entries with ids 2 and 5 give
        // "2,5"; with none checked, an empty string is posted.
        String ids = "";
        if (services == null) {
            return;
        }
        for (Logistics service : services) {
            if (service.isChecked()) {
                ids = ids.length() > 0 ? ids + "," + service.getLogisticsId() : String.valueOf(service.getLogisticsId());
            }
        }
        Log.d("提交的id", "sumbitOffer: " + ids);
        Log.d("orderId", "sumbitOffer: " + orderId);
        Log.d("type", "sumbitOffer: " + serviceType);
        RequestParams params = new RequestParams("https://api.mall.example/order/choose_service_order");//接口地址
        // Token comes from BaseActivity; orderId and serviceType are the values read in onCreate.
        params.setHeader("Authorization", Token);//获取token
        params.addBodyParameter("orders", ids);//id
        params.addBodyParameter("malOrderId", this.orderId);//id
        params.addBodyParameter("type", this.serviceType);
        // Both timeouts are 36000 ms, that is 36 seconds.
        params.setConnectTimeout(36000);//超时提示
        params.setReadTimeout(36000);//超时提示
        // Needs services to be loaded first; before OfferListCallback fills it, nothing is
        // sent.
        x.http().post(params, new SubmitOfferCallback(this));
    }

    /*选择某个服务商*/
    public void setServiceChecked(String logisticsId, boolean checked) {
        // Needs services and adapter already set by OfferListCallback; if it is called earlier,
        // the loop throws on the null list.
        for (Logistics service : services) {
            if (service.getLogisticsId() == logisticsId) {
                service.setChecked(checked);
            }
        }
        // The same list is handed back, and notifyDataSetChanged redraws the rows with the new
        // flags.
        adapter.setItems(services);
        adapter.notifyDataSetChanged();
    }

    /*初始化数据*/
    public void initData(String type) {
        RequestParams params = new RequestParams("https://api.mall.example/order/get_service_list");//接口地址
        params.setHeader("Authorization", Token);//token获取
        params.addBodyParameter("orderId", orderId);//id
        params.addBodyParameter("serviceType", type);
        params.setConnectTimeout(36000);//超时提示
        params.setReadTimeout(36000);//超时提示
        x.http().post(params, new OfferListCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("报价列表");

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");//接收订单号
        serviceType = intent.getStringExtra("type");
        // The type from the intent is also what submitOffer later posts as the type parameter.
        initData(serviceType);
    }

    /**
     * 通过onCreateOptionsMenu返回值来判断是否创建菜单 如果为true则创建菜单，返回false则不创建
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu.getItem(0) below needs menu_wallet to hold at least one item; that item's action
        // view is replaced by a text button.
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        TextView tx = new TextView(this);
        tx.setTextColor(getResources().getColor(R.color.text_color));
        tx.setText("确认");
        // This later call decides the color, so the label shows black.
        tx.setTextColor(getResources().getColor(R.color.black));
        tx.setId(R.id.btn_bill);
        tx.setPadding(0, 0, 20, 0);
        menu.getItem(0).setActionView(tx);
        tx.setOnClickListener(new SubmitClickListener(this));
        return super.onCreateOptionsMenu(menu);
    }


}
