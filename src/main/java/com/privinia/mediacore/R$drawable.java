/*
 * Declares a fixed table of named int constants, one per drawable, that other code passes wherever
 * a drawable identifier is expected instead of writing the raw number. It holds no state and runs
 * no logic, so there is no call order to respect. Because every field is a static final int set
 * from a literal, each is a compile-time constant: the compiler copies the number into every class
 * that reads it.
 */
package com.privinia.mediacore;

/**
 * Marked final so it cannot be subclassed; callers reach its members as static fields and never
 * need an instance.
 */
public final class R$drawable {
    /**
     * Values rise strictly from top to bottom, so every constant here is distinct. That lets
     * callers test identity with == or use these names as case labels in one switch without a
     * duplicate-label error. For example, this value 2131230727 and the next, 2131230728, differ
     * by one, and no later value repeats either.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 suffixes name separate constants with separate values, 2131230732 and
     * 2131230733, not one value plus an offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * Like the check and radio pairs above, these two neighbouring names still carry their own
     * numbers, 2131230740 and 2131230741, so each must be referenced by its own field.
     */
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
     * The sequence skips here, from 2131230789 on the line above to 2131230792. Code must not
     * derive one identifier by adding to another. Adding 1 to
     * abc_spinner_textfield_background_material gives 2131230790, which matches no constant in
     * this class.
     */
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    /**
     * Another skip, from 2131230796 to 2131230800, so neighbouring names are not neighbouring
     * numbers.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * A hide and show pair with adjacent values 2131230820 and 2131230821. Switching between them
     * means passing a different field, since they compare unequal.
     */
    public static final int avd_hide_password = 2131230820;
    public static final int avd_show_password = 2131230821;
    /**
     * The checkbox and radio constants form two blocks of four, 2131230946 to 2131230949 and
     * 2131230953 to 2131230956, with a gap between them.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230946;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230947;
    public static final int btn_checkbox_unchecked_mtrl = 2131230948;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230949;
    public static final int btn_radio_off_mtrl = 2131230953;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230954;
    public static final int btn_radio_on_mtrl = 2131230955;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230956;
    /**
     * Because these are inlined compile-time constants, changing a number here without recompiling
     * the classes that use it leaves those classes holding the old number.
     */
    public static final int design_fab_background = 2131231004;
    public static final int design_ic_visibility = 2131231005;
    public static final int design_ic_visibility_off = 2131231006;
    public static final int design_password_eye = 2131231007;
    public static final int design_snackbar_background = 2131231008;
    /**
     * The four checked and close constants run from 2131231256 to 2131231259 with no gaps.
     */
    public static final int ic_mtrl_checked_circle = 2131231256;
    public static final int ic_mtrl_chip_checked_black = 2131231257;
    public static final int ic_mtrl_chip_checked_circle = 2131231258;
    public static final int ic_mtrl_chip_close_circle = 2131231259;
    /**
     * This block skips from 2131231498 to 2131231501 between the left and right arrow entries, so
     * the two arrows are not one apart.
     */
    public static final int material_ic_calendar_black_24dp = 2131231495;
    public static final int material_ic_clear_black_24dp = 2131231496;
    public static final int material_ic_edit_black_24dp = 2131231497;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231498;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231501;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231502;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231503;
    /**
     * Values 2131231508 to 2131231513 run without gaps, and the popup-menu pair then starts at
     * 2131231515, skipping 2131231514.
     */
    public static final int mtrl_dialog_background = 2131231508;
    public static final int mtrl_dropdown_arrow = 2131231509;
    public static final int mtrl_ic_arrow_drop_down = 2131231510;
    public static final int mtrl_ic_arrow_drop_up = 2131231511;
    public static final int mtrl_ic_cancel = 2131231512;
    public static final int mtrl_ic_error = 2131231513;
    public static final int mtrl_popupmenu_background = 2131231515;
    public static final int mtrl_popupmenu_background_dark = 2131231516;
    public static final int mtrl_tabs_default_indicator = 2131231517;
    /**
     * This lone entry sits between two gaps, so no neighbour is reachable by counting.
     */
    public static final int navigation_empty_icon = 2131231520;
    /**
     * The notification entries form the longest unbroken run here, 2131231524 through 2131231535,
     * with twelve names for twelve consecutive values.
     */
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
     * The four shape_ constants are spaced unevenly, 2131231639, 2131231641, 2131231643 and
     * 2131231646, so none can be found from another by a fixed step.
     */
    public static final int shape_lock_screen_bg = 2131231639;
    public static final int shape_pop_selected_bg = 2131231641;
    public static final int shape_superplayer_bg = 2131231643;
    public static final int shape_volume_brightness_bg = 2131231646;
    /**
     * From here to superplayer_top_shadow_bg the values are consecutive, 2131231654 through
     * 2131231685. Paired states such as lock and unlock, collect and collected, praise and
     * praised, or play and pause each map to two different ints. Code that toggles an icon swaps
     * between two fields rather than changing one value.
     */
    public static final int superplayer_bottom_bg = 2131231654;
    public static final int superplayer_bottom_shadow = 2131231655;
    public static final int superplayer_btn_back_play = 2131231656;
    public static final int superplayer_ic_collect = 2131231657;
    public static final int superplayer_ic_collected = 2131231658;
    public static final int superplayer_ic_float_close = 2131231659;
    public static final int superplayer_ic_full_back = 2131231660;
    public static final int superplayer_ic_light_max = 2131231661;
    public static final int superplayer_ic_light_min = 2131231662;
    public static final int superplayer_ic_play = 2131231663;
    public static final int superplayer_ic_player_lock = 2131231664;
    public static final int superplayer_ic_player_unlock = 2131231665;
    public static final int superplayer_ic_praise = 2131231666;
    public static final int superplayer_ic_praised = 2131231667;
    public static final int superplayer_ic_replay = 2131231668;
    public static final int superplayer_ic_share = 2131231669;
    public static final int superplayer_ic_vod_cover_top = 2131231670;
    public static final int superplayer_ic_vod_fullscreen = 2131231671;
    public static final int superplayer_ic_vod_lock = 2131231672;
    public static final int superplayer_ic_vod_more_normal = 2131231673;
    /**
     * The pause and play icons come in normal and fullscreen forms, four distinct values from
     * 2131231674 to 2131231677. A caller has to choose by both state and mode, not by state alone.
     */
    public static final int superplayer_ic_vod_pause_fullscreen = 2131231674;
    public static final int superplayer_ic_vod_pause_normal = 2131231675;
    public static final int superplayer_ic_vod_play_fullscreen = 2131231676;
    public static final int superplayer_ic_vod_play_normal = 2131231677;
    public static final int superplayer_ic_vod_snapshot_normal = 2131231678;
    public static final int superplayer_ic_vod_thumb = 2131231679;
    public static final int superplayer_ic_vod_thumb_lock = 2131231680;
    public static final int superplayer_ic_vod_unlock = 2131231681;
    public static final int superplayer_ic_volume_max = 2131231682;
    public static final int superplayer_ic_volume_min = 2131231683;
    public static final int superplayer_seekbar_progress_drawable = 2131231684;
    public static final int superplayer_top_shadow_bg = 2131231685;
    /**
     * This standalone value, 2131231690, follows another skip after 2131231685.
     */
    public static final int test_custom_background = 2131231690;
    /**
     * The last two constants are adjacent, 2131231695 and 2131231696, and are also the largest
     * values in the class, which keeps the ascending order, and so uniqueness, intact to the end.
     */
    public static final int tooltip_frame_dark = 2131231695;
    public static final int tooltip_frame_light = 2131231696;
}
