/*
 * Holds int identifiers for boolean resources, all sharing type byte 0x05. Each field is an ID
 * used to look up a boolean value, not the boolean itself.
 */
package com.privinia.core.module_wiki;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int circular_progress_indeterminate = 0x7f050002;
    public static final int default_circle_indicator_centered = 0x7f050003;
    public static final int default_circle_indicator_snap = 0x7f050004;
    public static final int default_line_indicator_centered = 0x7f050005;
    public static final int default_title_indicator_selected_bold = 0x7f050006;
    public static final int default_underline_indicator_fades = 0x7f050007;
    public static final int isQ = 0x7f050008;
    /**
     * The index skips 0x09, stepping from isQ at 0x7f050008 to 0x7f05000a.
     */
    public static final int mtrl_btn_textappearance_all_caps = 0x7f05000a;
}
