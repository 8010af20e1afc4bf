/*
 * Declares named int identifier constants, with no methods or state. All values are distinct, and
 * because each is a compile-time constant these fields can serve as switch case labels. Two equal
 * values in one switch would be a compile error, so a new entry must not reuse an existing value.
 * Readers get the numbers copied in at compile time and must be recompiled after a change.
 */
package popwindow.ui;

public final class IdRes {

    /**
     * The action* names cluster from 2131296295 to 2131296316 with gaps; for instance
     * action_bar_title at 2131296302 is followed by action_context_bar at 2131296304.
     */
    public static final int action0=2131296295;
    public static final int action_bar=2131296296;
    public static final int action_bar_activity_content=2131296297;
    public static final int action_bar_container=2131296298;
    public static final int action_bar_root=2131296299;
    public static final int action_bar_spinner=2131296300;
    public static final int action_bar_subtitle=2131296301;
    public static final int action_bar_title=2131296302;
    public static final int action_context_bar=2131296304;
    public static final int action_divider=2131296305;
    public static final int action_menu_divider=2131296307;
    public static final int action_menu_presenter=2131296308;
    public static final int action_mode_bar=2131296309;
    public static final int action_mode_bar_stub=2131296310;
    public static final int action_mode_close_button=2131296311;
    public static final int activity_chooser_view_content=2131296316;
    public static final int alertTitle=2131296339;
    public static final int always=2131296350;
    public static final int beginning=2131296388;
    public static final int buttonPanel=2131296503;
    public static final int cancel_action=2131296508;
    public static final int checkbox=2131296556;
    public static final int chronometer=2131296561;
    public static final int collapseActionView=2131296579;
    public static final int contentPanel=2131296608;
    public static final int custom=2131296630;
    public static final int customPanel=2131296631;
    public static final int decor_content_parent=2131296639;
    public static final int default_activity_button=2131296641;
    public static final int disableHome=2131296670;
    public static final int edit_query=2131296690;
    public static final int end=2131296710;
    public static final int end_padder=2131296712;
    public static final int expand_activities_button=2131296748;
    public static final int expanded_menu=2131296749;
    public static final int home=2131296851;
    public static final int homeAsUp=2131296852;
    public static final int icon=2131296854;
    public static final int ifRoom=2131296859;
    public static final int image=2131296860;
    public static final int info=2131296876;
    /**
     * The five layout_ names lie between 2131296942 and 2131296949, skipping 2131296943,
     * 2131296946 and 2131296948.
     */
    public static final int layout_bottom=2131296942;
    public static final int layout_center=2131296944;
    public static final int layout_contain=2131296945;
    public static final int layout_root=2131296947;
    public static final int layout_top=2131296949;
    /**
     * line1 and line3 take the consecutive values 2131296962 and 2131296963; the digit in a name
     * does not track its value.
     */
    public static final int line1=2131296962;
    public static final int line3=2131296963;
    public static final int listMode=2131296965;
    public static final int list_item=2131296967;
    public static final int media_actions=2131297037;
    public static final int middle=2131297064;
    public static final int multiply=2131297084;
    public static final int never=2131297095;
    public static final int none=2131297112;
    public static final int normal=2131297113;
    public static final int parentPanel=2131297181;
    /**
     * popAlertView, popDownView and popUpView take three consecutive values, 2131297222 to
     * 2131297224.
     */
    public static final int popAlertView=2131297222;
    public static final int popDownView=2131297223;
    public static final int popUpView=2131297224;
    public static final int progress_circular=2131297235;
    public static final int progress_horizontal=2131297236;
    public static final int radio=2131297261;
    public static final int screen=2131297349;
    public static final int scrollView=2131297353;
    /**
     * The search_ names run from 2131297359 to 2131297370, missing only 2131297361 and 2131297363.
     */
    public static final int search_badge=2131297359;
    public static final int search_bar=2131297360;
    public static final int search_button=2131297362;
    public static final int search_close_btn=2131297364;
    public static final int search_edit_frame=2131297365;
    public static final int search_go_btn=2131297366;
    public static final int search_mag_icon=2131297367;
    public static final int search_plate=2131297368;
    public static final int search_src_text=2131297369;
    public static final int search_voice_btn=2131297370;
    public static final int select_dialog_listview=2131297375;
    public static final int shortcut=2131297397;
    /**
     * showCustom, showHome and showTitle are consecutive, 2131297398 to 2131297400, as are
     * src_atop, src_in and src_over just above.
     */
    public static final int showCustom=2131297398;
    public static final int showHome=2131297399;
    public static final int showTitle=2131297400;
    public static final int split_action_bar=2131297418;
    public static final int src_atop=2131297419;
    public static final int src_in=2131297420;
    public static final int src_over=2131297421;
    public static final int status_bar_latest_event_content=2131297438;
    public static final int submit_area=2131297461;
    public static final int tabMode=2131297493;
    public static final int text=2131297532;
    public static final int text2=2131297533;
    public static final int textSpacerNoButtons=2131297535;
    public static final int time=2131297546;
    public static final int title=2131297550;
    public static final int title_template=2131297558;
    public static final int topPanel=2131297564;
    public static final int up=2131297645;
    public static final int useLogo=2131297655;
    public static final int withText=2131297683;
    /**
     * wrap_content holds the highest value, 2131297686, and shares one value space with every
     * other name here.
     */
    public static final int wrap_content=2131297686;
}
