// Stand-in for the IM SDK 3.x (com.hyphenate.util): only the members this app calls.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
