/*
 * Lazily builds one process-wide wrapper around TelephonyManager. Callers register a
 * PhoneStateListener for call-state changes and later unregister that same listener.
 */
package com.ralrenix.hsy.utils.call;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Passes the phone's call state (for example an incoming phone call during a video call) to the
 * registered listener.
 */
public class CallNotifier {

    private static CallNotifier instance;

    private final TelephonyManager telephonyManager;

    private CallNotifier(Context context) {
        // The application context is kept so the singleton holds no activity.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The method is synchronized so two threads cannot each build an instance, and later calls
     * ignore the context they pass.
     */
    public static synchronized CallNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new CallNotifier(context);
        }
        return instance;
    }

    public void register(PhoneStateListener listener) {
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void unregister(PhoneStateListener listener) {
        // LISTEN_NONE stops every event for this listener object only; a different instance stays
        // registered.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
    }
}
