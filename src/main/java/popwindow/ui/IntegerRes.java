/*
 * Declares five named int constants for integer resources, with no methods or state.
 */
package popwindow.ui;

public final class IntegerRes {

    public static final int abc_config_activityDefaultDur=2131361792;
    public static final int abc_config_activityShortDur=2131361793;
    public static final int cancel_button_image_alpha=2131361796;
    public static final int pop_animation_duration=2131361806;
    public static final int status_bar_notification_info_maxnum=2131361808;
}
