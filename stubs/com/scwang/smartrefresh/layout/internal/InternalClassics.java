// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Progress wheel and a line of text, shared by the classic header and footer. */
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout {
    protected final ProgressBar progress;
    protected final TextView title;

    protected InternalClassics(Context context, String text) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(pad + pad / 3, pad + pad / 3));
        title = new TextView(context);
        title.setText(text);
        addView(title);
    }

    /** Size of the progress wheel in dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float size) {
        // Only the progress wheel is resized here; the library sets the size of both the arrow and
        // the progress drawables.
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.width = lp.height = (int) (size * getResources().getDisplayMetrics().density);
        progress.setLayoutParams(lp);
        return (T) this;
    }

    public View getView() {
        return this;
    }

    /** First colour is the background, the second the text. */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) title.setTextColor(colors[1]);
    }

    protected void show(boolean working, String text) {
        progress.setVisibility(working ? VISIBLE : GONE);
        title.setText(text);
    }
}
