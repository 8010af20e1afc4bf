/*
 * Places a video call to the peer, then after 300 ms runs VideoCallInitTask through the shared
 * handler, so releaseCallResources can cancel it if the screen closes first.
 */
package com.ralrenix.hsy.activity.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ContentView;

/**
 * 视频通话
 */
@ContentView(R.layout.em_activity_video_call)
public class VideoCallActivity extends BaseVideoCallActivity {

    @Override
    protected void makeCall() throws HyphenateException {
        EMClient.getInstance().callManager().makeVideoCall(callUser);
        uiHandler.postDelayed(new VideoCallInitTask(this), 300);
    }
}
