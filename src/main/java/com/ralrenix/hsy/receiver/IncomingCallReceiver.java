/*
 * Reacts to an incoming call broadcast by opening the video call screen when the type extra is
 * video, and the voice call screen otherwise. The caller from the from extra is passed on as
 * username, with isComingCall set to true.
 */
package com.ralrenix.hsy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;
import com.ralrenix.hsy.activity.chat.VideoCallActivity;
import com.ralrenix.hsy.activity.chat.VoiceCallActivity;

public class IncomingCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        Intent msgIntent;
        // Putting the constant first in equals keeps a missing type extra from throwing, and null
        // falls through to voice.
        if ("video".equals(type))
            msgIntent = new Intent(context, VideoCallActivity.class);
        else
            msgIntent = new Intent(context, VoiceCallActivity.class);

        // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from it.
        context.startActivity(msgIntent.putExtra("username", from).putExtra(
                "isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        EMLog.d("CallReceiver", "app received a incoming call");
    }
}
