/*
 * Shows the call screen's network hint with text chosen by the error. ERROR_NO_DATA gets the
 * no-call-data message and every other value gets the unstable-network message.
 */
package com.ralrenix.hsy.activity.chat;

import android.view.View;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.ralrenix.hsy.R;

class CallErrorTextTask implements Runnable {
    final VideoCallListener listener;
    final EMCallStateChangeListener.CallError error;

    CallErrorTextTask(VideoCallListener listener, EMCallStateChangeListener.CallError callError) {
        this.listener = listener;
        this.error = callError;
    }

    @Override
    public void run() {
        // The hint is made visible before its text is set, and nothing here hides it again.
        listener.activity.networkHintText.setVisibility(View.VISIBLE);
        if (error == EMCallStateChangeListener.CallError.ERROR_NO_DATA) {
            listener.activity.networkHintText.setText(R.string.no_call_data);
        } else {
            listener.activity.networkHintText.setText(R.string.network_unstable);
        }
    }
}
