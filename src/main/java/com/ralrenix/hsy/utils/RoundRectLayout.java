/*
 * Applies the same 8 dp rounded clip as RoundImageView, but around the children.
 */
package com.ralrenix.hsy.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children are drawn clipped to a rectangle with rounded corners.
 */
public class RoundRectLayout extends LinearLayout {

    private final Path clipPath = new Path();

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // dispatchDraw draws only the children, so the layout's own background is not clipped; at
        // density 3.0 the radius is 24 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        clipPath.reset();
        clipPath.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }
}
