/*
 * Lists pending friend applications and answers them. getFriendApply posts to get_apply_list and
 * shows the result through a new FriendListAdapter, switching between the list and an empty-state
 * layout. accept posts one decision to friend_examine and, once the response parses, toasts the
 * server's message and reloads the list so it reflects the change.
 */
package com.ralrenix.hsy.activity.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.contact.adapter.FriendListAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_news_friend)
public class NewsFriendActivity extends BaseActivity {
    @ViewInject(R.id.friendList)
    private ListView friendList;
    @ViewInject(R.id.no_data_layout)
    private LinearLayout no_data_layout;


    public void reject(){

    }
    /**
     * p is sent as the isAgree value in text form and id names the application; the message field
     * is sent empty.
     */
    public void accept(Integer p,String id){
        RequestParams params = new RequestParams("https://api.chatapp.example/im/friend_examine");
        params.setHeader("Authorization", Token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("message","");
        params.addBodyParameter("isAgree",String.valueOf(p));
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // The list is reloaded after any response that parses, whatever its status.
                    Toast.makeText(NewsFriendActivity.this, jsonObject.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
                    getFriendApply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
    public void getFriendApply(){
        RequestParams params = new RequestParams("https://api.chatapp.example/im/get_apply_list");
        params.setHeader("Authorization", Token);
        // Sent with type 1; the records are read from the data array nested inside data.
        params.addBodyParameter("type","1");
        params.setConnectTimeout(36000);
        params.setReadTimeout(36000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray array = jsonObject.getJSONObject("data").getJSONArray("data");
                    // An empty result hides the list and shows the no-data layout; a non-empty one
                    // does the reverse.
                    if (array.size() > 0) {
                        no_data_layout.setVisibility(View.GONE);
                        friendList.setVisibility(View.VISIBLE);
                    } else {
                        no_data_layout.setVisibility(View.VISIBLE);
                        friendList.setVisibility(View.GONE);
                    }
                    // Each load builds a new adapter around this activity and the fresh array,
                    // replacing the previous one.
                    FriendListAdapter adapter = new FriendListAdapter(NewsFriendActivity.this,array);
                    friendList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts here; after that the list is reloaded only by accept.
        setTitle("新的朋友");
        getFriendApply();
    }
}
