/*
 * Maps symbolic names to fixed int values, in the shape of the Android generated resource class
 * for drawables, so other code can name an image or shape at compile time instead of using a raw
 * number. There are no methods, constructors or instance state; every member is a public static
 * final int set from a literal, so callers read the values directly and no call order matters. The
 * numbers are neither contiguous nor fully sorted, so a value must only be taken from its named
 * field, never computed from a neighbour.
 */
package com.privinia.client.zdamo;

/**
 * Final, so it cannot be subclassed; it still has the implicit public no-argument constructor, but
 * an instance would carry no state because every field is static.
 */
public final class R$drawable {

	/**
	 * Each field is a constant variable in the Java sense, so the compiler copies its value into
	 * every class that reads it; after a number changes, each class using the field must be
	 * recompiled or it keeps the old value.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
	public static final int abc_action_bar_item_background_material = 2131230728;
	public static final int abc_btn_borderless_material = 2131230729;
	public static final int abc_btn_check_material = 2131230730;
	public static final int abc_btn_check_material_anim = 2131230731;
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
	 * The sequence jumps here: the previous field holds 2131230789 and this one 2131230792, so two
	 * values in between have no name in this class, and adding 1 to a known field would land on an
	 * unnamed value.
	 */
	public static final int abc_switch_thumb_material = 2131230792;
	public static final int abc_switch_track_mtrl_alpha = 2131230793;
	public static final int abc_tab_indicator_material = 2131230794;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
	public static final int abc_text_cursor_material = 2131230796;
	/**
	 * Another gap: abc_text_cursor_material holds 2131230796 and this field 2131230800, leaving
	 * three unnamed values, so the list cannot serve as a dense table indexed by offset from the
	 * first field.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
	public static final int abc_textfield_default_mtrl_alpha = 2131230801;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
	public static final int abc_textfield_search_material = 2131230804;
	public static final int abc_vector_test = 2131230805;
	/**
	 * The prefix changes from abc_ to other groups here; values keep rising but with wider jumps,
	 * for example 2131230805 to 2131230820.
	 */
	public static final int avd_hide_password = 2131230820;
	public static final int avd_show_password = 2131230821;
	/**
	 * The bg_ group spans 2131230833 to 2131230923 with breaks inside it (2131230833 then
	 * 2131230849, and 2131230860 then 2131230917), so fields sharing a prefix do not share one
	 * contiguous range.
	 */
	public static final int bg_badge_text = 2131230833;
	public static final int bg_button_cancel = 2131230849;
	public static final int bg_button_confirm = 2131230850;
	public static final int bg_checkbox_circle_grey_unable = 2131230853;
	public static final int bg_checkbox_circle_grey_unchecked = 2131230854;
	public static final int bg_checkbox_circle_unable = 2131230855;
	public static final int bg_checkbox_circle_unchecked = 2131230856;
	public static final int bg_checkbox_rect_grey_unable = 2131230857;
	public static final int bg_checkbox_rect_grey_unchecked = 2131230858;
	public static final int bg_checkbox_rect_unable = 2131230859;
	public static final int bg_checkbox_rect_unchecked = 2131230860;
	/**
	 * These seven switch fields run without a gap from 2131230917 to 2131230923, as the eight
	 * checkbox fields above do from 2131230853 to 2131230860; the jump between the two runs is
	 * what splits the bg_ group.
	 */
	public static final int bg_switch_thumb = 2131230917;
	public static final int bg_switch_thumb_disable = 2131230918;
	public static final int bg_switch_thumb_on = 2131230919;
	public static final int bg_switch_track = 2131230920;
	public static final int bg_switch_track_disable = 2131230921;
	public static final int bg_switch_track_off = 2131230922;
	public static final int bg_switch_track_on = 2131230923;
	/**
	 * The checkbox fields sit on adjacent values 2131230946 to 2131230949, yet the radio group
	 * that follows starts at 2131230953, not 2131230950.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230946;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230947;
	public static final int btn_checkbox_unchecked_mtrl = 2131230948;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230949;
	public static final int btn_radio_off_mtrl = 2131230953;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230954;
	public static final int btn_radio_on_mtrl = 2131230955;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230956;
	public static final int design_fab_background = 2131231004;
	public static final int design_ic_visibility = 2131231005;
	public static final int design_ic_visibility_off = 2131231006;
	public static final int design_password_eye = 2131231007;
	public static final int design_snackbar_background = 2131231008;
	/**
	 * Numeric order breaks here: these img_ fields hold 2131231446 to 2131231466, while the ic_
	 * fields just below drop back to 2131231241. Code that assumes declaration order matches
	 * numeric order, such as a binary search over the fields as listed, would fail at this point.
	 */
	public static final int img_dingjixiaofei_240_errorpage = 2131231446;
	public static final int img_heikeji_240_errorpage = 2131231449;
	public static final int img_xinyangchongzhi_240_errorpage = 2131231465;
	public static final int img_zhiyuxi_240_errorpage = 2131231466;
	/**
	 * From this field to the end of the class the values rise without a break, from 2131231241 up
	 * to 2131231752; the img_ block above is the only place where the listing runs backwards.
	 */
	public static final int ic_clock_black_24dp = 2131231241;
	public static final int ic_keyboard_black_24dp = 2131231251;
	public static final int ic_mtrl_checked_circle = 2131231256;
	public static final int ic_mtrl_chip_checked_black = 2131231257;
	public static final int ic_mtrl_chip_checked_circle = 2131231258;
	public static final int ic_mtrl_chip_close_circle = 2131231259;
	/**
	 * icon_close_90_popup holds 2131231330 and the next field holds 2131231479, so the img_ values
	 * from 2131231446 to 2131231466 fall numerically between these two lines.
	 */
	public static final int icon_close_90_popup = 2131231330;
	public static final int layout_badge_number = 2131231479;
	public static final int layout_badge_red_dot = 2131231480;
	public static final int layout_badge_tab_selected = 2131231481;
	public static final int layout_badge_tab_unselected = 2131231482;
	public static final int layout_badge_text = 2131231483;
	/**
	 * The material_ fields form one unbroken run from 2131231494 to 2131231503, ten names on ten
	 * adjacent values, while mtrl_dialog_background below starts at 2131231508.
	 */
	public static final int material_cursor_drawable = 2131231494;
	public static final int material_ic_calendar_black_24dp = 2131231495;
	public static final int material_ic_clear_black_24dp = 2131231496;
	public static final int material_ic_edit_black_24dp = 2131231497;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231498;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231499;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231500;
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
	 * Value 2131231514, between mtrl_ic_error at 2131231513 and this field at 2131231515, has no
	 * name here, another gap inside a single prefix.
	 */
	public static final int mtrl_popupmenu_background = 2131231515;
	public static final int mtrl_popupmenu_background_dark = 2131231516;
	public static final int mtrl_tabs_default_indicator = 2131231517;
	public static final int navigation_empty_icon = 2131231520;
	/**
	 * The notification group runs without gaps from 2131231524 to 2131231535, and
	 * notify_panel_notification_icon_bg shares that run despite its different prefix.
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
	 * This value, 2131231568, follows 2131231535 with a gap of 33, and the next field jumps again
	 * to 2131231690.
	 */
	public static final int rect_6_all_f5f5f5 = 2131231568;
	public static final int test_custom_background = 2131231690;
	/**
	 * toast_frame_day and tooltip_frame_dark differ by 4 (2131231691 to 2131231695), another case
	 * where adjacent declarations are not adjacent values.
	 */
	public static final int toast_frame_day = 2131231691;
	public static final int tooltip_frame_dark = 2131231695;
	public static final int tooltip_frame_light = 2131231696;
	/**
	 * The last and largest value, 2131231752; since these are compile-time constants, two fields
	 * holding one value could not both appear as case labels in one switch, because Java rejects
	 * duplicate case constants.
	 */
	public static final int zz_item_divider = 2131231752;

}
