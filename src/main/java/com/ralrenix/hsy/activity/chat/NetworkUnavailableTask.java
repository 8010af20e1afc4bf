/*
 * Makes the call screen's network hint visible and sets it to the network-unavailable message.
 * Like CallErrorTextTask, it only shows the hint and never hides it.
 */
package com.ralrenix.hsy.activity.chat;

import android.view.View;

import com.ralrenix.hsy.R;

class NetworkUnavailableTask implements Runnable {
    final VideoCallListener listener;

    NetworkUnavailableTask(VideoCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.networkHintText.setVisibility(View.VISIBLE);
        listener.activity.networkHintText.setText(R.string.network_unavailable);
    }
}
