// Stand-in for the popup window library (popwindow.ui, a renamed copy): only the members this app calls.
package popwindow.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup showing the caller's view; the PopUp style rises from the bottom of the screen. */
public class CustomPopWindow extends PopupWindow {
    public enum AnimationStyle { PopUp }

    CustomPopWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public static class Builder {
        private final Activity activity;
        private AnimationStyle style;
        private boolean outsideTouchable;
        private View view;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAnimationStyle(AnimationStyle style) {
            this.style = style;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Shows the popup in the anchor's window: at the bottom for PopUp, else below the anchor. */
        public CustomPopWindow buildAndShow(View anchor) {
            CustomPopWindow window = new CustomPopWindow(view);
            window.setOutsideTouchable(outsideTouchable);
            if (style == AnimationStyle.PopUp) {
                window.setAnimationStyle(android.R.style.Animation_InputMethod);
                window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } else {
                window.showAsDropDown(anchor);
            }
            return window;
        }
    }
}
