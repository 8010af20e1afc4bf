/*
 * Declares named int constants for color resources; the class has no methods and no state, only
 * static final fields. Each field is initialised from a literal, so Java treats it as a
 * compile-time constant and copies the number into every class that reads it. After a value here
 * changes, those classes must be recompiled to see it. The values are all distinct and rise in
 * declaration order, with gaps between groups.
 */
package popwindow.ui;

public final class ColorRes {

    /**
     * Every name ending in _dark is declared just before a matching _light name whose value is
     * exactly one higher, as with 2131099648 here and 2131099649 on the next line.
     */
    public static final int abc_background_cache_hint_selector_material_dark=2131099648;
    public static final int abc_background_cache_hint_selector_material_light=2131099649;
    public static final int abc_input_method_navigation_guard=2131099655;
    public static final int abc_primary_text_disable_only_material_dark=2131099656;
    public static final int abc_primary_text_disable_only_material_light=2131099657;
    public static final int abc_primary_text_material_dark=2131099658;
    public static final int abc_primary_text_material_light=2131099659;
    /**
     * The plain search_url_text name and its normal, pressed and selected variants take the four
     * consecutive values 2131099660 to 2131099663, outside the dark/light pairing.
     */
    public static final int abc_search_url_text=2131099660;
    public static final int abc_search_url_text_normal=2131099661;
    public static final int abc_search_url_text_pressed=2131099662;
    public static final int abc_search_url_text_selected=2131099663;
    public static final int abc_secondary_text_material_dark=2131099664;
    public static final int abc_secondary_text_material_light=2131099665;
    public static final int accent_material_dark=2131099672;
    public static final int accent_material_light=2131099673;
    public static final int background_floating_material_dark=2131099674;
    public static final int background_floating_material_light=2131099675;
    public static final int background_material_dark=2131099676;
    public static final int background_material_light=2131099677;
    public static final int bright_foreground_disabled_material_dark=2131099687;
    public static final int bright_foreground_disabled_material_light=2131099688;
    public static final int bright_foreground_inverse_material_dark=2131099689;
    public static final int bright_foreground_inverse_material_light=2131099690;
    public static final int bright_foreground_material_dark=2131099691;
    public static final int bright_foreground_material_light=2131099692;
    public static final int button_material_dark=2131099716;
    public static final int button_material_light=2131099717;
    /**
     * The three color* names are unpaired and take 2131099722 to 2131099724 in a row.
     */
    public static final int colorAccent=2131099722;
    public static final int colorPrimary=2131099723;
    public static final int colorPrimaryDark=2131099724;
    public static final int dim_foreground_disabled_material_dark=2131099760;
    public static final int dim_foreground_disabled_material_light=2131099761;
    public static final int dim_foreground_material_dark=2131099762;
    public static final int dim_foreground_material_light=2131099763;
    public static final int highlighted_text_material_dark=2131099792;
    public static final int highlighted_text_material_light=2131099793;
    /**
     * The five material_ names with numeric suffixes take 2131099812 to 2131099816; the digits in
     * the names have no link to the values.
     */
    public static final int material_blue_grey_800=2131099812;
    public static final int material_blue_grey_900=2131099813;
    public static final int material_blue_grey_950=2131099814;
    public static final int material_deep_teal_200=2131099815;
    public static final int material_deep_teal_500=2131099816;
    /**
     * The eight pop_ names form one unbroken run from 2131099856 to 2131099863, the only run of
     * that prefix in this class.
     */
    public static final int pop_action_sheet_message=2131099856;
    public static final int pop_action_sheet_title=2131099857;
    public static final int pop_bg_content=2131099858;
    public static final int pop_bg_translucent=2131099859;
    public static final int pop_bg_translucent_half=2131099860;
    public static final int pop_item_bg_pressed=2131099861;
    public static final int pop_item_text_normal_color=2131099862;
    public static final int pop_item_text_warning_color=2131099863;
    /**
     * From here to the end the dark/light pairing resumes, each pair again one apart, for instance
     * 2131099864 and 2131099865.
     */
    public static final int primary_dark_material_dark=2131099864;
    public static final int primary_dark_material_light=2131099865;
    public static final int primary_material_dark=2131099866;
    public static final int primary_material_light=2131099867;
    public static final int primary_text_default_material_dark=2131099868;
    public static final int primary_text_default_material_light=2131099869;
    public static final int primary_text_disabled_material_dark=2131099870;
    public static final int primary_text_disabled_material_light=2131099871;
    public static final int ripple_material_dark=2131099875;
    public static final int ripple_material_light=2131099876;
    public static final int secondary_text_default_material_dark=2131099877;
    public static final int secondary_text_default_material_light=2131099878;
    public static final int secondary_text_disabled_material_dark=2131099879;
    public static final int secondary_text_disabled_material_light=2131099880;
    public static final int switch_thumb_disabled_material_dark=2131099882;
    public static final int switch_thumb_disabled_material_light=2131099883;
    public static final int switch_thumb_material_dark=2131099884;
    public static final int switch_thumb_material_light=2131099885;
    public static final int switch_thumb_normal_material_dark=2131099886;
    public static final int switch_thumb_normal_material_light=2131099887;
}
