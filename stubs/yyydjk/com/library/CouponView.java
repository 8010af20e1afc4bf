// Stand-in for CouponView (yyydjk.com.library): only the members this app calls.
package yyydjk.com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The coupon's coloured card; the app sets its background and fills the views inside it. */
public class CouponView extends LinearLayout {
    /**
     * No semicircle or dash edges are drawn here, unlike CouponView, which draws them along its
     * sides.
     */
    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
