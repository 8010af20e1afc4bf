/*
 * AlertDialog with a message and two buttons that both forward to one listener.
 */
package com.ralrenix.hsy.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Message dialog with 确定/取消; the listener learns which one was pressed.
 */
public class ConfirmDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public ConfirmDialog(Context context, int themeResId, String content, OnConfirmListener listener) {
        super(context, themeResId);
        setMessage(content);
        // The listener receives this dialog, with true for 确定 and false for 取消; it must not be
        // null, since a click calls it. AlertDialog dismisses itself after either button.
        setButton(BUTTON_POSITIVE, "确定", (d, which) -> listener.onClick(this, true));
        setButton(BUTTON_NEGATIVE, "取消", (d, which) -> listener.onClick(this, false));
    }

    /**
     * Returns the dialog so the title can be chained.
     */
    public ConfirmDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }
}
