/*
 * Loads the user's groups from the server when the screen opens, and shows them in a list or, when
 * there are none, in an empty-state layout. initData posts with the inherited Token as the
 * Authorization header. The response's "data" array is handed to GroupAdapter as is, and its size
 * decides which of the two views is visible. If the server cannot be reached or the reply cannot
 * be parsed, both views stay as the layout set them.
 */
package com.ralrenix.hsy.activity.contact;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.contact.adapter.GroupAdapter;
import com.ralrenix.hsy.activity.BaseActivity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_group)
public class GroupActivity extends BaseActivity {
    @ViewInject(R.id.groupList)
    private ListView groupList;
    @ViewInject(R.id.no_data_layout)
    private LinearLayout no_data_layout;
    private GroupAdapter adapter;
    public void initData(){
        RequestParams params = new RequestParams("https://api.groupchat.example/im/group_list");
        params.setHeader("Authorization", Token);
        params.setConnectTimeout(10 * 60 * 60);
        params.setReadTimeout(10 * 60 * 60);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A missing "data" key makes array null, so size() throws and the catch prints
                    // it before any view changes.
                    JSONArray array = JSON.parseObject(result).getJSONArray("data");
                    Log.d("---群组列表---", "onSuccess: "+array);
                    if (array.size() <= 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        groupList.setVisibility(View.GONE);
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                        groupList.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on every successful response, including an empty
                    // array.
                    adapter = new GroupAdapter(GroupActivity.this, array);
                    groupList.setAdapter(adapter);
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
        // initData runs once per onCreate, so the list refreshes only when the activity is created
        // again.
        setTitle("我的群组");
        initData();
    }
}
