/*
 * Shows one exhibition, whose id arrives in the intent. initData posts that id and passes the
 * reply to an ExhibitionRequestCallback. loadAreas turns a JSON array of areas into
 * ExhibitionArea, ExhibitionBooth and Goods models. It marks the first area as selected and wires
 * a horizontal list of area titles and a vertical list of that first area's booths. selectArea
 * later moves the selection and feeds the chosen area's booths to the booth adapter. It relies on
 * areas, areaAdapter and boothAdapter, so loadAreas must have run first with a non-empty array.
 */
package com.ralrenix.hsy.activity.index;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.index.adapter.BoothAdapter;
import com.ralrenix.hsy.activity.index.adapter.ExhibitionAreaAdapter;
import com.ralrenix.hsy.activity.index.model.ExhibitionArea;
import com.ralrenix.hsy.activity.index.model.ExhibitionBooth;
import com.ralrenix.hsy.activity.mall.model.Goods;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_exhibition)
public class ExhibitionActivity extends BaseActivity {
    // tab 切换
    @ViewInject(R.id.tabInfo)
    TextView infoTab;
    @ViewInject(R.id.tabDetail)
    TextView detailTab;

    @ViewInject(R.id.infoScrollView)
    NestedScrollView infoScrollView;
    // 展会名称
    @ViewInject(R.id.exhibitionName)
    TextView exhibitionNameView;
    // 开始日期
    @ViewInject(R.id.startDate)
    TextView startDateView;
    // 结束日期
    @ViewInject(R.id.endDate)
    TextView endDateView;
    // 展会地址
    @ViewInject(R.id.address)
    TextView addressView;
    // 展会简介
    @ViewInject(R.id.synopsis)
    TextView synopsisView;
    // 展会封面
    @ViewInject(R.id.exhibitionAvatar)
    ImageView avatarView;
    // 展会ID
    private String exhibitionId;

    // 详细介绍
    @ViewInject(R.id.detailIntro)
    WebView detailWebView;

    /**
     * Filled by loadAreas in response order; it is null before then and is read by selectArea.
     */
    private List<ExhibitionArea> areas;

    // 区域列表（标题）
    @ViewInject(R.id.areaTitleList)
    private RecyclerView areaTitleList;
    // 区域列表（内容）
    @ViewInject(R.id.areaContentList)
    private RecyclerView areaContentList;

    private BoothAdapter boothAdapter;
    private ExhibitionAreaAdapter areaAdapter;

    @ViewInject(R.id.btnOk)
    Button okButton;

