/*
 * Styles a popup laid out as a ViewGroup whose child 0 is the title view. applyBackgrounds picks a
 * selector drawable for each PopItemView child from its position and the newForm flag.
 * setStyledText fills one TextView with a title, a message or both. Neither method keeps state;
 * callers pass everything in.
 */
package popwindow.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hmy.popwindow.view.PopItemView;

public class PopupStyler {
    /**
     * Needs at least one child, because getChildAt(0) returns null on an empty group and the
     * visibility check would then throw.
     */
    public static void applyBackgrounds(ViewGroup parent, boolean newForm) {
        if (parent.getChildAt(0).getVisibility() == View.VISIBLE) {//title is visible
            final int childSize = parent.getChildCount();
            // Fewer than three children leaves every background untouched.
            if (childSize >= 3) {

                for (int i = 1; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child instanceof PopItemView) {
                        // With child 0 shown, no row gets the top selector. Only the last child
                        // differs, and only when newForm is true.
                        if (newForm && i == parent.getChildCount() - 1) {
                            child.setBackgroundResource(DrawableRes.pop_selector_bottom);
                        } else {
                            child.setBackgroundResource(DrawableRes.pop_selector_center);
                        }
                    }
                }

            }
        } else {//title is gone
            if (parent.getChildCount() == 3) {//1 item
                // Removing child 1 shifts later children down, so the old child 2 now sits at
                // index 1 and takes the cancel selector, without the PopItemView check used
                // elsewhere.
                parent.removeViewAt(1);
                parent.getChildAt(1).setBackgroundResource(DrawableRes.pop_selector_cancel);
            } else if (parent.getChildCount() > 3) {//several items
                // The loop reads getChildCount() after this removal. Example with newForm and five
                // children: four remain, so PopItemView rows at 1, 2 and 3 get top, center and
                // bottom. Without newForm all three get center.
                parent.removeViewAt(1);
                for (int i = 1; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child instanceof PopItemView) {
                        int resid;
                        if (newForm) {
                            if (i == 1) {
                                resid = DrawableRes.pop_selector_top;
                            } else if (i == parent.getChildCount() - 1) {
                                resid = DrawableRes.pop_selector_bottom;
                            } else {
                                resid = DrawableRes.pop_selector_center;
                            }
                        } else {
                            resid = DrawableRes.pop_selector_center;
                        }
                        child.setBackgroundResource(resid);
                    }
                }
            }
        }
    }

    public static void setStyledText(TextView textView, int titleColor, int titleTextSize,
                                     int msgColor, int msgTextSize, CharSequence title, CharSequence message) {
        // The minimum height is three times the title size in pixels, e.g. 16 px gives 48 px, and
        // it is set even when the view ends up hidden.
        textView.setMinHeight(titleTextSize * 3);
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            textView.setTextColor(titleColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            textView.getPaint().setFakeBoldText(true);
            textView.setText(title);
        } else if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            textView.setTextColor(msgColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
            textView.setText(message);
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            SpannableString ss = new SpannableString(title + "\n" + message);
            // Title spans cover 0 to title.length(), and message spans start there, so the newline
            // takes the message color and size. Example: "Hi" and "Go" give "Hi\nGo", with the
            // title span at 0 to 2 and the message span at 2 to 5.
            ss.setSpan(new ForegroundColorSpan(titleColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(titleTextSize), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(msgColor), title.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(msgTextSize), title.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
            textView.setLineSpacing(0, 1.2f);
        } else {
            // Only this branch changes visibility; the others leave it as it was.
            textView.setVisibility(View.GONE);
        }
    }
}
