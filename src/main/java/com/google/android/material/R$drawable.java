/*
 * Maps drawable names to fixed int resource IDs, so Android code can refer to images, backgrounds
 * and icons by number. Most fields get their value inline. Eight are blank finals that the static
 * initializer at the end assigns, which changes how Java compiles code that reads them. All values
 * share the upper half 0x7f08 and rise in the same order as the alphabetical field names. Nothing
 * here reads or writes shared state beyond these fields, and no call order is needed.
 */
package com.google.android.material;

/**
 * Holds only public static final ints and no methods, so callers read values directly as
 * R$drawable.name and never need an instance.
 */
public final class R$drawable {
    /**
     * Sorting by name also sorts by value. For example, this first entry is 0x7f080007 and the
     * next is 0x7f080008, one higher.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    /**
     * Numeric suffixes in names do not match value spacing. The _000 and _015 frames sit at
     * 0x7f08000c and 0x7f08000d, only one apart.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_voice_search_api_material = 0x7f080028;
    public static final int abc_item_background_holo_dark = 0x7f080029;
    public static final int abc_item_background_holo_light = 0x7f08002a;
    public static final int abc_list_divider_material = 0x7f08002b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
    public static final int abc_list_focused_holo = 0x7f08002d;
    public static final int abc_list_longpressed_holo = 0x7f08002e;
    public static final int abc_list_pressed_holo_dark = 0x7f08002f;
    public static final int abc_list_pressed_holo_light = 0x7f080030;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
    public static final int abc_list_selector_holo_dark = 0x7f080035;
    public static final int abc_list_selector_holo_light = 0x7f080036;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
    public static final int abc_popup_background_mtrl_mult = 0x7f080038;
    public static final int abc_ratingbar_indicator_material = 0x7f080039;
    public static final int abc_ratingbar_material = 0x7f08003a;
    public static final int abc_ratingbar_small_material = 0x7f08003b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
    public static final int abc_seekbar_thumb_material = 0x7f080041;
    public static final int abc_seekbar_tick_mark_material = 0x7f080042;
    public static final int abc_seekbar_track_material = 0x7f080043;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
    public static final int abc_spinner_textfield_background_material = 0x7f080045;
    /**
     * Values are not contiguous: 0x7f080045 jumps to 0x7f080048 here, skipping two. No ID can
     * safely be computed from another by adding an offset.
     */
    public static final int abc_switch_thumb_material = 0x7f080048;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
    public static final int abc_tab_indicator_material = 0x7f08004a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
    public static final int abc_text_cursor_material = 0x7f08004c;
    /**
     * Another gap follows: 0x7f08004c above jumps to 0x7f080050, skipping three values.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_material = 0x7f080054;
    public static final int abc_vector_test = 0x7f080055;
    /**
     * The low half jumps from 0x0055 to 0x0064, so neighbouring names can be far apart
     * numerically.
     */
    public static final int avd_hide_password = 0x7f080064;
    public static final int avd_show_password = 0x7f080065;
    /**
     * Jumps again, to 0x7f0800e2, and the radio entries below skip 0x7f0800e6 through 0x7f0800e8.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800e2;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800e3;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800e4;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800e5;
    public static final int btn_radio_off_mtrl = 0x7f0800e9;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800ea;
    public static final int btn_radio_on_mtrl = 0x7f0800eb;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ec;
    /**
     * The design_ entries run 0x7f08011c to 0x7f080120. The missing 0x7f08011f belongs to
     * design_password_eye, which the static block assigns.
     */
    public static final int design_fab_background = 0x7f08011c;
    public static final int design_ic_visibility = 0x7f08011d;
    public static final int design_ic_visibility_off = 0x7f08011e;
    /**
     * A blank final with no initializer, so it is not a compile-time constant. Its value
     * 0x7f08011f comes from the static block and keeps the ascending order between its neighbours.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f080120;
    public static final int ic_clock_black_24dp = 0x7f080209;
    public static final int ic_keyboard_black_24dp = 0x7f080213;
    public static final int ic_mtrl_checked_circle = 0x7f080218;
    public static final int ic_mtrl_chip_checked_black = 0x7f080219;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08021a;
    public static final int ic_mtrl_chip_close_circle = 0x7f08021b;
    public static final int material_cursor_drawable = 0x7f080306;
    /**
     * Also assigned in the static block, as 0x7f080307, which fits between 0x7f080306 above and
     * 0x7f080308 below.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f080308;
    /**
     * Static-block value 0x7f080309 fills the gap between the clear and arrow-left icons.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08030a;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08030b;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08030c;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08030d;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08030e;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08030f;
    public static final int mtrl_dialog_background = 0x7f080314;
    /**
     * The four blank finals in this mtrl_ run take 0x7f080315, 0x7f080316, 0x7f080318 and
     * 0x7f08031a from the static block. Together with the inline values they make the run
     * 0x7f080314 to 0x7f08031d unbroken.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080317;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7f080319;
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f08031b;
    public static final int mtrl_popupmenu_background_dark = 0x7f08031c;
    public static final int mtrl_tabs_default_indicator = 0x7f08031d;
    /**
     * Gets 0x7f080320 in the static block. That keeps it below notification_action_background at
     * 0x7f080324, matching the alphabetical order.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f080324;
    public static final int notification_bg = 0x7f080325;
    public static final int notification_bg_low = 0x7f080326;
    public static final int notification_bg_low_normal = 0x7f080327;
    public static final int notification_bg_low_pressed = 0x7f080328;
    public static final int notification_bg_normal = 0x7f080329;
    public static final int notification_bg_normal_pressed = 0x7f08032a;
    public static final int notification_icon_background = 0x7f08032b;
    public static final int notification_template_icon_bg = 0x7f08032c;
    public static final int notification_template_icon_low_bg = 0x7f08032d;
    public static final int notification_tile_bg = 0x7f08032e;
    public static final int notify_panel_notification_icon_bg = 0x7f08032f;
    /**
     * The low half jumps from 0x032f to 0x03ca, and the tooltip entries skip 0x7f0803cb through
     * 0x7f0803ce.
     */
    public static final int test_custom_background = 0x7f0803ca;
    public static final int tooltip_frame_dark = 0x7f0803cf;
    public static final int tooltip_frame_light = 0x7f0803d0;

    static {
        // Runs once, when the class is initialized, and Java requires each of the eight blank
        // finals to be assigned exactly once here; dropping or repeating an assignment fails to
        // compile. Because these fields are not constant expressions, callers read them at run
        // time, so they cannot be used as switch case labels. In contrast, the inline-initialized
        // fields above are constant variables that compilers copy into calling code, so changing
        // one of those requires recompiling every caller.
        design_password_eye = 0x7f08011f;
        material_ic_calendar_black_24dp = 0x7f080307;
        material_ic_edit_black_24dp = 0x7f080309;
        mtrl_dropdown_arrow = 0x7f080315;
        mtrl_ic_arrow_drop_down = 0x7f080316;
        mtrl_ic_cancel = 0x7f080318;
        mtrl_navigation_bar_item_background = 0x7f08031a;
        // The last assignment. Together with the seven above, it gives every blank final a value
        // distinct from all the inline-initialized fields.
        navigation_empty_icon = 0x7f080320;
    }
}
