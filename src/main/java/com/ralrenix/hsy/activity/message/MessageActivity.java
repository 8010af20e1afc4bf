package com.ralrenix.hsy.activity.message;

import android.os.Bundle;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.cart.MessageFragment;

import org.xutils.view.annotation.ContentView;

/**
 * 消息：会话列表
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
    }
}
