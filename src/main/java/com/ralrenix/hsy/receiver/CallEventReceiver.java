package com.ralrenix.hsy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 呼叫事件接收者：记录来电事件
 */
public class CallEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CallEventReceiver", "call from " + intent.getStringExtra("from") + " type " + intent.getStringExtra("type"));
    }
}
