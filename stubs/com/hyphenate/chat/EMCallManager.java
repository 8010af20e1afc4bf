// Stand-in for the IM SDK 3.x (com.hyphenate.chat): only the members this app calls.
// One call at a time, in memory. A call coming in (incomingCall, the cloud's part) is broadcast on the
// incoming-call action with extras from, type ("voice"/"video") and to; answer, reject and hang-up report the
// call state to the listeners on the main thread.
package com.hyphenate.chat;

import android.content.Intent;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private String remoteUser;
    private boolean accepted;

    public String getIncomingCallBroadcastAction() {
        return EMClient.getInstance().context.getPackageName() + ".action.incoming_call";
    }

    /** Calls in memory never go through a relay server. */
    public boolean isDirectCall() {
        return true;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** A call from another user reaching the logged-in user; false when they are offline or already in a call. */
    public synchronized boolean incomingCall(String from, String type) {
        if (!EMClient.getInstance().isConnected() || remoteUser != null) {
            return false;
        }
        remoteUser = from;
        accepted = false;
        EMClient.getInstance().context.sendBroadcast(new Intent(getIncomingCallBroadcastAction())
                .setPackage(EMClient.getInstance().context.getPackageName())
                .putExtra("from", from).putExtra("type", type).putExtra("to", EMClient.getInstance().getCurrentUser()));
        return true;
    }

    public void makeVoiceCall(String username) throws HyphenateException {
        // Voice and video calls take the same path and set up no audio or video, unlike the SDK.
        makeCall(username);
    }

    public void makeVideoCall(String username) throws HyphenateException {
        makeCall(username);
    }

    private synchronized void makeCall(String username) throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) {
            throw new HyphenateException(201, "not logged in");
        }
        if (remoteUser != null) {
            throw new HyphenateException(803, "already in a call");
        }
        remoteUser = username;
        accepted = false;
        // Both states are reported at once with nobody on the other side, and the caller never
        // sees ACCEPTED, which in the SDK arrives when the callee answers.
        report(CallState.CONNECTING, CallError.ERROR_NONE);
        report(CallState.CONNECTED, CallError.ERROR_NONE);
    }

    public synchronized void answerCall() throws HyphenateException {
        if (remoteUser == null || accepted) {
            throw new HyphenateException(802, "no call to answer");
        }
        accepted = true;
        report(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    public synchronized void rejectCall() throws HyphenateException {
        if (remoteUser == null) {
            throw new HyphenateException(802, "no active call");
        }
        end();
    }

    public synchronized void endCall() throws HyphenateException {
        if (remoteUser == null) {
            throw new HyphenateException(802, "no active call");
        }
        end();
    }

    private void end() {
        remoteUser = null;
        accepted = false;
        report(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    private void report(final CallState state, final CallError error) {
        EMClient.post(() -> {
            for (EMCallStateChangeListener listener : listeners) {
                listener.onCallStateChanged(state, error);
            }
        });
    }
}
