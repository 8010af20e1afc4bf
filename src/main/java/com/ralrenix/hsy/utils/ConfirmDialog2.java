/*
 * Adds title setters that return the subclass, for chaining.
 */
package com.ralrenix.hsy.utils;

import android.content.Context;

/**
 * ConfirmDialog whose title setters return the dialog, for chaining into show().
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context, int themeResId, String content, OnConfirmListener listener) {
        super(context, themeResId, content, listener);
    }

    public ConfirmDialog2 withTitle(String title) {
        return setTitle(title);
    }

    /**
     * This overload is chosen only for String arguments; a CharSequence still reaches
     * AlertDialog.setTitle, which returns nothing.
     */
    public ConfirmDialog2 setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
