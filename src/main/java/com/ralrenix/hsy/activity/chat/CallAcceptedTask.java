/*
 * Runs the screen switch-over once a video call is accepted. It stops the ringtone stream and
 * labels the link as direct or relayed. It marks the activity as connected and accepted, starts
 * the call timer from zero and registers the activity's call-state observer with CallNotifier. All
 * state is reached through the listener's activity field, so it must run on the thread that owns
 * that activity's views.
 */
package com.ralrenix.hsy.activity.chat;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.ralrenix.hsy.R;
import com.ralrenix.hsy.utils.call.CallNotifier;

class CallAcceptedTask implements Runnable {
    final VideoCallListener listener;

    CallAcceptedTask(VideoCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Stopping the sound pool is wrapped so that an exception from it cannot skip the rest of
        // the setup below.
        try {
            if(listener.activity.soundPool != null)
                listener.activity.soundPool.stop(listener.activity.soundStreamId);
            EMLog.d("EMCallManager", "soundPool stop ACCEPTED");
        } catch (Exception e) {

        }
        listener.activity.stopRinging();
        ((TextView) listener.activity.findViewById(R.id.tv_is_p2p)).setText(EMClient.getInstance().callManager().isDirectCall() ? R.string.direct_call : R.string.relay_call);
        listener.activity.speakerButton.setImageResource(R.mipmap.em_icon_speaker_on);
        listener.activity.connected = true;
        listener.activity.callAccepted = true;
        listener.activity.callTimer.setVisibility(View.VISIBLE);
        // A base of the current elapsed time makes the chronometer read 00:00 at the moment of
        // acceptance.
        listener.activity.callTimer.setBase(SystemClock.elapsedRealtime());
        listener.activity.callTimer.start();
        listener.activity.connectingView.setVisibility(View.INVISIBLE);
        listener.activity.statusText.setText(R.string.In_the_call);
        // NORMAL marks an accepted call, which CallErrorHandler later uses to tell a plain hang-up
        // from a cancelled call.
        listener.activity.callStatus = BaseVideoCallActivity.CallStatus.NORMAL;

        // This registration is paired with the unregister call in CallEndAnimationTask when the
        // call ends.
        CallNotifier.getInstance(listener.activity).register(listener.activity.callStateObserver);
    }
}
