/*
 * Shows one group's details. onCreate reads the group id from the launching Intent, and initData
 * posts it to the group-detail endpoint. When the reply arrives, the success callback fills the
 * header views, shows up to nine members in a horizontal list and passes the full member array to
 * getRole. getRole sets isManager and sets the bottom button's label and click action; for the
 * owner, that action opens the dissolve confirmation in dissolutionGroup. Each request sends the
 * inherited Token as the Authorization header, and groupId must be set before any request runs.
 */
package com.ralrenix.hsy.activity.contact;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.contact.adapter.GroupDetailsAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_group_details)
public class GroupDetailsActivity extends BaseActivity {

    @ViewInject(R.id.groupAvatar)
    private ImageView groupAvatar;
    @ViewInject(R.id.memberList)
    private RecyclerView memberList;
    @ViewInject(R.id.allMember)
    private RelativeLayout allMember;
    @ViewInject(R.id.groupName)
    private TextView groupName;
    @ViewInject(R.id.group_Nickname)
    private TextView group_Nickname;
    @ViewInject(R.id.thePublic)
    private TextView thePublic;
    @ViewInject(R.id.allMember_text)
    private TextView allMember_text;
    @ViewInject(R.id.btnExit)
    private Button btnExit;
    @ViewInject(R.id.noMessage)
    private SwitchView noMessage;
    @ViewInject(R.id.isTop)
    private SwitchView isTop;
    @ViewInject(R.id.groupTitle)
    private TextView groupTitle;
    @ViewInject(R.id.group_invitation)
    private LinearLayout group_invitation;
    /**
     * Set once in onCreate from the Intent extra and sent with every request; it stays null if the
     * extra is absent.
     */
    private String groupId;
    /**
     * Only ever assigned true, inside getRole; nothing in this class sets it back to false.
     */
    private boolean isManager = false;//判断是否为群主
    /**
     * Holds at most nine members for the horizontal preview list and is rebuilt on each successful
     * detail load.
     */
    private JSONArray usersData;

    /**
     * 删除本人退出群聊
     */
    public void deleteMember() {
        // Nothing is sent until the user taps confirm; the negative button only closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.btn_delete)
                .setTitle("提示")
                .setMessage("确定要退出群聊？")
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton("确认", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    //创建请求
                    RequestParams deleteParams = new RequestParams("https://api.groupchat.example/im/del_group_user");
                    // The server identifies the leaving member by username and the group under the
                    // key id, unlike the other endpoints here, which use groupId.
                    deleteParams.setHeader("Authorization", Token);
                    deleteParams.addBodyParameter("userName", username);
                    deleteParams.addBodyParameter("id", groupId);
                    //设置超时时间
                    deleteParams.setConnectTimeout(36000);
                    // Both the connect and read timeouts are 36000 ms, which is 36 seconds each.
                    deleteParams.setReadTimeout(36000);
                    //发送请求
                    x.http().post(deleteParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject delValue = JSON.parseObject(result);
                                JSONObject data = delValue.getJSONObject("data");
                                Log.d("----结果---", "onSuccess: " + delValue);
                                Toast toast;
                                // Status 1 closes this screen and shows the server's message; any
                                // other status only shows the message. A reply without data or
                                // status throws here and is caught below, so no toast appears.
                                if (data.getInteger("status") == 1) {
                                    GroupDetailsActivity.this.finish();
                                    toast = Toast.makeText(GroupDetailsActivity.this, delValue.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT);
                                } else {
                                    toast = Toast.makeText(GroupDetailsActivity.this, delValue.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT);
                                }
                                toast.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Failures, cancellation and completion have no handling, so only
                        // onSuccess gives the user any response.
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

                })
                .create()
                .show();
    }

