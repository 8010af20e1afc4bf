/*
 * Lets a user look up another account by phone number, then either add it to a chat group on the
 * server or hand it back to the calling screen. A click on btnAdd calls searchUser, which posts
 * the number to the find-friend endpoint and uses only the first match. isManagerAdd, read from
 * the launching intent, decides the next step. In manager mode the match is checked against
 * userList and sent through addGroupMember, which opens the group's member list on success.
 * Otherwise the match is returned with result code 4 and the screen closes.
 */
package com.ralrenix.hsy.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.contact.model.User;
import com.ralrenix.hsy.manager.ActivityStackManager;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_member)
public class AddMemberActivity extends BaseActivity {

    @ViewInject(R.id.user_phone)
    private EditText user_phone;

    @ViewInject(R.id.btnAdd)
    private Button btnAdd;

    /**
     * Members already chosen or already in the group, passed in by the caller; compared by id to
     * reject a repeat.
     */
    private List<User> userList;

    private boolean isManagerAdd;

    /**
     * Chat group id from the launching intent; sent with the add-members request and passed on to
     * GroupMemberActivity.
     */
    private String groupId = null;

    /**
     * 管理员添加群成员
     */
    public void addGroupMember(JSONArray usersArr){
        // Sends a JSON array of user names as a string, plus the group id. The server message is
        // toasted on any parsed reply, but only status 1 moves on.
        RequestParams requestParams = new RequestParams("https://api.shop.example/im/addGroupUsers");
        requestParams.setHeader("Authorization",Token);

        requestParams.addBodyParameter("users",usersArr.toJSONString());
        requestParams.addBodyParameter("chatgroupid",groupId);

        // Both timeouts are in milliseconds, so 36000 allows 36 seconds to connect and 36 seconds
        // to read.
        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = JSON.parseObject(result);
                    JSONObject json = object.getJSONObject("data");
                    Log.d("---管理员手动添加---","onSuccess: "+json);

                    Toast.makeText(AddMemberActivity.this,json.getString("message"),Toast.LENGTH_SHORT).show();
                    if(json.getInteger("status")==1){

                        Intent intent1 = new Intent(AddMemberActivity.this,GroupMemberActivity.class);
                        intent1.putExtra("groupId",groupId);
                        startActivity(intent1);

                        // Asks the stack manager to drop GroupManagerActivity as well, then
                        // finishes this screen after starting the member list.
                        ActivityStackManager.getInstance().removeActivity(GroupManagerActivity.class);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancels and the finish hook do nothing, so a failed request leaves
            // the screen as it was and shows no message.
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
        setTitle("添加成员");

        userList = (List<User>) this.getIntent().getSerializableExtra("userList");
        isManagerAdd = this.getIntent().getBooleanExtra("isManagerAdd",false);
        groupId = this.getIntent().getStringExtra("groupId");
        btnAdd.setOnClickListener(view->{

            // Any non-empty text is searched; the number's format is not checked here.
            if(user_phone.getText().toString().length()>0){
                searchUser(user_phone.getText().toString());
            }else {
                Toast.makeText(view.getContext(),"请输入手机号码",Toast.LENGTH_SHORT).show();
            }
        });


    }

    public void searchUser(String phone){
        Log.d("friend","onSuccess: "+phone);
        RequestParams requestParams = new RequestParams("https://api.shop.example/im/find_friend");
        requestParams.setHeader("Authorization",Token);

        // The phone number goes out under the form field name frind.
        requestParams.addBodyParameter("frind",phone);

        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = JSON.parseObject(result);
                    JSONArray json = object.getJSONArray("data");
                    Log.d("查找的data","onSuccess: "+json);

                    // An empty data array means no account matched; the dialog shows and nothing
                    // else happens.
                    if(json.size()<=0){
                        EaseAlertDialog alertDialog = new EaseAlertDialog(AddMemberActivity.this,"该用户不存在");
                        alertDialog.show();
                    }else {
                        if(isManagerAdd){

                            for(User member:userList){

                                // Only the first result is used. Its id is compared with each
                                // existing member's id, and a single match stops the add.
                                if (member.getId().equals(json.getJSONObject(0).getString("id"))){
                                    EaseAlertDialog alertDialog = new EaseAlertDialog(AddMemberActivity.this,"此用户已在群组中，不能重复添加");
                                    alertDialog.show();
                                    return;
                                }

                            }

                            JSONArray usersArr = new JSONArray();
                            // The group request takes the found account's username, not its id.
                            usersArr.add(json.getJSONObject(0).getString("username"));
                            addGroupMember(usersArr);

                        }else {
                            // With no prior members there is nothing to compare, so the match is
                            // returned at once; the else branch builds the same User after the
                            // duplicate check.
                            if(userList.size()<=0){
                                User userBean = new User();
                                userBean.setId(json.getJSONObject(0).getString("id"));
                                // The account's username is stored as the user's phone.
                                userBean.setUserPhone(json.getJSONObject(0).getString("username"));
                                userBean.setUserAvatar(json.getJSONObject(0).getString("avatar"));
                                userBean.setUserName(json.getJSONObject(0).getString("realname"));

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("member",userBean);
                                intent.putExtra("addMember",bundle);
                                // Result code 4, with the User under key member inside the
                                // addMember bundle, tells the caller that a single member was
                                // picked.
                                setResult(4,intent);
                                finish();
                            }else {
                                for(User member:userList){
                                    if (member.getId().equals(json.getJSONObject(0).getString("id"))){

                                        EaseAlertDialog alertDialog = new EaseAlertDialog(AddMemberActivity.this,"您已经添加过此用户了");
                                        alertDialog.show();
                                        return;
                                    }
                                }

                                User userBean = new User();
                                userBean.setId(json.getJSONObject(0).getString("id"));
                                userBean.setUserPhone(json.getJSONObject(0).getString("username"));
                                userBean.setUserAvatar(json.getJSONObject(0).getString("avatar"));
                                userBean.setUserName(json.getJSONObject(0).getString("realname"));

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("member",userBean);
                                intent.putExtra("addMember",bundle);
                                setResult(4,intent);
                                finish();
                            }
                        }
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
    }
}
