/*
 * Stores one long in a private preferences file and reads it back with a zero default.
 */
package com.ralrenix.hsy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the user was last offered an app update.
 */
public class UpdateCheckPrefs {

    private final SharedPreferences prefs;

    public UpdateCheckPrefs(Context context) {
        prefs = context.getSharedPreferences("update_check", Context.MODE_PRIVATE);
    }

    public long getLastCheckTime() {
        // Returns 0 until setLastCheckTime has run once, so a first comparison sees the last check
        // as long ago.
        return prefs.getLong("last_check_time", 0);
    }

    public void setLastCheckTime(long time) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs.edit().putLong("last_check_time", time).apply();
    }
}
