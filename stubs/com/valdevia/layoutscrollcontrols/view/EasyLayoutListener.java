// Stand-in for the scrolling-layout library (com.valdevia.layoutscrollcontrols): only the members its EasyLayoutScroll calls.
package com.valdevia.layoutscrollcontrols.view;

import android.view.View;

public interface EasyLayoutListener {
    interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
