/*
 * Places a voice call to the peer and, 300 ms later through the shared handler, starts the looping
 * outgoing tone and keeps its stream id in soundStreamId.
 */
package com.ralrenix.hsy.activity.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.ralrenix.hsy.R;

import org.xutils.view.annotation.ContentView;

/**
 * 语音通话
 */
@ContentView(R.layout.em_activity_voice_call)
public class VoiceCallActivity extends BaseVideoCallActivity {

    @Override
    protected void makeCall() throws HyphenateException {
        EMClient.getInstance().callManager().makeVoiceCall(callUser);
        uiHandler.postDelayed(() -> soundStreamId = playRingtone(), 300);
    }
}
