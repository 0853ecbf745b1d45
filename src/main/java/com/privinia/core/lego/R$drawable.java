/*
 * Declares named int constants for drawable resources, one field per drawable. It has no methods,
 * no instance state and no calls between members, so it works only as a fixed lookup table that
 * callers read wherever an int id is expected. Every value is distinct, and the values rise
 * strictly in declaration order, from 2131230727 at the top to 2131231696 at the bottom, with gaps
 * where numbers are skipped.
 */
package com.privinia.core.lego;

/**
 * Final, so it cannot be subclassed. Every field is a public static final int with a literal
 * initializer, which makes it a compile-time constant: it can be used in switch case labels and
 * annotation values, and Java copies the number into every class that reads it. If a value here
 * changes, classes built against the old value keep the old number until they are recompiled.
 */
public final class R$drawable {
    /**
     * Lowest value in the class. All values here are positive and stay well below
     * Integer.MAX_VALUE (2147483647), so storing them in int never overflows.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

    public static final int abc_action_bar_item_background_material = 2131230728;

    public static final int abc_btn_borderless_material = 2131230729;

    public static final int abc_btn_check_material = 2131230730;

    public static final int abc_btn_check_material_anim = 2131230731;

    /**
     * Paired with the _015 constant below, which takes the next number (2131230732 then
     * 2131230733). That adjacency holds only for the current values, so callers should name each
     * field rather than add 1.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

    public static final int abc_btn_colored_material = 2131230734;

    public static final int abc_btn_default_mtrl_shape = 2131230735;

    public static final int abc_btn_radio_material = 2131230736;

    public static final int abc_btn_radio_material_anim = 2131230737;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

    public static final int abc_cab_background_internal_bg = 2131230742;

    public static final int abc_cab_background_top_material = 2131230743;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

    public static final int abc_control_background_material = 2131230745;

    public static final int abc_dialog_material_background = 2131230746;

    public static final int abc_edit_text_material = 2131230747;

    public static final int abc_ic_ab_back_material = 2131230748;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

    public static final int abc_ic_clear_material = 2131230750;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

    public static final int abc_ic_go_search_api_material = 2131230752;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

    public static final int abc_ic_menu_overflow_material = 2131230755;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

    public static final int abc_ic_search_api_material = 2131230759;

    public static final int abc_ic_voice_search_api_material = 2131230760;

    public static final int abc_item_background_holo_dark = 2131230761;

    public static final int abc_item_background_holo_light = 2131230762;

    public static final int abc_list_divider_material = 2131230763;

    public static final int abc_list_divider_mtrl_alpha = 2131230764;

    public static final int abc_list_focused_holo = 2131230765;

    public static final int abc_list_longpressed_holo = 2131230766;

    public static final int abc_list_pressed_holo_dark = 2131230767;

    public static final int abc_list_pressed_holo_light = 2131230768;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

    public static final int abc_list_selector_background_transition_holo_light = 2131230770;

    public static final int abc_list_selector_disabled_holo_dark = 2131230771;

    public static final int abc_list_selector_disabled_holo_light = 2131230772;

    public static final int abc_list_selector_holo_dark = 2131230773;

    public static final int abc_list_selector_holo_light = 2131230774;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

    public static final int abc_popup_background_mtrl_mult = 2131230776;

    public static final int abc_ratingbar_indicator_material = 2131230777;

    public static final int abc_ratingbar_material = 2131230778;

    public static final int abc_ratingbar_small_material = 2131230779;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

    public static final int abc_seekbar_thumb_material = 2131230785;

    public static final int abc_seekbar_tick_mark_material = 2131230786;

    public static final int abc_seekbar_track_material = 2131230787;

    public static final int abc_spinner_mtrl_am_alpha = 2131230788;

    public static final int abc_spinner_textfield_background_material = 2131230789;

    /**
     * The numbering skips here: the previous field is 2131230789 and this one is 2131230792, so no
     * constant in this class holds 2131230790 or 2131230791. Code must not assume that ids in this
     * class are contiguous or can be reached by counting.
     */
    public static final int abc_switch_thumb_material = 2131230792;

    public static final int abc_switch_track_mtrl_alpha = 2131230793;

    public static final int abc_tab_indicator_material = 2131230794;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

    public static final int abc_text_cursor_material = 2131230796;

    /**
     * Another gap: 2131230796 is followed by 2131230800, so 2131230797 to 2131230799 are not named
     * in this class.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;

    /**
     * The values jump from 2131230805 to 2131230820 here, a gap of fifteen numbers.
     */
    public static final int avd_hide_password = 2131230820;
    public static final int avd_show_password = 2131230821;
    public static final int bg_zzhome_round = 2131230936;

