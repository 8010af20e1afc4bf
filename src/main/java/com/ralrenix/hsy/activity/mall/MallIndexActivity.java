/*
 * Shows a two-pane goods category browser: the left RecyclerView lists top-level classes, and the
 * right one lists the second-level classes of the selected entry. onCreate builds both adapters
 * and calls initClass. initClass fills the left list from its response, immediately loads the
 * first class's children through loadNextClass, and only then attaches the click listener. A click
 * on a left item highlights that position and calls loadNextClass with its id, which replaces the
 * contents of the right list. The most recent second-level response is also kept in jsonClass.
 */
package com.ralrenix.hsy.activity.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.mall.adapter.ClassLeftAdapter;
import com.ralrenix.hsy.activity.mall.adapter.ClassRightAdapter;
import com.ralrenix.hsy.activity.mall.model.ClassLeft;
import com.ralrenix.hsy.activity.mall.model.ClassRight;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.utils.ActivityUtils;
import com.ralrenix.hsy.utils.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.avtivity_mall_index)
public class MallIndexActivity extends BaseActivity {

    @ViewInject(R.id.class_left)
    private RecyclerView class_left;

    @ViewInject(R.id.class_right)
    private RecyclerView class_right;

    private List<ClassLeft> classLeftList;
    private ClassLeftAdapter classLeftAdapter;

    private List<ClassRight> classRightList;
    private ClassRightAdapter classRightAdapter;

    /**
     * Holds the data array from the latest loadNextClass response and is overwritten on each call.
     */
    private JSONArray jsonClass;

    /**
     * Registers the left-list click handler. It is called only from initClass's success path, so
     * clicks load children only after the first-level list has arrived; long clicks do nothing.
     */
    private void initListener() {
        classLeftAdapter.setOnRecyclerViewItemClickListener(new ClassLeftAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, String classId) {
                // The selection is stored on the adapter, and notifyDataSetChanged redraws every
                // row so the old highlight is cleared and the new one is shown.
                classLeftAdapter.setThisPosition(position);
                classLeftAdapter.notifyDataSetChanged();
                loadNextClass(classId);
            }

            @Override
            public void onLongClick(int position) {
            }
        });
    }

    //获取一级分类
    public void initClass() {
        RequestParams params = new RequestParams("https://api.mall-service.example/mall/get_goods_class");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(3 * 12000);
        params.setReadTimeout(3 * 12000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject JsonData = JSON.parseObject(result);
                    JSONArray jsonArray = JsonData.getJSONArray("data");
                    Log.d("--typpe", "onSuccess: " + jsonArray);
                    // The field gets a fresh list and the adapter is cleared before the new
                    // entries are added.
                    classLeftList = new ArrayList<>();
                    classLeftAdapter.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        ClassLeft classLeft = new ClassLeft();
                        classLeft.setClassName(jsonArray.getJSONObject(i).getString("className"));
                        // The id is kept as a String, which loadNextClass later sends as the
                        // classId body parameter.
                        classLeft.setClassId(jsonArray.getJSONObject(i).getString("id"));
                        classLeftList.add(classLeft);
                    }
                    classLeftAdapter.addToList((List) classLeftList);
                    // Loads the first class's children right away so the right pane is filled at
                    // start. If data is empty, getJSONObject(0) throws, the catch prints it, and
                    // initListener is not reached.
                    loadNextClass(jsonArray.getJSONObject(0).getString("id"));
                    initListener();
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
     * Posts classId to get_goods_class_list and rebuilds the right list from the response's data.
     * Every call clears and refills the same adapter, so whichever response is handled last
     * decides what is shown.
     */
    public void loadNextClass(String classId) {
        RequestParams params = new RequestParams("https://api.mall-service.example/mall/get_goods_class_list");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("classId", classId);
        params.setConnectTimeout(3 * 12000);
        params.setReadTimeout(3 * 12000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject JsonData = JSON.parseObject(result);
                    jsonClass = JsonData.getJSONArray("data");
                    android.util.Log.d("二级分类", "onSuccess: " + jsonClass);
                    classRightList = new ArrayList<>();
                    classRightAdapter.clear();
                    for (int i = 0; i < jsonClass.size(); i++) {
                        ClassRight classRight = new ClassRight();
                        classRight.setClassName(jsonClass.getJSONObject(i).getString("className"));
                        // Each second-level entry keeps its child array as raw JSON for
                        // ClassRightAdapter.
                        classRight.setChild(jsonClass.getJSONObject(i).getJSONArray("child"));
                        classRightList.add(classRight);
                    }
                    classRightAdapter.addToList(classRightList);
                    classRightAdapter.notifyDataSetChanged();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);

        ToolbarUtils.setup(this, getSupportActionBar(), R.string.goods_class, true, true);
        classLeftList = new ArrayList<>();
        classRightList = new ArrayList<>();

        // The callbacks later assign new lists to these fields, so fresh data reaches the adapters
        // through addToList.
        classLeftAdapter = new ClassLeftAdapter(MallIndexActivity.this, classLeftList);
        class_left.setAdapter(classLeftAdapter);

        LinearLayoutManager classLeftLinearlayoutManager = new LinearLayoutManager(MallIndexActivity.this);
        classLeftLinearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        class_left.setLayoutManager(classLeftLinearlayoutManager);

        // initClass starts before classRightAdapter exists. Its callback, which reaches
        // loadNextClass and then classRightAdapter, runs later on the main thread after onCreate
        // has returned, so the adapter is set by then.
        initClass();

        classRightAdapter = new ClassRightAdapter(MallIndexActivity.this, classRightList);
        class_right.setAdapter(classRightAdapter);

        LinearLayoutManager classRightLinearlayoutManager = new LinearLayoutManager(MallIndexActivity.this);
        classRightLinearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        class_right.setLayoutManager(classRightLinearlayoutManager);
    }
}
