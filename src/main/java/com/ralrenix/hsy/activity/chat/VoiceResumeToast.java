/*
 * Shows a short toast with the literal text VOICE_RESUME on the application context.
 */
package com.ralrenix.hsy.activity.chat;

import android.widget.Toast;

class VoiceResumeToast implements Runnable {
    final VideoCallListener listener;

    VoiceResumeToast(VideoCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity.getApplicationContext(), "VOICE_RESUME", Toast.LENGTH_SHORT).show();
    }
}
