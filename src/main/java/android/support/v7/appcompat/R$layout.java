/*
 * Holds static final int constants, one per layout name, for use wherever a layout resource id is
 * wanted; there is no state or behaviour beyond these values.
 */
package android.support.v7.appcompat;

/**
 * Each field is a compile-time constant, so the Java compiler inlines its value into any class
 * that reads it, and changing a number here has no effect on callers until they are recompiled.
 */
public final class R$layout
{

    /**
     * Values rise in listed order and each one is distinct, so two names never share an id.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_material = 0x7f030009;
    public static final int abc_dialog_title_material = 0x7f03000a;
    public static final int abc_expanded_menu_layout = 0x7f03000b;
    public static final int abc_list_menu_item_checkbox = 0x7f03000c;
    public static final int abc_list_menu_item_icon = 0x7f03000d;
    public static final int abc_list_menu_item_layout = 0x7f03000e;
    public static final int abc_list_menu_item_radio = 0x7f03000f;
    public static final int abc_popup_menu_item_layout = 0x7f030010;
    public static final int abc_screen_content_include = 0x7f030011;
    public static final int abc_screen_simple = 0x7f030012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
    public static final int abc_screen_toolbar = 0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
    public static final int abc_search_view = 0x7f030016;
    public static final int abc_select_dialog_material = 0x7f030017;
    public static final int abc_simple_dropdown_hint = 0x7f030018;
    /**
     * Ids are not contiguous: this one jumps from 0x7f030018 to 0x7f03004e, so counting through a
     * range of ids would not find only these names.
     */
    public static final int notification_media_action = 0x7f03004e;
    public static final int notification_media_cancel_action = 0x7f03004f;
    public static final int notification_template_big_media = 0x7f030050;
    public static final int notification_template_big_media_narrow = 0x7f030051;
    public static final int notification_template_lines = 0x7f030052;
    public static final int notification_template_media = 0x7f030053;
    public static final int notification_template_part_chronometer = 0x7f030054;
    public static final int notification_template_part_time = 0x7f030055;
    /**
     * Another gap follows, from 0x7f030055 to 0x7f030089.
     */
    public static final int select_dialog_item_material = 0x7f030089;
    public static final int select_dialog_multichoice_material = 0x7f03008a;
    public static final int select_dialog_singlechoice_material = 0x7f03008b;
    public static final int support_simple_spinner_dropdown_item = 0x7f030092;

    /**
     * The class holds no instance fields, so an instance carries nothing and the constants are
     * read through the class name.
     */
    public R$layout()
    {
    }
}
