/*
 * Decides on every touch event whether the container's parent may intercept the gesture.
 */
package com.ralrenix.hsy.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView for a bottom sheet: while it can still scroll up, it keeps its touches from the
 * container's parent, so dragging scrolls the list instead of the sheet.
 */
public class BottomSheetDialogListView extends ListView {

    private View container;

    public BottomSheetDialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindContainer(View container) {
        this.container = container;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without bindContainer, or before the container is attached, the list behaves as a plain
        // ListView.
        if (container != null && container.getParent() != null) {
            // canScrollVertically(-1) is false at the top of the list, which lets the parent take
            // the drag and move the sheet.
            container.getParent().requestDisallowInterceptTouchEvent(canScrollVertically(-1));
        }
        return super.onTouchEvent(ev);
    }
}
