/*
 * Declares named int constants for drawable resources, with no methods or state. PopupStyler
 * passes pop_selector_top, pop_selector_center, pop_selector_bottom and pop_selector_cancel to
 * View.setBackgroundResource to style popup rows. Those four values must therefore identify
 * drawables the app can load, or that call throws Resources.NotFoundException at runtime. Every
 * field is a compile-time constant copied into each reading class, so those classes need
 * recompiling after a value here changes.
 */
package popwindow.ui;

public final class DrawableRes {

    /**
     * Values are distinct and ascend in declaration order with gaps, for example 2131230726 here,
     * then 2131230728 on the next line.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2131230726;
    public static final int abc_btn_borderless_material=2131230728;
    public static final int abc_btn_check_material=2131230729;
    /**
     * abc_btn_check_to_on_mtrl_000 and its _015 partner take the consecutive values 2131230730 and
     * 2131230731; the suffix digits belong to the names only and do not show up in the values.
     */
    public static final int abc_btn_check_to_on_mtrl_000=2131230730;
    public static final int abc_btn_check_to_on_mtrl_015=2131230731;
    public static final int abc_btn_default_mtrl_shape=2131230733;
    public static final int abc_btn_radio_material=2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000=2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015=2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001=2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012=2131230738;
    public static final int abc_cab_background_internal_bg=2131230739;
    public static final int abc_cab_background_top_material=2131230740;
    public static final int abc_cab_background_top_mtrl_alpha=2131230741;
    public static final int abc_edit_text_material=2131230744;
    public static final int abc_ic_commit_search_api_mtrl_alpha=2131230748;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha=2131230751;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha=2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha=2131230755;
    public static final int abc_item_background_holo_dark=2131230764;
    public static final int abc_item_background_holo_light=2131230765;
    public static final int abc_list_divider_mtrl_alpha=2131230767;
    public static final int abc_list_focused_holo=2131230768;
    public static final int abc_list_longpressed_holo=2131230769;
    public static final int abc_list_pressed_holo_dark=2131230770;
    public static final int abc_list_pressed_holo_light=2131230771;
    public static final int abc_list_selector_background_transition_holo_dark=2131230772;
    public static final int abc_list_selector_background_transition_holo_light=2131230773;
    public static final int abc_list_selector_disabled_holo_dark=2131230774;
    public static final int abc_list_selector_disabled_holo_light=2131230775;
    public static final int abc_list_selector_holo_dark=2131230776;
    public static final int abc_list_selector_holo_light=2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult=2131230778;
    public static final int abc_popup_background_mtrl_mult=2131230779;
    public static final int abc_spinner_mtrl_am_alpha=2131230791;
    public static final int abc_spinner_textfield_background_material=2131230792;
    public static final int abc_switch_thumb_material=2131230793;
    public static final int abc_switch_track_mtrl_alpha=2131230794;
    public static final int abc_tab_indicator_material=2131230795;
    public static final int abc_tab_indicator_mtrl_alpha=2131230796;
    public static final int abc_textfield_activated_mtrl_alpha=2131230804;
    public static final int abc_textfield_default_mtrl_alpha=2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha=2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha=2131230807;
    public static final int abc_textfield_search_material=2131230808;
    /**
     * A wide gap separates the abc_ entries, which end at 2131230808, from this one at 2131231138.
     */
    public static final int notification_template_icon_bg=2131231138;
    /**
     * The six pop_ entries run without gaps from 2131231143 to 2131231148. In PopupStyler, top
     * goes on the first item row and center on middle rows. Bottom goes on the last row, and
     * cancel on the single row left once the title is hidden.
     */
    public static final int pop_selector_bottom=2131231143;
    public static final int pop_selector_cancel=2131231144;
    public static final int pop_selector_cancel_square=2131231145;
    public static final int pop_selector_center=2131231146;
    public static final int pop_selector_top=2131231147;
    public static final int pop_shape_bg=2131231148;
}
