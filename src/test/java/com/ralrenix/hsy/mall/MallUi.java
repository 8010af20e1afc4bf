/*
 * Stateless static helpers for the mall tests' screens.
 */
package com.ralrenix.hsy.mall;

import android.view.View;

import com.ralrenix.hsy.AppTestBase;

/** What the mall tests do on screens: lay a view out as on a 480x800 device, and tap a text. */
final class MallUi {
    private MallUi() { }

    static <T extends View> T layout(T v) {
        // EXACTLY specs force a 480x800 size whatever the view's layout params, so list children
        // get created.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        return v;
    }

    /** Taps the first visible view under root that shows the text. */
    static void tap(View root, String text) {
        View v = AppTestBase.find(root, text);
        // A missing text fails with an assertion that names it, not with a NullPointerException.
        if (v == null) throw new AssertionError("no " + text);
        v.performClick();
    }
}
