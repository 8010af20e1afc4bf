// Stand-in for the popup window library (com.hmy.popwindow): only the members this app calls.
package com.hmy.popwindow.view;

import android.content.Context;
import android.widget.TextView;

/** One action row of a popup; PopupStyler gives these rows their backgrounds. */
public class PopItemView extends TextView {
    public PopItemView(Context context) {
        super(context);
    }
}
