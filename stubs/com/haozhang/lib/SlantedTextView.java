// Stand-in for SlantedTextView (com.haozhang.lib): only the members this app calls.
package com.haozhang.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A status badge: a short text on a coloured band. */
public class SlantedTextView extends TextView {
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlantedTextView setText(String text) {
        super.setText(text);
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        // Fills the whole rectangle, unlike the library, which paints a slanted band in one
        // corner.
        setBackgroundColor(color);
        return this;
    }
}