    int pendingCount;
    /**
     * Builds a fresh title adapter over the current areas each time it is called.
     */
    public void setupAreaList(){
        areaAdapter = new ExhibitionAreaAdapter(this,areas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // 设置适配
        areaTitleList.setAdapter(areaAdapter);
        areaTitleList.setLayoutManager(manager);
    }

    /**
     * A null or empty array leaves areas empty and sets no adapters, so selectArea must not be
     * called in that case.
     */
    public void loadAreas(JSONArray list){
        areas = new ArrayList<>();
        // 知道有几个分区
        if(null != list && list.size() > 0){
            for(int i = 0 ; i < list.size(); i++){
                // Only index 0 starts selected, so three areas get the statuses true, false,
                // false.
                ExhibitionArea area = new ExhibitionArea();
                // 第一个默认选中
                if(i == 0){
                    area.setStatus(true);
                }else{
                    area.setStatus(false);
                }
                // 设置分区ID
                area.setAreaId(list.getJSONObject(i).getString("areaId"));
                // 设置分区名称
                area.setAreaName(list.getJSONObject(i).getString("areaName"));
                // 设置分区下的展位
                List<ExhibitionBooth> boothList = new ArrayList<>();
                // A missing or empty exBoothArray leaves boothList empty, but the area is still
                // added.
                if(null != list.getJSONObject(i).getJSONArray("exBoothArray") && list.getJSONObject(i).getJSONArray("exBoothArray").size() > 0){
                    // 知道有几个展位
                    for(int j  = 0 ; j < list.getJSONObject(i).getJSONArray("exBoothArray").size() ; j++){
                        ExhibitionBooth booth = new ExhibitionBooth();
                        // 设置展位下的企业ID
                        booth.setMerchId(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getString("merchantId"));
                        // 设置展位ID
                        booth.setBoothId(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getString("boothId"));
                        // 设置展位名称
                        booth.setBoothName(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getString("boothName"));
                        // 设置企业名称
                        booth.setMerchantName(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getString("merchantName"));
                        // 设置展位商品列表
                        List<Goods> goods = new ArrayList<>();
                        // Like exBoothArray, goodsExArray is checked. A booth that lacks it
                        // gets an empty goods list.
                        for (int k = 0; null != list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getJSONArray("goodsExArray") && k < list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getJSONArray("goodsExArray").size(); k++){
                            Goods good = new Goods();
                            // Goods fields are copied as strings, including price; only
                            // minPurchase is read as an Integer.
                            good.setGoodsId(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getJSONArray("goodsExArray").getJSONObject(k).getString("goodsId"));
                            good.setGoodsName(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getJSONArray("goodsExArray").getJSONObject(k).getString("goodsName"));
                            good.setGoodsAvatars(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getJSONArray("goodsExArray").getJSONObject(k).getString("goodsAvatars"));
                            good.setPrice(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getJSONArray("goodsExArray").getJSONObject(k).getString("price"));
                            good.setUnitName(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getJSONArray("goodsExArray").getJSONObject(k).getString("unitName"));
                            good.setMinPurchase(list.getJSONObject(i).getJSONArray("exBoothArray").getJSONObject(j).getJSONArray("goodsExArray").getJSONObject(k).getInteger("minPurchase"));
                            goods.add(good);
                        }
                        booth.setGoods(goods);
                        boothList.add(booth);
                    }
                }
                // Each area gets its own booth list, built even when it is empty.
                area.setBoothList(boothList);
                areas.add(area);
            }
            // 1、设置区域列表
            setupAreaList();
            // 2、设置展位列表
            boothAdapter = new BoothAdapter(this,areas.get(0).getBoothList());
            // The booth list starts with areas.get(0)'s booths, which matches the area marked
            // selected above. Index 0 exists because this block runs only for a non-empty array.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // 设置适配
            areaContentList.setLayoutManager(manager);
            areaContentList.setAdapter(boothAdapter);
        }
    }

    /**
     * @param areaId 选中分区ID
     */
    public void selectArea(String areaId){
        // Each area is compared by id. A match becomes selected and its booths go to the booth
        // adapter; every other area is deselected. If no id matches, all areas end up deselected
        // and the booth adapter is left unchanged.
        Log.d("===areaId===", "subAreaData: "+areaId);
        // 选中后刷新数据
        for(ExhibitionArea exhibitionArea : areas){
            // 切换展位数据
            if(exhibitionArea.getAreaId().equals(areaId)){
                exhibitionArea.setStatus(true);
                boothAdapter.addToList(exhibitionArea.getBoothList());
                boothAdapter.notifyDataSetChanged();
            }else {
                exhibitionArea.setStatus(false);
            }
        }
        // 切换分区数据
        areaAdapter.addToList(areas);
        // The title adapter gets the same list again and redraws, so the highlight follows the new
        // status values.
        areaAdapter.notifyDataSetChanged();
    }

    public void initData() {
        RequestParams params = new RequestParams("https://api.mall.example/mall/getExhibition");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("exhibitionId",exhibitionId);
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params,new ExhibitionRequestCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        ToolbarUtils.setupToolbar(this, getSupportActionBar(), R.string.exhibition,true,false);
        // The id is read before initData because the request sends it; it is null if the intent
        // has no such extra.
        exhibitionId = getIntent().getStringExtra("exhibitionId");
        initData();
    }

}
