/*
 * Holds int identifiers for animation resources, with one public static final constant per
 * resource name, for code that loads or plays an animation by ID. Each value follows the Android
 * resource ID layout 0xPPTTEEEE. Every constant here shares the package byte 0x7f and the type
 * byte 0x01, and the low four hex digits give the entry index. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that reads it, and a changed
 * value only reaches those callers once they are recompiled too.
 */
package com.privinia.core.module_wiki;

public final class R$anim {
    /**
     * Entry indices in this type count up from 0x0000, so abc_fade_in is entry zero and
     * abc_fade_out, at 0x7f010001, is entry one.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int anim_bottom_in = 0x7f01000c;
    /**
     * The indices are not contiguous: anim_bottom_in is 0x7f01000c but the next constant is
     * 0x7f01000e. An ID therefore cannot be computed from its neighbour by adding one, and callers
     * should use the named constant.
     */
    public static final int anim_bottom_out = 0x7f01000e;
    public static final int anim_enter_from_bottom = 0x7f010010;
    public static final int anim_exit_to_bottom = 0x7f010011;
    public static final int anim_right_in = 0x7f010012;
    public static final int anim_right_out = 0x7f010013;
    public static final int bottom_to_top = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;
    public static final int design_bottom_sheet_slide_in = 0x7f010023;
    public static final int design_bottom_sheet_slide_out = 0x7f010024;
    public static final int design_snackbar_in = 0x7f010025;
    public static final int design_snackbar_out = 0x7f010026;
    public static final int dialog_in = 0x7f010027;
    public static final int dialog_out = 0x7f010028;
    public static final int fade_in = 0x7f010029;
    public static final int fade_out = 0x7f01002a;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002b;
    public static final int in_right_to_left = 0x7f01002c;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002d;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01002e;
    public static final int mtrl_card_lowers_interpolator = 0x7f01002f;
    public static final int out_left_to_right = 0x7f010030;
    public static final int popup_enter = 0x7f010031;
    public static final int popup_exit = 0x7f010032;
    public static final int top_to_bottom = 0x7f010033;
    /**
     * Another gap appears here, from top_to_bottom at 0x7f010033 to zdm_dialog_enter at
     * 0x7f010036, while the last two names still differ by exactly one.
     */
    public static final int zdm_dialog_enter = 0x7f010036;
    public static final int zdm_dialog_exit = 0x7f010037;
}
