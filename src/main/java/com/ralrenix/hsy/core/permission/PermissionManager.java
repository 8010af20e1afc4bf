package com.ralrenix.hsy.core.permission;

import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Receives the answers to runtime permission requests forwarded by the screens and logs refusals.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Log.d("PermissionManager", "denied: " + permissions[i]);
            }
        }
    }
}
