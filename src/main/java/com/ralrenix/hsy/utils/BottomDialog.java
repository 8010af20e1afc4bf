/*
 * Dialog using the BottomDialog style whose window is pinned to the bottom and stretched to full
 * width each time it starts.
 */
package com.ralrenix.hsy.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.ralrenix.hsy.R;

/**
 * Full-width dialog that sits at the bottom of the screen.
 */
public class BottomDialog extends Dialog {

    /**
     * Window height in pixels or a LayoutParams constant; it stays WRAP_CONTENT unless setHeight
     * is called.
     */
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public BottomDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    /**
     * Takes effect at the next onStart, so call it before show().
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied here because a floating window's size is reset when its content is set.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
    }
}
