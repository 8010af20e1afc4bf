package com.ralrenix.hsy.activity.message;

import android.content.Intent;
import android.os.Bundle;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.activity.ChatActivity.AddContactActivity;
import com.ralrenix.hsy.activity.contact.GroupActivity;
import com.ralrenix.hsy.activity.contact.NewsFriendActivity;
import com.ralrenix.hsy.cart.MessageFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 消息：会话列表，以及新的朋友、我的群组、添加好友三个入口
 */
@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", Token);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        findViewById(R.id.newFriend).setOnClickListener(v -> startActivity(new Intent(this, NewsFriendActivity.class)));
        findViewById(R.id.myGroup).setOnClickListener(v -> startActivity(new Intent(this, GroupActivity.class)));
        findViewById(R.id.addFriend).setOnClickListener(v -> startActivity(new Intent(this, AddContactActivity.class)));
    }
}
