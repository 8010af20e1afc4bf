/*
 * Lists the user's coupons under two tabs and redeems coupon codes. The usable tab loads type 1
 * and the invalid tab type 4 from the same endpoint, and each load replaces the list adapter or
 * shows the empty layout. Redeeming posts the typed code and toasts the server message. On success
 * it triggers the usable tab so the list is reloaded.
 */
package com.ralrenix.hsy.activity.account.member;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.member.adapter.CouponAdapter;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_copon)
public class CouponActivity extends BaseActivity {

    @ViewInject(R.id.code)
    private EditText code;
    @ViewInject(R.id.btnCode)
    private Button btnCode;
    @ViewInject(R.id.tabUse)
    private TextView tabUse;
    @ViewInject(R.id.tabInvalid)
    private TextView tabInvalid;
    @ViewInject(R.id.codeList)
    private ListView codeList;

    @ViewInject(R.id.no_data_layout)
    private LinearLayout no_data_layout;

    /**
     * Sends whatever is in the code field. The button listener only rejects a completely empty
     * field, so a string of spaces is still sent.
     */
    public void getCoupon(){

        RequestParams requestParams = new RequestParams("https://api.mall.example/mall/getCouponCode");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("code", code.getText().toString());

        // 10 * 3600 is 36000 ms, a 36-second limit for connecting and for reading.
        requestParams.setConnectTimeout(10 * 3600);
        requestParams.setReadTimeout(10 * 3600);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json =  JSON.parseObject(result);
                    JSONObject data = json.getJSONObject("data");
                    Log.d("----领取优惠券---", "onSuccess: "+data);
                    // The message is shown before the status is read, so the user sees the server
                    // text for both success and failure. A missing "data" throws here and is only
                    // printed.
                    Toast.makeText(CouponActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
                    if(data.getInteger("status") == 1){

                        // Goes to the usable tab, where the new coupon is listed.
                        tabUse.performClick();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("----异常---", "onError: "+ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("----异常---", "onCancelled: "+cex);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * type is sent as a string, so null would send "null"; the tabs only pass 1 or 4.
     */
    public void initData(Integer type){

        RequestParams requestParams = new RequestParams("https://api.mall.example/mall/myCoupon");
        requestParams.setHeader("Authorization", Token);
        requestParams.addBodyParameter("type", String.valueOf(type));

        requestParams.setConnectTimeout(10 * 3600);
        requestParams.setReadTimeout(10 * 3600);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json =  JSON.parseObject(result);
                    JSONArray data = json.getJSONArray("data");
                    Log.d("===优惠券===", "onSuccess: "+data);
                    // A missing "data" array gives null and, like an empty one, shows the empty
                    // layout and hides the list.
                    if(data!=null&&data.size()>0){
                        no_data_layout.setVisibility(View.GONE);
                        codeList.setVisibility(View.VISIBLE);
                        // A fresh adapter replaces the old one on every load, so no list data
                        // carries over between tabs.
                        CouponAdapter adapter=new CouponAdapter(CouponActivity.this,data);
                        codeList.setAdapter(adapter);
                    }else{
                        no_data_layout.setVisibility(View.VISIBLE);
                        codeList.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("----异常---", "onError: "+ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.d("----异常---", "onCancelled: "+cex);
            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarUtils.initActionBar(this,  getSupportActionBar(), R.string.my_coupon, true, false);
        ActivityUtils.initStatusBar(this);
        // Loads the usable coupons at start. The tab colours are not set here, so until a tab is
        // clicked they come from the layout.
        initData(1);

        btnCode.setOnClickListener(v -> {
            if(code.getText().toString().length()>0){
                getCoupon();
            }else{
                Toast.makeText(v.getContext(), "请输入兑换码", Toast.LENGTH_SHORT).show();
            }

        });

        // Each tab click recolours both tabs, marking the chosen one with hsy_icon_select and the
        // other black, then reloads its list.
        tabUse.setOnClickListener(v -> {
            tabUse.setTextColor(v.getContext().getResources().getColor(R.color.hsy_icon_select));
            tabInvalid.setTextColor(v.getContext().getResources().getColor(R.color.black));
            // tabUse.performClick in getCoupon runs this same listener.
            initData(1);
        });
        tabInvalid.setOnClickListener(v -> {
            tabUse.setTextColor(v.getContext().getResources().getColor(R.color.black));
            tabInvalid.setTextColor(v.getContext().getResources().getColor(R.color.hsy_icon_select));
            initData(4);
        });
    }

}
