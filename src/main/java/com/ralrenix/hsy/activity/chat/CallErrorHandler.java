/*
 * Turns a call-ending CallError into the final status shown to the user. It stops the timer and
 * keeps the timer's text as the call duration. It maps the error to a CallStatus and a status
 * string; any unlisted error falls back to the activity's refused, remoteHangUp and unanswered
 * flags and its current callStatus. It then shows that string as a toast and posts
 * CallEndAnimationTask 200 ms later to tear the screen down.
 */
package com.ralrenix.hsy.activity.chat;

import android.widget.Toast;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.ralrenix.hsy.R;

class CallErrorHandler implements Runnable {
        final VideoCallListener listener;
        final EMCallStateChangeListener.CallError error;

        CallErrorHandler(VideoCallListener listener, EMCallStateChangeListener.CallError callError) {
            this.listener = listener;
            this.error = callError;
        }

        /**
         * The 200 ms delay gives the status text and toast time to appear before
         * CallEndAnimationTask finishes the activity.
         */
        private void scheduleHide() {
            listener.activity.uiHandler.postDelayed(new CallEndAnimationTask(this), 200);
        }

        @Override
        public void run() {
            // The timer is stopped first so the text read next is the final elapsed time, e.g.
            // 01:23 for a call of 83 seconds.
            listener.activity.callTimer.stop();
            listener.activity.callDuration = listener.activity.callTimer.getText().toString();
            String refusedText = listener.activity.getResources().getString((R.string.The_other_party_refused_to_accept));
            String transportErrorText = listener.activity.getResources().getString(R.string.Connection_failure);
            String offlineText = listener.activity.getResources().getString(R.string.The_other_party_is_not_online);
            String busyText = listener.activity.getResources().getString(R.string.The_other_is_on_the_phone_please);
            String noResponseText = listener.activity.getResources().getString(R.string.The_other_party_did_not_answer);
            String hangUpText = listener.activity.getResources().getString(R.string.hang_up);
            String remoteHangUpText = listener.activity.getResources().getString(R.string.The_other_is_hang_up);
            String unansweredText = listener.activity.getResources().getString(R.string.did_not_answer);
            String cancelledText = listener.activity.getResources().getString(R.string.Has_been_cancelled);
            String refusedByMeText = listener.activity.getResources().getString(R.string.Refused);
            // Errors are tested in a fixed order and the first match sets the result; a transport
            // error changes only the text and leaves callStatus as it was.
            if (error == EMCallStateChangeListener.CallError.REJECTED) {
                listener.activity.callStatus = BaseVideoCallActivity.CallStatus.BEREFUSED;
                listener.activity.statusText.setText(refusedText);
            } else if (error == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
                listener.activity.statusText.setText(transportErrorText);
            } else if (error == EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE) {
                listener.activity.callStatus = BaseVideoCallActivity.CallStatus.OFFLINE;
                listener.activity.statusText.setText(offlineText);
            } else if (error == EMCallStateChangeListener.CallError.ERROR_BUSY) {
                listener.activity.callStatus = BaseVideoCallActivity.CallStatus.BUSY;
                listener.activity.statusText.setText(busyText);
            } else if (error == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
                listener.activity.callStatus = BaseVideoCallActivity.CallStatus.NO_RESPONSE;
                listener.activity.statusText.setText(noResponseText);
            } else if ((error == EMCallStateChangeListener.CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED) || (error == EMCallStateChangeListener.CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED)) {
                listener.activity.callStatus = BaseVideoCallActivity.CallStatus.VERSION_NOT_SAME;
                listener.activity.statusText.setText(R.string.call_version_inconsistent);
            } else {
                // Any other error falls back to the activity's own flags in priority order:
                // refused, then remote hang-up, then unanswered, then the current callStatus.
                if (listener.activity.refused) {
                    listener.activity.callStatus = BaseVideoCallActivity.CallStatus.REFUSED;
                    listener.activity.statusText.setText(refusedByMeText);
                } else if (listener.activity.remoteHangUp) {
                    listener.activity.callStatus = BaseVideoCallActivity.CallStatus.NORMAL;
                    // When remoteHangUpHandled is set, the text already on screen is kept, so the
                    // toast below repeats it.
                    if(!listener.activity.remoteHangUpHandled) {
                        listener.activity.statusText.setText(remoteHangUpText);
                    }
                } else if (listener.activity.unanswered) {
                    listener.activity.callStatus = BaseVideoCallActivity.CallStatus.UNANSWERED;
                    listener.activity.statusText.setText(unansweredText);

                } else if (listener.activity.callStatus != BaseVideoCallActivity.CallStatus.NORMAL){
                    listener.activity.callStatus = BaseVideoCallActivity.CallStatus.CANCELLED;
                    listener.activity.statusText.setText(cancelledText);
                }else {
                    // This is reached only for an accepted call (callStatus NORMAL) with no flag
                    // set, and callStatus stays NORMAL.
                    listener.activity.statusText.setText(hangUpText);
                }

            }
            // The toast reads statusText back, so it shows whatever the branches above left there.
            Toast.makeText(listener.activity, listener.activity.statusText.getText(), Toast.LENGTH_SHORT).show();
            scheduleHide();
        }
    }
