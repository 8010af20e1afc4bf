/*
 * Opens the member-management screen for one group. onCreate reads the group id and an owner flag
 * from the Intent, then initData fetches the group detail. The member array is turned into User
 * objects in userList, and the owner flag decides whether the management section is visible and
 * what its rows do. For owners, two rows pass userList, the group id and isManagerAdd to
 * BatchAddMemberActivity or AddMemberActivity. For non-owners, the invitation row only shows a
 * toast.
 */
package com.ralrenix.hsy.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.contact.model.User;
import com.ralrenix.hsy.manager.ActivityStackManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_group_manager)
public class GroupManagerActivity extends BaseActivity {

    @ViewInject(R.id.manageRange)
    private LinearLayout manageRange;
    @ViewInject(R.id.memberRange)
    private LinearLayout memberRange;
    @ViewInject(R.id.groupContact)
    private RelativeLayout groupContact;
    @ViewInject(R.id.groupInvitation)
    private RelativeLayout groupInvitation;
    @ViewInject(R.id.group_edit)
    private RelativeLayout group_edit;
    /**
     * Rebuilt by initData and read later by the click listeners, which send it as an Intent extra.
     */
    private List<User> userList;
    private String groupId;
    /**
     * Holds 0 when the extra is absent, because getIntExtra is given 0 as its default; any nonzero
     * value takes the owner branch.
     */
    private Integer owner;

    public void initData() {
        // A fresh list for each load means members from an earlier load are not added twice.
        userList = new ArrayList<>();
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
                    JSONObject objJson = JSON.parseObject(result);
                    JSONObject objValue = objJson.getJSONObject("data");
                    Log.d("---群详情---", "onSuccess: " + objValue);
                    JSONArray imGroupusers = objValue.getJSONArray("imGroupusers");
                    // Field mapping: memberId becomes id, avatar becomes userAvatar, realName
                    // becomes userName, and username becomes userPhone.
                    for (int i = 0; i < imGroupusers.size(); i++) {
                        User user = new User();
                        user.setId(imGroupusers.getJSONObject(i).getString("memberId"));
                        user.setUserAvatar(imGroupusers.getJSONObject(i).getString("avatar"));
                        user.setUserName(imGroupusers.getJSONObject(i).getString("realName"));
                        user.setUserPhone(imGroupusers.getJSONObject(i).getString("username"));
                        userList.add(user);
                    }
                    // Listeners are attached only after the loop has finished, so every click
                    // sends the complete member list.
                    if (owner==0) {
                        manageRange.setVisibility(View.GONE);
                        groupInvitation.setOnClickListener(view -> Toast.makeText(view.getContext(), "正在努力开发中", Toast.LENGTH_SHORT).show());
                    } else {
                        manageRange.setVisibility(View.VISIBLE);
                        groupContact.setOnClickListener(view -> {
                            Intent intent = new Intent(view.getContext(), BatchAddMemberActivity.class);
                            // Both owner rows send the same three extras and differ only in which
                            // activity they start.
                            intent.putExtra("userList", (Serializable) userList);
                            intent.putExtra("isManagerAdd", true);
                            intent.putExtra("groupId", groupId);
                            startActivity(intent);
                        });
                        group_edit.setOnClickListener(view -> {
                            Intent intent = new Intent(view.getContext(), AddMemberActivity.class);
                            intent.putExtra("userList", (Serializable) userList);
                            intent.putExtra("isManagerAdd", true);
                            intent.putExtra("groupId", groupId);
                            startActivity(intent);
                        });
                        groupInvitation.setOnClickListener(view -> {
                            Toast.makeText(view.getContext(), "正在努力开发中", Toast.LENGTH_SHORT).show();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the other screens here, a failed load is logged and reported to the user
                // with a toast.
                Log.e("---群详情---", "onError: ", ex);
                Toast.makeText(GroupManagerActivity.this, "加载群详情失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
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
        setTitle("邀请/添加新成员");
        ActivityStackManager.getInstance().addActivity(this);
        groupId = getIntent().getStringExtra("groupId");
        // Must be read before initData, whose success callback branches on it.
        owner = getIntent().getIntExtra("owner",0);
        initData();
    }
}
