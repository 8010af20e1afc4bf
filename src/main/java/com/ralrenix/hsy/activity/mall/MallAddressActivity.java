/*
 * Shows the user's shipping addresses from the mall contact_list endpoint. When the activity is
 * opened with the isChoice extra set, tapping an address returns it to the caller. onCreate reads
 * isChoice, wires the title bar (back closes the screen, the right-hand 新增 button opens
 * EditAddressActivity) and calls LoadData. LoadData runs again from onRestart and onResume, so the
 * list is rebuilt after coming back from the edit screen. Each load maps every element of the
 * response's data array to an Address, installs a new adapter, and switches between the list and
 * the empty-state layout.
 */
package com.ralrenix.hsy.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.adapter.AddressListAdapter;
import com.ralrenix.hsy.activity.mall.model.Address;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_mall_addres)
public class MallAddressActivity extends BaseActivity {
    @ViewInject(R.id.bar_image_return)
    private ImageView barImageReturn;

    @ViewInject(R.id.bar_tv_title)
    private TextView barTvTitle;

    @ViewInject(R.id.bar_tv_right)
    private TextView barTvRight;

    /**
     * Empty-state view; LoadData keeps this and addressList mutually exclusive, with one VISIBLE
     * and the other GONE.
     */
    @ViewInject(R.id.no_data_layout)
    private LinearLayout no_data_layout;


    @ViewInject(R.id.addressList)
    public RecyclerView addressList;

    /**
     * Assigned only in onCreate from the isChoice extra, defaulting to false; while false, tapping
     * a list item does nothing.
     */
    private boolean isChoice; //是否是选择地址


    /**
     * Sends an authorized request with the Token header and rebuilds the whole list from the
     * response, creating a new Address list and a new adapter on every call instead of updating
     * the previous ones.
     */
    void LoadData() {
        RequestParams params = new RequestParams("https://api.mall-service.example/mall/contact_list");
        params.setHeader("Authorization", Token);
        // Both timeouts are 3 * 12000 = 36000 milliseconds.
        params.setConnectTimeout(3 * 12000);
        params.setReadTimeout(3 * 12000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject JsonListData = JSON.parseObject(result);
                    // A missing data key gives null, which is handled like an empty array: the
                    // else branch shows the empty-state layout.
                    JSONArray jsonArray = JsonListData.getJSONArray("data");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        no_data_layout.setVisibility(View.GONE);
                        addressList.setVisibility(View.VISIBLE);
                        List<Address> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each element is turned back into a JSON string and parsed again so
                            // fastjson can map its fields onto Address.
                            String strJson = jsonArray.getJSONObject(i).toJSONString();
                            list.add(JSON.parseObject(strJson, Address.class));
                        }
                        final AddressListAdapter adapter = new AddressListAdapter(list);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MallAddressActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        addressList.setLayoutManager(linearLayoutManager);
                        addressList.setAdapter(adapter);
                        // The lambda captures the list built above, so position indexes the same
                        // entries the adapter displays.
                        adapter.setOnItemClickListener((adapter1, view, position) -> {
                            if (isChoice) {
                                view.setBackground(getResources().getDrawable(R.drawable.item_click_bg_gray));
                                Intent intent = new Intent();
                                // The id is sent as a String. The caller receives result code 1
                                // with the extras id, address, contactTel and contactName, and
                                // then this screen closes.
                                intent.putExtra("id", String.valueOf(list.get(position).id));
                                intent.putExtra("address", list.get(position).address);
                                intent.putExtra("contactTel", list.get(position).contactTel);
                                intent.putExtra("contactName", list.get(position).contactName);
                                setResult(1, intent);
                                MallAddressActivity.this.finish();
                            }
                        });
                    } else {
                        no_data_layout.setVisibility(View.VISIBLE);
                        addressList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion are ignored, so after a failed request
            // the previous list or empty state stays on screen.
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

        ActivityUtils.init(this);

        isChoice = getIntent().getBooleanExtra("isChoice", false);
        Log.d("===是否选择===", "onCreate: " + isChoice);
        barImageReturn.setOnClickListener(view -> {
            finish();
        });

        barTvTitle.setText("我的收货地址");

        barTvRight.setVisibility(View.VISIBLE);
        barTvRight.setText("新增");
        // The add screen is started without expecting a result; the list picks up the new address
        // through LoadData in onRestart and onResume when this activity returns.
        barTvRight.setOnClickListener(view -> {
            Intent intent = new Intent(this, EditAddressActivity.class);
            startActivity(intent);
        });
        LoadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LoadData();
    }

    /**
     * onResume also follows onCreate on first launch, so the list is requested every time the
     * activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoadData();
    }
}
