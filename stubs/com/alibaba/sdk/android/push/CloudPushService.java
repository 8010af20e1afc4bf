// Stand-in for the cloud push SDK (com.alibaba.sdk.android.push): only the members this app calls.
// No push cloud is reachable here: register gives the device an id in memory and answers on the main thread.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void register(Context context, final CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        // Never calls onFailed, unlike the real SDK, which reports a failed registration there.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("success"));
    }

    public String getDeviceId() {
        return deviceId;
    }
}
