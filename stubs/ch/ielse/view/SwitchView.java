// Stand-in for SwitchView (ch.ielse.view): only the members this app calls.
package ch.ielse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/** An on/off switch that the user toggles by tapping. */
public class SwitchView extends Switch {
    /**
     * This stub is a platform Switch, unlike the library's SwitchView, which extends View and
     * draws its own track.
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return isChecked();
    }

    public void setOpened(boolean opened) {
        setChecked(opened);
    }
}
