/*
 * Shows the signed-in member's followed goods and followed shops in one ListView, switched by two
 * tab buttons. onCreate loads the goods tab first and wires the tabs to loadFollowedGoods and
 * loadFollowedStores. Each load puts a fresh adapter into storeList and posts an authorized
 * request. Its success callback switches between the list and an empty-state panel, fills the
 * adapter and restyles the tab buttons. toggleFollowGoods takes a goods id and its icon and, on
 * success, reloads the goods tab. Both tabs share the same views, so the response that arrives
 * last decides what is shown.
 */
package com.ralrenix.hsy.activity.account.member;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.account.member.adapter.MyGoodsAdapter;
import com.ralrenix.hsy.activity.account.member.adapter.MyStoreAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_follow_store)
public class MyCollectActivity extends BaseActivity implements View.OnClickListener{




    @ViewInject(R.id.btn_back)
    private ImageView backButton;

    @ViewInject(R.id.storeList)
    private ListView storeList;


    @ViewInject(R.id.no_data_layout)
    private LinearLayout noDataLayout;

    @ViewInject(R.id.no_data_title)
    private TextView noDataTitle;

    @ViewInject(R.id.no_data_info)
    private TextView noDataInfo;


    @ViewInject(R.id.btnGoods)
    private Button goodsButton;

    @ViewInject(R.id.btnStore)
    private Button storeButton;




    /**
     * Back-arrow handler; it delegates to onSupportNavigateUp, which only forwards to the
     * superclass.
     */
    private void onBackClick(View v){

        onSupportNavigateUp();
    }


    /**
     * 店铺收藏
     */
    public void loadFollowedStores(){

        // A new adapter for each load means the store list starts empty every time and never mixes
        // in goods rows. It is set before the request, so the previous tab's rows disappear at
        // once.
        final MyStoreAdapter shopAdapter = new MyStoreAdapter(this);

        storeList.setAdapter(shopAdapter);

        RequestParams paramsShop = new RequestParams("https://api.shop.example/mall/get_my_fallow_shop");
        // Token comes from BaseActivity and is sent as the Authorization header; both timeouts are
        // 36000 ms.
        paramsShop.setHeader("Authorization", Token);
        paramsShop.setConnectTimeout(36000);
        paramsShop.setReadTimeout(36000);

        x.http().post(paramsShop, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {

                    // The body is read as an object whose data field is an array. Any parse error
                    // here is caught below, and then none of the later view updates run.
                    JSONArray shopArray = JSON.parseObject(result).getJSONArray("data");


                    // An empty array shows the empty-state panel with store-specific text in place
                    // of the list; a non-empty one hides the panel.
                    if(shopArray.size()<=0){
                        noDataTitle.setText("您还没有关注店铺");
                        noDataInfo.setText("快去关注吧");
                        noDataLayout.setVisibility(View.VISIBLE);
                        storeList.setVisibility(View.GONE);
                    }else {

                        noDataLayout.setVisibility(View.GONE);
                        storeList.setVisibility(View.VISIBLE);
                    }

                    shopAdapter.addToList(shopArray);

                    shopAdapter.notifyDataSetChanged();

                    // The deep-blue style marks the active tab: here the store button is deep and
                    // the goods button shallow, the reverse of loadFollowedGoods.
                    goodsButton.setBackground(getResources().getDrawable(R.drawable.btn_left_shallow_blue_style));
                    storeButton.setBackground(getResources().getDrawable(R.drawable.btn_right_deep_blue_style));

                }catch (Exception e){
                    e.printStackTrace();
                }




            }

            // Errors, cancellation and completion are ignored, so a failed load leaves the newly
            // set empty adapter on screen.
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


    /**
     * Posts the goods id with a fixed type value of 0. When the response's data.status is 1, it
     * reloads the goods tab and sets the passed icon to the collect image. The server's message is
     * toasted whenever the response parses.
     */
    public void toggleFollowGoods(String id, ImageView imageView){

        RequestParams params = new RequestParams("https://api.shop.example/mall/fallow_goods");
        params.setHeader("Authorization", Token);

        params.addBodyParameter("goodsId",id);
        params.addBodyParameter("type","0");


        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {

                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result).getJSONObject("data");
                    Log.d("收藏", "onSuccess: " + object);
                    if (object.getInteger("status") == 1) {

                        // Reloading also switches the screen to the goods tab, even if the stores
                        // tab was showing.
                        loadFollowedGoods();

                        imageView.setImageResource(R.mipmap.collect);
                    }

                    Toast.makeText(MyCollectActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();

            } catch (Exception e){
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







    /**
     * 商品收藏
     */
    public void loadFollowedGoods(){



        // Fresh adapter for each load; the clear below therefore runs on an already empty adapter,
        // so the list never holds rows from an earlier load.
        final MyGoodsAdapter goodsAdapter = new MyGoodsAdapter(this);

        storeList.setAdapter(goodsAdapter);


        RequestParams paramsGoods = new RequestParams("https://api.shop.example/mall/my_fallow_goods");
        paramsGoods.setHeader("Authorization", Token);
        paramsGoods.setConnectTimeout(36000);
        paramsGoods.setReadTimeout(36000);
        x.http().post(paramsGoods, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {

                    com.alibaba.fastjson.JSONObject goodsResult = JSON.parseObject(result);


                    Log.d("--商品--", "onSuccess: "+goodsResult);
                    JSONArray goodsArray = goodsResult.getJSONArray("data");
                    // Same empty-state switch as the store tab, with goods-specific text.
                    if(goodsArray.size()<=0){
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataTitle.setText("您还没有收藏货物");
                        noDataInfo.setText("快去收藏吧");
                        storeList.setVisibility(View.GONE);
                    }else {
                        noDataLayout.setVisibility(View.GONE);
                        storeList.setVisibility(View.VISIBLE);
                    }




                    goodsAdapter.clear();
                    goodsAdapter.addToList(goodsArray);
                    goodsAdapter.notifyDataSetChanged();



                    // Goods button deep, store button shallow: the goods tab is marked as active.
                    goodsButton.setBackground(getResources().getDrawable(R.drawable.btn_left_deep_blue_style));
                    storeButton.setBackground(getResources().getDrawable(R.drawable.btn_right_shallow_blue_style));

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


    /**
     * Only forwards to the superclass; the back arrow reaches it through onBackClick.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的收藏");


        Window window = getWindow();
        // Translucent status flag lets the layout draw under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);



        // The goods tab is the initial view; followed shops are fetched only when their tab is
        // tapped.
        loadFollowedGoods();



        goodsButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);

        backButton.setOnClickListener(v -> onBackClick(v));

    }

    @Override
    public void onClick(View v) {
        // Every tab click fetches from the server again; nothing is cached between switches.
        switch (v.getId()){

            case R.id.btnGoods:

                loadFollowedGoods();

                break;
            case R.id.btnStore:



                loadFollowedStores();
                break;


            default:
                break;
        }
    }
}
