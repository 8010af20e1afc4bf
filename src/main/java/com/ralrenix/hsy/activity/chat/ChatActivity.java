/*
 * Hosts a ChatFragment for one conversation and hands it the launching intent's extras. Back
 * presses and permission results are passed on to the fragment and to PermissionManager. The
 * static instance points at the live activity from onCreate until onDestroy. A new intent for a
 * different userId finishes this page and starts a fresh one, so only one chat page stays open.
 */
package com.ralrenix.hsy.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralrenix.hsy.R;
import com.ralrenix.hsy.activity.BaseActivity;
import com.ralrenix.hsy.core.permission.PermissionManager;

import org.xutils.view.annotation.ContentView;

/**
 * 聊天页面
 *
 */
@ContentView(R.layout.activity_chat)
public class ChatActivity extends BaseActivity {

    public static ChatActivity instance;
    private ChatFragment chatFragment;
    String userId;
    String userName;

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        verifyStoragePermissions(this);
        instance = this;

        // getExtras() must return non-null here, or this throws. userId is kept for the comparison
        // in onNewIntent.
        userId = getIntent().getExtras().getString("userId");
        userName =getIntent().getExtras().getString("userName");

        Log.d("------Chat--id-----", "onCreate: "+ userId);
        Log.d("------Chat--userName---", "onCreate: "+ userName);
        chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // For example, if the page is open for userId a and an intent arrives for b, the page
        // finishes and startActivity opens a new page for b. An intent for a just reaches the
        // existing page.
        if (userId.equals(username)) {
            super.onNewIntent(intent);
        }else{
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
