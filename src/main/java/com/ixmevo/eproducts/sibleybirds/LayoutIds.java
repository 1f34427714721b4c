/*
 * Maps layout names to fixed int identifiers held as static final fields, which other code reads
 * directly with no setup or call order. Some fields get a literal at declaration and the rest are
 * blank finals filled by the static block during class initialization. Together the values cover
 * 2130903040 through 2130903113 with no gaps or repeats. They rise in ASCII order of the field
 * names, so each value is 2130903040 plus the name's sorted rank; display_map is 32nd in that
 * order and gets 2130903040 + 31 = 2130903071.
 */
package com.ixmevo.eproducts.sibleybirds;

/**
 * Final, with only static fields, so it carries no instance state and every member is read as
 * LayoutIds.name.
 */
public final class LayoutIds
{
    /**
     * Fields declared without an initializer, like this one, are blank finals. The compiler
     * demands exactly one assignment in the static block, so dropping or duplicating a line there
     * fails the build, and these fields cannot serve as switch case labels.
     */
    public static final int add_list_entry;
    public static final int audio_comparison_dialog;
    public static final int audio_dialog;
    public static final int date_picker_dialog;
    public static final int display;
    public static final int display_comparison;
    public static final int display_image;
    public static final int display_info;
    /**
     * The literal initializer makes display_map a constant variable. The compiler copies
     * 2130903071 into each caller and allows it as a case label, so changing the literal reaches
     * only code that is recompiled.
     */
    public static final int display_map = 2130903071;
    public static final int edit_list_entry;
    public static final int export_dialog;
    public static final int gallery_group_list_item;
    public static final int gallery_group_list_item_multi = 2130903075;
    public static final int gallery_list_item;
    public static final int gallery_list_item_multi;
    public static final int group_icon_list_item;
    public static final int group_icon_list_item_multi;
    public static final int help;
    public static final int icon_list_item;
    public static final int icon_list_item_multi;
    public static final int image_list_item;
    public static final int import_dialog;
    public static final int install;
    public static final int install_custom_dialog = 2130903086;
    public static final int list_item;
    public static final int list_section;
    public static final int locations;
    public static final int main;
    public static final int my_language_settings;
    public static final int my_location_settings;
    public static final int list_search = 2130903088;
    public static final int view_list;

    public static final int pinned_list_section = 2130903094;
    public static final int preference = 2130903095;
    public static final int progress_dialog;
    public static final int search;

    public static final int sherlock_spinner_dropdown_item = 2130903098;
    public static final int sherlock_spinner_item = 2130903099;
    public static final int smart_search_settings;
    public static final int splash;
    public static final int time_picker_dialog;

    public static final int two_line_list_item;
    public static final int two_line_list_item_multiple_choice;
    public static final int twoline_gallery_group_list_item;
    public static final int twoline_gallery_group_list_item_multi = 2130903106;
    public static final int twoline_gallery_list_item;
    public static final int twoline_gallery_list_item_multi;
    public static final int twoline_group_icon_list_item;
    public static final int twoline_group_icon_list_item_multi;
    public static final int twoline_icon_list_item;
    public static final int twoline_icon_list_item_multi;

    /**
     * The abs__ entries take the low end, 2130903040 through 2130903062, because abs__ sorts
     * before every other name here in ASCII order ('b' comes before the 'd' of add_list_entry).
     */
    public static final int abs__action_bar_home = 2130903040;
    public static final int abs__action_bar_tab = 2130903041;

    public static final int abs__action_bar_tab_bar_view = 2130903042;
    public static final int abs__action_bar_title_item = 2130903043;

    public static final int abs__action_menu_item_layout = 2130903044;
    public static final int abs__action_menu_layout = 2130903045;

    public static final int abs__action_mode_bar = 2130903046;
    public static final int abs__action_mode_close_item = 2130903047;
    public static final int abs__activity_chooser_view = 2130903048;
    public static final int abs__activity_chooser_view_list_item = 2130903049;
    public static final int abs__dialog_title_holo = 2130903050;
    public static final int abs__list_menu_item_checkbox = 2130903051;
    public static final int abs__list_menu_item_icon = 2130903052;
    public static final int abs__list_menu_item_layout = 2130903053;

    public static final int abs__list_menu_item_radio = 2130903054;
    public static final int abs__popup_menu_item_layout = 2130903055;

    public static final int abs__screen_action_bar = 2130903056;
    public static final int abs__screen_action_bar_overlay = 2130903057;
    public static final int abs__screen_simple = 2130903058;
    public static final int abs__screen_simple_overlay_action_mode = 2130903059;
    public static final int abs__search_dropdown_item_icons_2line = 2130903060;
    public static final int abs__search_view = 2130903061;
    public static final int abs__simple_dropdown_hint = 2130903062;
    /**
     * Runs once, on the first read of a blank final here. Reading only the literal-initialized
     * constants does not trigger it, since their values are inlined at compile time. Statement
     * order has no effect because no line reads another field.
     */
    static
    {
        add_list_entry = 2130903063;
        audio_comparison_dialog = 2130903064;
        audio_dialog = 2130903065;
        date_picker_dialog = 2130903066;
        display = 2130903067;
        display_comparison = 2130903068;
        display_image = 2130903069;
        display_info = 2130903070;
        // 2130903071 is skipped because display_map already holds it at its declaration. Likewise
        // 2130903075, 2130903086, 2130903088, 2130903094, 2130903095, 2130903098, 2130903099 and
        // 2130903106 are taken by declared literals, and the sequence here steps around each one.
        edit_list_entry = 2130903072;
        export_dialog = 2130903073;
        gallery_group_list_item = 2130903074;
        gallery_list_item = 2130903076;
        gallery_list_item_multi = 2130903077;
        group_icon_list_item = 2130903078;
        group_icon_list_item_multi = 2130903079;
        help = 2130903080;
        icon_list_item = 2130903081;
        icon_list_item_multi = 2130903082;
        image_list_item = 2130903083;
        import_dialog = 2130903084;
        install = 2130903085;
        list_item = 2130903087;
        list_section = 2130903089;
        locations = 2130903090;
        main = 2130903091;
        my_language_settings = 2130903092;
        my_location_settings = 2130903093;
        progress_dialog = 2130903096;
        search = 2130903097;
        smart_search_settings = 2130903100;
        splash = 2130903101;
        time_picker_dialog = 2130903102;
        two_line_list_item = 2130903103;
        two_line_list_item_multiple_choice = 2130903104;
        twoline_gallery_group_list_item = 2130903105;
        twoline_gallery_list_item = 2130903107;
        twoline_gallery_list_item_multi = 2130903108;
        twoline_group_icon_list_item = 2130903109;
        twoline_group_icon_list_item_multi = 2130903110;
        twoline_icon_list_item = 2130903111;
        twoline_icon_list_item_multi = 2130903112;
        // view_list comes last in ASCII order and so takes the top value, 2130903113.
        view_list = 2130903113;
    }

}
