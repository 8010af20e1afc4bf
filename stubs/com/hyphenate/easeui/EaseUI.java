// Stand-in for the IM UI kit 3.x (com.hyphenate.easeui): only the members this app calls.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private EMOptions options;

    public static EaseUI getInstance() {
        return instance;
    }

    /** Initialises the IM client with these options; each start of the app begins with empty IM state. */
    public synchronized boolean init(Context context, EMOptions options) {
        this.options = options;
        EMClient.getInstance().init(context.getApplicationContext(), options);
        return true;
    }

    public boolean isInit() {
        return options != null;
    }

    public EMOptions getOptions() {
        return options;
    }
}
