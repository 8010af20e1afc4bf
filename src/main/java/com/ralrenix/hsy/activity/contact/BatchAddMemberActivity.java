/*
 * Shows the user's friend list as checkable rows so several friends can be added at once, either
 * straight into a chat group or handed back to the calling screen. onCreate collects the ids of
 * the members passed in. getFriendList then loads the friends, marks rows with those ids as
 * checked and already chosen, and builds the adapter. batchAdd takes a friend id and a new checked
 * state, updates that row, and rebuilds userArray from the newly checked rows. The submit button
 * reads userArray and, depending on isManagerAdd, either posts the names to the server or returns
 * them with result code 3.
 */
package com.ralrenix.hsy.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.contact.adapter.BatchAddListAdapter;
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

@ContentView(R.layout.activity_batch_add_member)
public class BatchAddMemberActivity extends BaseActivity {

    @ViewInject(R.id.friendList)
    private ListView friendList;

    @ViewInject(R.id.check_value)
    private TextView check_value;

    @ViewInject(R.id.btnSubmit)
    private Button btnSubmit;

    private BatchAddListAdapter adapter;

    /**
     * Members handed in by the caller; only their ids are kept, in strSelection.
     */
    private List<User> users;
    private List<User> userList;

    private boolean isManagerAdd;

    private String groupId = null;

    /**
     * Ids of members already chosen; a friend with one of these ids starts checked and flagged as
     * already chosen.
     */
    private JSONArray strSelection;

    /**
     * Friends checked during this visit, not counting those that were already members; null until
     * batchAdd first runs.
     */
    private List<User> userArray;

    /**
     * 管理员添加群成员
     */
    public void addGroupMember(JSONArray usersArr){
        // Same add-members request as the single-add screen: names as a JSON string plus the group
        // id, and the member list opens only on status 1.
        RequestParams requestParams = new RequestParams("https://api.shop.example/im/addGroupUsers");
        requestParams.setHeader("Authorization",Token);

        requestParams.addBodyParameter("users",usersArr.toJSONString());
        requestParams.addBodyParameter("chatgroupid",groupId);

        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object1 = JSON.parseObject(result);
                    Log.d("---管理员批量添加111---","onSuccess: "+object1);
                    JSONObject object = object1.getJSONObject("data");
                    Log.d("---管理员批量添加---","onSuccess: "+object);


                    Toast.makeText(BatchAddMemberActivity.this,object.getString("message"),Toast.LENGTH_SHORT).show();
                    if(object.getInteger("status")==1){

                        Intent intent1 = new Intent(BatchAddMemberActivity.this,GroupMemberActivity.class);
                        intent1.putExtra("groupId",groupId);
                        startActivity(intent1);

                        ActivityStackManager.getInstance().removeActivity(GroupManagerActivity.class);
                        finish();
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

    public void batchAdd(String targetId,boolean isChecked){

        // The selection is rebuilt from scratch on each toggle rather than patched, so after every
        // call it reflects the current checked flags.
        userArray = new ArrayList<>();
        for (User user : userList) {

             //遍历列表给状态赋值
            if(user.getId().equals(targetId)){
                user.setChecked(isChecked);
            }

            //选中后排除已选中人

            if(user.isChecked() && !user.isBeenChecked()){

                userArray.add(user);
            }
        }
        Log.d("-----选中数组-----","batchAdd: "+userArray);
        Log.d("-----选中长度-----","batchAdd: "+userArray.size());


        adapter.addToList(userList);
        adapter.notifyDataSetChanged();

        // With 5 friends, 2 of them already members, and 1 more ticked, the label reads 已选中：1人 and
        // the button reads 确定(1/5); the total counts every friend row.
        check_value.setText("已选中："+userArray.size()+"人");

        // Alpha only dims the button; it stays clickable when nothing is selected.
        if (userArray.size()>0){
            btnSubmit.setAlpha(1);
        }else {
            btnSubmit.setAlpha(0.5f);
        }
        btnSubmit.setText("确定("+userArray.size()+"/"+userList.size()+")");

    }

    public void getFriendList(){

        // The list is replaced before the request, so rows from an earlier load are dropped.
        userList = new ArrayList<>();
        RequestParams requestParams = new RequestParams("https://api.shop.example/im/get_friend");
        requestParams.setHeader("Authorization",Token);

        requestParams.setConnectTimeout(36000);
        requestParams.setReadTimeout(36000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = JSON.parseObject(result);
                    JSONArray array = object.getJSONArray("data");
                    Log.d("--好友列表--","onSuccess: "+array);

                    for(int i=0;i<array.size();i++){
                        User user = new User();
                        user.setUserName(array.getJSONObject(i).getString("memberName"));
                        user.setUserAvatar(array.getJSONObject(i).getString("avatar"));
                        // friendUsername is stored as the phone and later sent as the name in the
                        // group request.
                        user.setUserPhone(array.getJSONObject(i).getString("friendUsername"));
                        user.setId(array.getJSONObject(i).getString("targetId"));
                        user.setChecked(false);
                        user.setBeenChecked(false);

                        userList.add(user);

                        if(strSelection!=null){

                            for(int n=0;n<strSelection.size();n++){

                                // A friend whose targetId matches an incoming member id is both
                                // checked and flagged as already chosen.
                                if(user.getId().equals(strSelection.get(n))){

                                    user.setChecked(true);
                                    user.setBeenChecked(true);
                                }
                            }
                        }
                    }

                    // The adapter is created only once friends arrive, so batchAdd relies on this
                    // load having succeeded.
                    adapter = new BatchAddListAdapter(BatchAddMemberActivity.this);
                    friendList.setAdapter(adapter);
                    adapter.addToList(userList);
                    adapter.notifyDataSetChanged();

                    // Counts start at zero because pre-checked members are not new picks.
                    check_value.setText("已选中：");
                    btnSubmit.setText("确定(0/"+userList.size()+")");
                    btnSubmit.setAlpha(0.5f);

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
        setTitle("批量添加成员");

        users = (List<User>) this.getIntent().getSerializableExtra("userList");
        isManagerAdd = this.getIntent().getBooleanExtra("isManagerAdd",false);
        groupId = this.getIntent().getStringExtra("groupId");
        Log.d("--批量--","onCreate: 带来的成员"+users);

        // Created even when no members were passed in, so the null check in getFriendList always
        // passes.
        strSelection = new JSONArray();

        if (users != null){
            for(User user:users){
                strSelection.add(user.getId());
            }
            Log.d("--选中过数组--","onCreate: "+strSelection);
        }

        getFriendList();


        btnSubmit.setOnClickListener(view -> {

            Log.d("-----选中数组提交-----","batchAdd: "+userArray);

            if(isManagerAdd){

                // If nothing has been toggled yet, userArray is null, the request is skipped and
                // the screen just finishes; after a toggle, an empty selection still posts.
                if(userArray != null){
                    JSONArray usersArr = new JSONArray();
                    for (User member:userArray){
                        usersArr.add(member.getUserPhone());
                    }

                    Log.d("---管理员选中数组---","onCreate: "+usersArr);

                    addGroupMember(usersArr);
                    // Returning here keeps the screen open; it closes from the request callback
                    // only when the server reports status 1.
                    return;
                }

            }else {
                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                // Result code 3 carries the list under key member inside the batchMember bundle;
                // the list may be null if no row was toggled.
                bundle.putSerializable("member", (Serializable) userArray);
                intent.putExtra("batchMember",bundle);

                setResult(3,intent);
            }

            finish();
        });
    }
}
