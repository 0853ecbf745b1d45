/*
 * Holds integer identifiers for drawable resources as public static final int fields, one per
 * name, which other code passes wherever an Android API expects a drawable resource ID. There are
 * no methods and no mutable state, so no call order applies. Each field is a compile-time
 * constant, so Java copies its value into every class that reads it when that class is compiled. A
 * changed value here reaches callers only after they are recompiled as well. The values rise
 * strictly from the first field to the last, so no two names share an ID.
 */
package com.privinia.core.utilebar;

/**
 * Final and made only of static constants, so it works purely as a namespace; it declares no
 * instance fields, and creating an instance would give access to nothing beyond the static values.
 */
public final class R$drawable {
    /**
     * Smallest value in the class, 2131230727; the next field is 2131230728, and each later field
     * is larger than the one before it. That strict rise is what rules out two names resolving to
     * the same drawable.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * The _anim suffix is only part of the field name; the field itself is just an int, and any
     * animated behaviour comes from the resource that the ID resolves to at runtime.
     */
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * Paired names such as _000 and _015 are two independent IDs, 2131230732 and 2131230733, one
     * apart. Nothing in this class links them, so code that needs both frames must reference both
     * fields.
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
    /**
     * Because these are constant expressions, they can serve as case labels in a Java switch over
     * an int drawable ID. A duplicated value would make such a switch fail to compile, which the
     * strict ordering prevents.
     */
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
     * Values jump here from 2131230789 to 2131230792, so consecutive fields are not always one
     * apart. Code must use the named field rather than adding an offset to a neighbouring ID.
     */
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * angle_down_4 (2131230814) and angle_down_5 (2131230815) have adjacent values only by
     * placement. The digit in each name is not derived from, or checked against, the stored
     * number.
     */
    public static final int angle_down_4 = 2131230814;
    public static final int angle_down_5 = 2131230815;
    public static final int arrow_back = 2131230816;
    public static final int avd_hide_password = 2131230820;
    public static final int avd_show_password = 2131230821;
    /**
     * The bg_ fields hold only IDs. Sizes, corners or colours spelled in the names are not
     * enforced by any code here, so renaming the resource does not change the value a caller
     * receives.
     */
    public static final int bg_bottom_sheet_dialog_common = 2131230842;
    public static final int bg_button_new = 2131230851;
    public static final int bg_ccc_corner_3dp = 2131230852;
    public static final int bg_circle_8 = 2131230861;
    public static final int bg_circle_8_half = 2131230862;
    public static final int bg_circle_8_half_bottom = 2131230863;
    public static final int bg_circle_f5_3dp = 2131230864;
    public static final int bg_drawer_layout_bg = 2131230870;
    public static final int bg_e62828_corner_2dp = 2131230871;
    public static final int bg_e62828_corner_3dp = 2131230872;
    public static final int bg_eee_corner_6dp = 2131230873;
    public static final int bg_f5_bottom_right_corner_6dp = 2131230874;
    public static final int bg_f5_corner_3dp = 2131230875;
    public static final int bg_f5_corner_4dp = 2131230876;
    public static final int bg_f5_corner_6dp = 2131230877;
    public static final int bg_f5_top_right_corner_6dp = 2131230878;
    public static final int bg_f7_corner_3dp = 2131230879;
    public static final int bg_f7_corner_6dp = 2131230880;
    public static final int bg_ffedeb_corner_2dp = 2131230882;
    public static final int bg_ffedeb_corner_3dp = 2131230883;
    public static final int bg_ffedeb_corner_6dp = 2131230884;
    public static final int bg_gradient_e62828_fc6621_corner_6dp = 2131230886;
    public static final int bg_gradient_e62828_ff5a3c_corner_4dp = 2131230887;
    public static final int bg_gradient_e62828_ff5a3c_corner_6dp = 2131230888;
    public static final int bg_gradient_red_3dp = 2131230889;
    public static final int bg_red_gradient_corner_3dp = 2131230909;
    public static final int bg_red_gradient_corner_6dp = 2131230910;
    public static final int bg_tag_status_selector = 2131230925;
    public static final int bg_toolbar = 2131230928;
    public static final int bg_transparent = 2131230929;
    public static final int bg_white_bottom_corner_10dp = 2131230932;
    /**
     * The checked, unchecked and transition entries for check boxes and radio buttons are separate
     * constants. Swapping one for another changes only which drawable is requested, not any state
     * handling in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230946;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230947;
    public static final int btn_checkbox_unchecked_mtrl = 2131230948;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230949;
    public static final int btn_radio_off_mtrl = 2131230953;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230954;
    public static final int btn_radio_on_mtrl = 2131230955;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230956;
    public static final int common_dialog_bg = 2131230980;
    public static final int common_dialog_cancel = 2131230981;
    public static final int default_button_bg = 2131230994;
    /**
     * default_empty, default_error, default_net_error and default_no_location are distinct values
     * (2131230995, 2131230996, 2131231000, 2131231001). A caller that chooses among them picks the
     * ID itself; nothing here maps a condition to a drawable.
     */
    public static final int default_empty = 2131230995;
    public static final int default_error = 2131230996;
    public static final int default_net_error = 2131231000;
    public static final int default_no_location = 2131231001;
    public static final int design_fab_background = 2131231004;
    public static final int design_ic_visibility = 2131231005;
    public static final int design_ic_visibility_off = 2131231006;
    public static final int design_password_eye = 2131231007;
    public static final int design_snackbar_background = 2131231008;
    /**
     * An ID that does not match a drawable in the running app makes Android's Resources lookups
     * throw Resources.NotFoundException, so every value here has to correspond to a packaged
     * resource.
     */
    public static final int glyphs_navbar_icon_44_more = 2131231164;
    public static final int holder_tag_bg_grey = 2131231201;
    public static final int holder_tag_bg_orange = 2131231202;
    public static final int ic_brightness_curve_point = 2131231240;
    public static final int ic_compat_close = 2131231244;
    public static final int ic_compat_empty = 2131231245;
    public static final int ic_compat_plus = 2131231246;
    public static final int ic_filter_more = 2131231247;
    public static final int ic_mtrl_checked_circle = 2131231256;
    public static final int ic_mtrl_chip_checked_black = 2131231257;
    public static final int ic_mtrl_chip_checked_circle = 2131231258;
    public static final int ic_mtrl_chip_close_circle = 2131231259;
    /**
     * Short names such as ic_sel are used exactly as written. Callers depend on the exact field
     * name, so a rename breaks compilation everywhere the field is referenced.
     */
    public static final int ic_sel = 2131231271;
    public static final int icon_72_navbar_arrow_back = 2131231293;
    public static final int icon_arrow_right_45_line_333333 = 2131231302;
    public static final int icon_back_96_nav_face = 2131231307;
    public static final int icon_bought_72_line_333333 = 2131231325;
    public static final int icon_close_90_popup = 2131231330;
    public static final int icon_collection_72_line_333333 = 2131231334;
    public static final int icon_comment_72_line_333333 = 2131231336;
    /**
     * icon_custom_refresh_circle and icon_custom_refresh_zhi sit one apart (2131231343 and
     * 2131231344) but remain unrelated constants.
     */
    public static final int icon_custom_refresh_circle = 2131231343;
    public static final int icon_custom_refresh_zhi = 2131231344;
    public static final int icon_footprint_72_line_333333 = 2131231370;
    public static final int icon_more_96_nav_face = 2131231384;
    public static final int icon_more_96_nav_face_fentarel = 2131231385;
    public static final int icon_praise_72_filled = 2131231393;
    public static final int icon_praise_72_line_333333 = 2131231394;
    public static final int icon_red_circle = 2131231400;
    public static final int icon_remark_72_line_333333 = 2131231402;
    public static final int icon_search_96_nav_face = 2131231410;
    public static final int icon_share_72_filled = 2131231415;
    public static final int icon_share_72_line_333333 = 2131231416;
    public static final int icon_share_96_nav_face = 2131231417;
    public static final int icon_tobuy_72_line_333333 = 2131231429;
    public static final int icon_unzhi_72_line_333333 = 2131231431;
    public static final int icon_zhi_72_line_333333 = 2131231441;
    public static final int icon_zhi_72_line_e62828 = 2131231442;
    /**
     * The dimensions embedded in these placeholder names are not verified against anything here. A
     * layout that needs a particular aspect ratio has to pick the matching field itself.
     */
    public static final int img_placeholder_1008x258_white_saas = 2131231455;
    public static final int img_placeholder_489_white_saas = 2131231456;
    public static final int img_placeholder_489x366_white_saas = 2131231457;
    public static final int img_placeholder_489x489_white = 2131231458;
    public static final int img_placeholder_489x540_white_saas = 2131231459;
    public static final int img_placeholder_489x549_white = 2131231460;
    /**
     * Each loading_ entry is a separate ID. Selecting the avatar, image or wide image variant is
     * the caller's job, since this class offers no lookup by purpose.
     */
    public static final int loading_avatar_default = 2131231489;
    public static final int loading_image_default = 2131231490;
    public static final int loading_image_wide_default = 2131231491;
    public static final int material_ic_calendar_black_24dp = 2131231495;
    public static final int material_ic_clear_black_24dp = 2131231496;
    public static final int material_ic_edit_black_24dp = 2131231497;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231498;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231501;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231502;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231503;
    /**
     * The mtrl_ fields are constants like the rest. They can be compared with ==, and that
     * comparison holds only as long as callers were compiled against the current values.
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
    public static final int navigation_empty_icon = 2131231520;
    /**
     * Normal, low, pressed and tile notification backgrounds each get their own ID, ascending from
     * 2131231524 to 2131231534. Any state selection happens outside this class.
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
     * The selector_ and shape_ names describe the resource, not any code in this class. Each field
     * remains a single int.
     */
    public static final int selector_comment_btn_bg = 2131231593;
    public static final int selector_trade_btn_bg = 2131231601;
    public static final int shape_comment_dialog_bg = 2131231624;
    /**
     * test_custom_background, 2131231690, is an ordinary public constant with the same visibility
     * as every other field.
     */
    public static final int test_custom_background = 2131231690;
    public static final int toast_frame_day = 2131231691;
    public static final int toast_icon_default = 2131231692;
    public static final int toast_icon_warn = 2131231693;
    /**
     * The field name is spelled toobar; callers must use that exact spelling, or they will not
     * compile.
     */
    public static final int toobar_iv_back_selector = 2131231694;
    public static final int tooltip_frame_dark = 2131231695;
    public static final int tooltip_frame_light = 2131231696;
    /**
     * seltelix_selector_fav and seltelix_selector_zan carry this module's seltelix prefix. Each is
     * one ID; any state switching belongs to the drawable it points to, not to code here.
     */
    public static final int seltelix_selector_fav = 2131231731;
    public static final int seltelix_selector_zan = 2131231732;
    /**
     * v_bottom_sheet_tag, 2131231733, is one larger than seltelix_selector_zan, which keeps the
     * ordering strict across the prefixed entries.
     */
    public static final int v_bottom_sheet_tag = 2131231733;
    public static final int wiki_product_marker_view_text_shape = 2131231740;
    /**
     * The zz_ fields close the list, with zz_item_divider at 2131231752.
     */
    public static final int zz_item_divider = 2131231752;
    /**
     * Largest value in the class, 2131231753. Any new field placed after it keeps the ordering
     * only if its value is larger.
     */
    public static final int zz_toast_new_drawable = 2131231753;
}