    /**
     * 解散群组
     */
    public void dissolutionGroup() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.btn_delete)
                .setTitle("提示")
                .setMessage("确定要解散该群组？")
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton("确认", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    Log.d("----groupId----", "deleteMember: " + groupId);
                    //创建请求
                    RequestParams deleteParams = new RequestParams("https://api.groupchat.example/im/dissolution_group");
                    deleteParams.setHeader("Authorization", Token);
                    // Dissolving sends only the group id, while leaving also sends the username.
                    deleteParams.addBodyParameter("groupId", groupId);
                    //设置超时时间
                    deleteParams.setConnectTimeout(36000);
                    deleteParams.setReadTimeout(36000);
                    //发送请求
                    x.http().post(deleteParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject delValue = JSON.parseObject(result);
                                Log.d("----结果---", "onSuccess: " + delValue);
                                // On status 1 this screen is finished and a new GroupActivity is
                                // started in its place, so the user does not return to the
                                // dissolved group's details.
                                if (delValue.getJSONObject("data").getInteger("status") == 1) {
                                    Toast.makeText(GroupDetailsActivity.this, delValue.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT).show();
                                    finish();
                                    Intent intent = new Intent(GroupDetailsActivity.this, GroupActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(GroupDetailsActivity.this, delValue.getJSONObject("data").getString("message"), Toast.LENGTH_SHORT).show();
                                }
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

                })
                .create()
                .show();
    }


    /**
     * 判断用户角色是否是群主
     */
    public void getRole(JSONArray data) {
        // A member counts as owner only when its ownner field is 1 and its username equals the
        // current user's. For example, with [{ownner:0, username:a}, {ownner:1, username:b}] and
        // username b, isManager becomes true. A missing ownner value throws on unboxing, and the
        // exception reaches the catch in initData.
        for (int i = 0; i < data.size(); i++) {
            if (data.getJSONObject(i).getInteger("ownner") == 1) {
                if (data.getJSONObject(i).getString("username").equals(username)) {
                    isManager = true;
                }
            }
        }
        // The button's label and click action are set only here, so they depend on the member
        // array having been read.
        if (isManager) {
            btnExit.setText("解散群聊");
            btnExit.setOnClickListener(view -> dissolutionGroup());
        } else {
            btnExit.setText("退出群聊");
            btnExit.setOnClickListener(view -> Toast.makeText(this, "正在努力开发中", Toast.LENGTH_SHORT).show());
        }

    }

    /**
     * Loads the group detail and fills the whole screen from it. All view updates happen inside
     * onSuccess, so the views keep their layout defaults until a reply parses.
     */
    public void initData() {
        RequestParams params = new RequestParams("https://api.groupchat.example/im/group_detail");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("groupId", groupId);
        //设置超时时间
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        //发送请求
        x.http().post(params, new Callback.CommonCallback<String>() {

            public void onSuccess(String result) {
                try {
                    JSONObject objValue = JSON.parseObject(result);
                    JSONObject data = objValue.getJSONObject("data");
                    Log.d("---群详情---", "onSuccess: " + data);
                    JSONArray imGroupusers = data.getJSONArray("imGroupusers");
                    // This runs before any other view binding, so if it throws, none of the fields
                    // below are filled.
                    getRole(imGroupusers);//判断用户是否为群主
                    //群成员截取
                    usersData = new JSONArray();
                    // Only the first nine members are previewed. With 12 members the loop copies
                    // indexes 0 to 8, while the count label below still shows 12. With nine or
                    // fewer, the parsed array itself is used.
                    if (imGroupusers.size() <= 9) {
                        usersData = imGroupusers;
                    } else {
                        for (int i = 0; i < 9; i++) {
                            usersData.add(imGroupusers.get(i));
                        }
                    }
                    Log.d("---群成员---", "onSuccess: " + usersData);
                    //群组头像
                    if (data.getString("groupAvatar").length() > 20) {
                        ImageOptions imageOptions = new ImageOptions.Builder()
                                //设置是否忽略gif图片
                                .setIgnoreGif(false)
                                //设置图片显示的方式
                                .setImageScaleType(ImageView.ScaleType.FIT_XY).build();
                        x.image().bind(groupAvatar, data.getString("groupAvatar"), imageOptions);
                    } else {
                        groupAvatar.setImageResource(R.mipmap.hsy_logo_max);
                    }
                    groupName.setText(data.getString("groupname"));
                    groupTitle.setText(data.getString("groupname"));
                    // Uses the full member count, not the size of the nine-item preview.
                    allMember_text.setText(imGroupusers.size() + "人>");
                    // A thepublic value of 1 shows the public label; any other value shows the
                    // internal label.
                    if (data.getInteger("thepublic") == 1) {
                        thePublic.setText("公开群");
                    } else {
                        thePublic.setText("内部群");
                    }
                    //判断是否开启置顶功能
                    if (data.getInteger("isTop") == 1) {
                        isTop.setOpened(true);
                    } else {
                        isTop.setOpened(false);
                    }
                    //群成员展示
                    GroupDetailsAdapter groupDetailsAdapter = new GroupDetailsAdapter(GroupDetailsActivity.this, usersData, groupId);
                    memberList.setAdapter(groupDetailsAdapter);
                    memberList.setLayoutManager(new LinearLayoutManager(GroupDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    // The all-members row becomes clickable only after details load, and it opens
                    // GroupMemberActivity with the same group id.
                    allMember.setOnClickListener(view -> {
                        Intent intent = new Intent(view.getContext(), GroupMemberActivity.class);
                        intent.putExtra("groupId", groupId);
                        startActivity(intent);
                    });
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
        // groupId must be read before initData, because the request body uses it.
        groupId = getIntent().getStringExtra("groupId");
        initData();
    }
}
