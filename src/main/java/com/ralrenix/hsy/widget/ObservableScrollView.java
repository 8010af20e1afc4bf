/*
 * Forwards each onScrollChanged call to one optional listener after the ScrollView has handled it.
 */
package com.ralrenix.hsy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to its listener.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets in pixels; oldl and oldt are
         * the previous ones.
         */
        void onObservableScrollViewListener(int l, int t, int oldl, int oldt);
    }

    private ScrollListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held: a new call replaces it, and null stops the reports.
     */
    public void setOnObservableScrollViewListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calling super first keeps the ScrollView's own handling ahead of the listener.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onObservableScrollViewListener(l, t, oldl, oldt);
        }
    }
}
