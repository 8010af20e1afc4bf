/*
 * Lists every member of a group. onCreate reads the group id from the Intent, and initData posts
 * it to the group-detail endpoint. It builds a GroupMemberAdapter from the reply, giving it the
 * whole data object when it is created and then the member array through addToList before the list
 * is refreshed.
 */
package com.ralrenix.hsy.activity.contact;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.contact.adapter.GroupMemberAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_group_member)
public class GroupMemberActivity extends BaseActivity {

    @ViewInject(R.id.memberList)
    private ListView memberList;
    /**
     * Read once in onCreate and reused by every reload from onResume.
     */
    private String groupId;

    public void initData(){
        RequestParams params = new RequestParams("https://api.groupchat.example/im/group_detail");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("groupId", groupId);
        //设置超时时间
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //发送请求
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject objValue = JSON.parseObject(result);
                    JSONObject data = objValue.getJSONObject("data");
                    Log.d("---群详情---", "onSuccess: " + data);
                    JSONArray imGroupusers = data.getJSONArray("imGroupusers");
                    Log.d("---群组成员---", "onCreate: " + imGroupusers);
                    // Each load creates a new adapter that replaces the previous one, so rows from
                    // earlier loads are not kept.
                    GroupMemberAdapter memberAdapter = new GroupMemberAdapter(GroupMemberActivity.this, data);
                    memberList.setAdapter(memberAdapter);
                    // The list is set before the members are added, so notifyDataSetChanged is
                    // what makes the added rows appear.
                    memberAdapter.addToList(imGroupusers);
                    memberAdapter.notifyDataSetChanged();
                } catch (Exception e) {e.printStackTrace();}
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
        setTitle("群组成员列表");
        groupId = getIntent().getStringExtra("groupId");
        initData();
    }

    /**
     * onResume also runs right after onCreate, so the first launch sends two requests, and each
     * later return to this screen reloads the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