    /**
     * These four checkbox constants hold four consecutive values, 2131230946 to 2131230949. The
     * checked/unchecked states and the two transition animations are separate ids, and nothing in
     * this class links a state to its animation.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230946;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230947;
    public static final int btn_checkbox_unchecked_mtrl = 2131230948;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230949;

    /**
     * Same layout as the checkbox group, 2131230953 to 2131230956, with no field between the
     * checkbox and radio groups for 2131230950 to 2131230952.
     */
    public static final int btn_radio_off_mtrl = 2131230953;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230954;
    public static final int btn_radio_on_mtrl = 2131230955;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230956;
    
    public static final int design_fab_background = 2131231004;
    public static final int design_ic_visibility = 2131231005;
    public static final int design_ic_visibility_off = 2131231006;
    public static final int design_password_eye = 2131231007;
    public static final int design_snackbar_background = 2131231008;

    public static final int drawable_search = 2131231014;

    public static final int ic_launcher_background = 2131231253;
    
    public static final int ic_mtrl_checked_circle = 2131231256;
    public static final int ic_mtrl_chip_checked_black = 2131231257;
    public static final int ic_mtrl_chip_checked_circle = 2131231258;
    public static final int ic_mtrl_chip_close_circle = 2131231259;
    /**
     * Tab icons come in _nor/_sel pairs, each pair holding two adjacent numbers (here 2131231340
     * and 2131231341). No rule in this class enforces that pairing, so each state should be read
     * from its own field.
     */
    public static final int icon_community_84_bottom_tab_nor = 2131231340;
    public static final int icon_community_84_bottom_tab_sel = 2131231341;
    public static final int icon_home_84_bottom_tab_nor = 2131231375;
    public static final int icon_home_84_bottom_tab_sel = 2131231376;

    public static final int icon_mine_84_bottom_tab_nor = 2131231382;
    public static final int icon_mine_84_bottom_tab_sel = 2131231383;

    public static final int icon_price_84_bottom_tab_nor = 2131231395;
    public static final int icon_price_84_bottom_tab_sel = 2131231396;

    public static final int icon_shequ_84_bottom_tab_nor = 2131231425;
    public static final int icon_shequ_84_bottom_tab_sel = 2131231426;

    public static final int icon_wiki_84_bottom_tab_nor = 2131231437;
    public static final int icon_wiki_84_bottom_tab_sel = 2131231438;

    public static final int material_ic_calendar_black_24dp = 2131231495;
    public static final int material_ic_clear_black_24dp = 2131231496;
    public static final int material_ic_edit_black_24dp = 2131231497;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231498;

    /**
     * Gap: 2131231498 is followed by 2131231501, so the arrow icons above and below this line are
     * not numbered as one run.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231501;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231502;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231503;
    public static final int mtrl_dialog_background = 2131231508;
    public static final int mtrl_dropdown_arrow = 2131231509;
    public static final int mtrl_ic_arrow_drop_down = 2131231510;
    public static final int mtrl_ic_arrow_drop_up = 2131231511;

    public static final int mtrl_ic_cancel = 2131231512;
    public static final int mtrl_ic_error = 2131231513;
    /**
     * 2131231514 is skipped, so this field is not the value of mtrl_ic_error plus one.
     */
    public static final int mtrl_popupmenu_background = 2131231515;
    public static final int mtrl_popupmenu_background_dark = 2131231516;

    public static final int mtrl_tabs_default_indicator = 2131231517;
    /**
     * 2131231518 and 2131231519 are not named, so the gap after mtrl_tabs_default_indicator is two
     * numbers.
     */
    public static final int navigation_empty_icon = 2131231520;
    public static final int normal_1_2x = 2131231522;

    public static final int normal_5_2x = 2131231523;
    public static final int notification_action_background = 2131231524;
    public static final int notification_bg = 2131231525;
    public static final int notification_bg_low = 2131231526;

    public static final int notification_bg_low_normal = 2131231527;
    public static final int notification_bg_low_pressed = 2131231528;
    public static final int notification_bg_normal = 2131231529;
    public static final int notification_bg_normal_pressed = 2131231530;
    public static final int notification_icon_background = 2131231531;

    public static final int notification_template_icon_bg = 2131231532;
    public static final int notification_template_icon_low_bg = 2131231533;
    public static final int notification_tile_bg = 2131231534;
    public static final int notify_panel_notification_icon_bg = 2131231535;

    /**
     * Largest gap in the class: the values go from 2131231535 straight to 2131231590.
     */
    public static final int select_1_2x = 2131231590;
    public static final int select_5_2x = 2131231591;

    public static final int selector_tab_home = 2131231600;

    public static final int shape_banner_tag_bg = 2131231611;

    public static final int shape_search_bg = 2131231642;

    public static final int shape_white_bg_cr_6 = 2131231647;

    public static final int test_custom_background = 2131231690;

    public static final int tooltip_frame_dark = 2131231695;
    /**
     * Highest value in the class, one above tooltip_frame_dark.
     */
    public static final int tooltip_frame_light = 2131231696;
}
