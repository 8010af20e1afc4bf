/*
 * Shows a list of logistics providers built from twenty sample entries. Its offer button opens the
 * quote screen only once a provider id is set in logisticsId.
 */
package com.ralrenix.hsy.activity.logistics;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.logistics.adapter.LogisticsAdapter;
import com.ralrenix.hsy.activity.logistics.model.Logistics;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_logistics)
public class LogisticsActivity extends BaseActivity {

    @ViewInject(R.id.offer)
    private TextView offerButton;
    @ViewInject(R.id.providerList)
    private ListView providerListView;
    /**
     * Read by OfferClickListener; an empty or null value makes the button show a hint instead of
     * navigating.
     */
    public String logisticsId;

    private List<Logistics> services;

    private LogisticsAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看物流服务");

        adapter = new LogisticsAdapter(this);//创建适配器

        /*数据模拟*/
        services = new ArrayList<Logistics>();
        // Produces ids "0" to "19" and names 服务商0 to 服务商19, all unchecked.
        for (int i = 0; i < 20; i++) {
            Logistics service = new Logistics();
            service.setName("服务商" + i);
            service.setLogisticsId(String.valueOf(i));
            service.setChecked(false);
            services.add(service);
        }

        providerListView.setAdapter(adapter);
        adapter.setItems(services);
        // The listener keeps this activity and reads logisticsId at click time, not when it is
        // created.
        offerButton.setOnClickListener(new OfferClickListener(this));
    }


}
