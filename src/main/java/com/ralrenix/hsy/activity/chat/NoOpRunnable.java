/*
 * Holds a VideoCallListener but does nothing when run.
 */
package com.ralrenix.hsy.activity.chat;

class NoOpRunnable implements Runnable {
    final VideoCallListener listener;

    NoOpRunnable(VideoCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
