/*
 * Starts the ringtone through the activity and stores the returned stream id, which
 * CallAcceptedTask later passes to soundPool.stop.
 */
package com.ralrenix.hsy.activity.chat;

class VideoCallInitTask implements Runnable {
    final VideoCallActivity activity;

    VideoCallInitTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.soundStreamId = activity.playRingtone();
    }
}
