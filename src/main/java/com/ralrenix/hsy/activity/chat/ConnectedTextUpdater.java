/*
 * Sets the activity's call status line to the connected-to-each-other message and changes nothing
 * else.
 */
package com.ralrenix.hsy.activity.chat;

import com.ralrenix.hsy.R;

class ConnectedTextUpdater implements Runnable {
    final VideoCallListener listener;

    ConnectedTextUpdater(VideoCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.statusText.setText(R.string.Are_connected_to_each_other);
    }
}
