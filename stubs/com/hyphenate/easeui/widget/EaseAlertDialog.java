// Stand-in for the IM UI kit 3.x (com.hyphenate.easeui.widget): only the members this app calls.
package com.hyphenate.easeui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class EaseAlertDialog extends AlertDialog {
    public EaseAlertDialog(Context context, String msg) {
        super(context);
        setTitle("提示");
        setMessage(msg);
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }

    public EaseAlertDialog(Context context, int msgId) {
        this(context, context.getString(msgId));
    }
}
