/*
 * Acts as the last teardown step, which CallErrorHandler posts 200 ms after it reports the result.
 * It stops the timer, unregisters the call-state observer, releases call resources, fades the
 * end-of-call view from opaque to clear over 1200 ms and finishes the activity.
 */
package com.ralrenix.hsy.activity.chat;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ralrenix.hsy.utils.call.CallNotifier;

class CallEndAnimationTask implements Runnable {
    final CallErrorHandler handler;

    CallEndAnimationTask(CallErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.listener.activity.stopCallTimer();
        CallNotifier.getInstance(handler.listener.activity).unregister(handler.listener.activity.callStateObserver);
        handler.listener.activity.releaseCallResources();
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1200);
        handler.listener.activity.callEndView.startAnimation(animation);
        handler.listener.activity.finish();
    }
}
