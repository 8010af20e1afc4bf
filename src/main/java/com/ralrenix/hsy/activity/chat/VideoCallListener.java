/*
 * Maps each call state reported by the call SDK to a task posted to the activity's UI thread, so
 * the screen's views are only touched there. Each task receives this listener and reaches the
 * screen's views and flags through its activity field.
 */
package com.ralrenix.hsy.activity.chat;

import android.view.View;

import com.hyphenate.chat.EMCallStateChangeListener;

/**
 * Hands the call's state changes to the call screen, on its UI thread.
 */
class VideoCallListener implements EMCallStateChangeListener {
    final BaseVideoCallActivity activity;

    VideoCallListener(BaseVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(CallState callState, CallError error) {
        switch (callState) {
            case CONNECTING:
                // CONNECTING still posts a task, but it is a NoOpRunnable.
                activity.runOnUiThread(new NoOpRunnable(this));
                break;
            case CONNECTED:
                activity.runOnUiThread(new ConnectedTextUpdater(this));
                break;
            case ACCEPTED:
                activity.runOnUiThread(new CallAcceptedTask(this));
                break;
            case NETWORK_DISCONNECTED:
                activity.runOnUiThread(new NetworkUnavailableTask(this));
                break;
            case NETWORK_UNSTABLE:
                // Only NETWORK_UNSTABLE passes the error to a text task; the network hint stays
                // visible until NETWORK_NORMAL hides it again.
                activity.runOnUiThread(new CallErrorTextTask(this, error));
                break;
            case NETWORK_NORMAL:
                activity.runOnUiThread(() -> activity.networkHintText.setVisibility(View.INVISIBLE));
                break;
            case VOICE_RESUME:
                activity.runOnUiThread(new VoiceResumeToast(this));
                break;
            case DISCONNECTED:
                activity.runOnUiThread(new CallErrorHandler(this, error));
                break;
            // Any state not listed above is ignored.
            default:
                break;
        }
    }
}
