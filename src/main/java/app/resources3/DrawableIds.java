/*
 * Maps drawable names to fixed int resource identifiers held as public static final fields, which
 * callers read by name; there is no lookup logic and no mutable state. Most fields have constant
 * initializers and so are compile-time constants copied into calling classes, while eleven are
 * blank finals that get their values in the static block when the class initialises. Across both
 * kinds the values strictly increase in declaration order and are all distinct, but they are not
 * contiguous, so no identifier can be computed from a neighbour.
 */
package app.resources3;

// Pure resource ID container. Mirrors what R.drawable.* would generate.
public final class DrawableIds {
    /**
     * This initializer is a constant expression, so javac copies the value into every class that
     * reads it, and changing a number here takes effect there only after those classes are
     * recompiled. The same holds for every field below that has an initializer.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 suffixes are not offsets: the two IDs differ by exactly one, 2131230732
     * and 2131230733.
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
     * Same pattern: suffixes 00001 and 00012 map to the consecutive IDs 2131230740 and 2131230741,
     * so the suffix gives no arithmetic relation between the values.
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
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    public static final int avd_hide_password = 2131230813;
    public static final int avd_show_password = 2131230814;
    public static final int back_arrow_b_48x48 = 2131230815;
    public static final int btn_checkbox_checked_mtrl = 2131230816;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230817;
    public static final int btn_checkbox_unchecked_mtrl = 2131230818;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230819;
    public static final int btn_radio_off_mtrl = 2131230820;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230821;
    public static final int btn_radio_on_mtrl = 2131230822;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230823;
    /**
     * The sequence skips 2131230824 here, after btn_radio_on_to_off_mtrl_animation at 2131230823;
     * no field in this class holds that value, so stepping from one ID to the next by one would
     * land on a number with no name here.
     */
    public static final int common_full_open_on_phone = 2131230825;
    public static final int common_google_signin_btn_icon_dark = 2131230826;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230827;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230828;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230829;
    public static final int common_google_signin_btn_icon_disabled = 2131230830;
    public static final int common_google_signin_btn_icon_light = 2131230831;
    public static final int common_google_signin_btn_icon_light_focused = 2131230832;
    public static final int common_google_signin_btn_icon_light_normal = 2131230833;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230834;
    public static final int common_google_signin_btn_text_dark = 2131230835;
    public static final int common_google_signin_btn_text_dark_focused = 2131230836;
    public static final int common_google_signin_btn_text_dark_normal = 2131230837;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230838;
    public static final int common_google_signin_btn_text_disabled = 2131230839;
    public static final int common_google_signin_btn_text_light = 2131230840;
    public static final int common_google_signin_btn_text_light_focused = 2131230841;
    public static final int common_google_signin_btn_text_light_normal = 2131230842;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230843;
    public static final int design_bottom_navigation_item_background = 2131230844;
    public static final int design_fab_background = 2131230845;
    public static final int design_ic_visibility = 2131230846;
    public static final int design_ic_visibility_off = 2131230847;
    public static final int design_password_eye = 2131230848;
    public static final int design_snackbar_background = 2131230849;
    /**
     * Another gap: the values jump from 2131230849 to 2131230854, leaving four numbers without a
     * field.
     */
    public static final int googleg_disabled_color_18 = 2131230854;
    public static final int googleg_standard_color_18 = 2131230855;
    public static final int ic_bug_report_black_24dp = 2131230856;
    public static final int ic_crop_square_black_24dp = 2131230857;
    public static final int ic_dashboard_black_24dp = 2131230858;
    public static final int ic_help_outline_black_24dp = 2131230860;
    /**
     * Jump from 2131230860 on the line above to 2131230869, with eight numbers in between that
     * have no field.
     */
    public static final int ic_mtrl_chip_checked_black = 2131230869;
    public static final int ic_mtrl_chip_checked_circle = 2131230870;
    public static final int ic_mtrl_chip_close_circle = 2131230871;
    public static final int ic_touch_app_black_24dp = 2131230873;
    /**
     * Blank final with no initializer: the compiler requires exactly one assignment to it in the
     * static block, and because it is not a constant variable it cannot serve as a switch case
     * label or annotation element, and callers read its value at run time instead of an inlined
     * copy. The same applies to the other ten blank finals below.
     */
    public static final int j42_background_3d_01_off;
    public static final int j42_background_3d_01_on;
    public static final int j42_background_3d_01_rtl_off;
    public static final int j42_background_3d_01_rtl_on;
    /**
     * Resumes the ascending run right after the four blank finals, whose static-block values
     * 2131230876 to 2131230879 fill the gap between 2131230873 and 2131230880.
     */
    public static final int j42_border_panel_transparent_147x091_00_9p = 2131230880;
    public static final int j42_border_panel_transparent_147x091_01_9p = 2131230881;
    public static final int j42_border_panel_transparent_147x091_02_9p = 2131230882;
    public static final int j42_border_panel_transparent_393x243_01_9p = 2131230883;
    /**
     * Blank final assigned 2131230890, one below its _9p sibling on the next line at 2131230891;
     * the two names differ only by that suffix.
     */
    public static final int j42_hint_screen_391x241_05;
    public static final int j42_hint_screen_391x241_05_9p = 2131230891;
    public static final int j42_hubble_00_321x401 = 2131230892;
    public static final int j42_logo_032x032_transparent = 2131230893;
    /**
     * Blank final assigned 2131230894, which keeps the three smallest logo sizes consecutive: 032
     * is 2131230893 and 128 is 2131230895.
     */
    public static final int j42_logo_064x064_transparent;
    public static final int j42_logo_128x128_transparent = 2131230895;
    /**
     * The 256 and 500 logos each skip one number, 2131230896 and 2131230898, so logo IDs cannot be
     * derived from the 128 entry by adding a fixed step.
     */
    public static final int j42_logo_256x256_transparent = 2131230897;
    public static final int j42_logo_500x500_transparent = 2131230899;
    public static final int j42_logo_blank_64x64 = 2131230900;
    /**
     * The eight transparency entries use consecutive IDs 2131230903 to 2131230910 while their
     * suffix grows by ten, so for example _030 is 2131230903 plus 3, that is 2131230906, not plus
     * 30.
     */
    public static final int j42_transparent_000 = 2131230903;
    public static final int j42_transparent_010 = 2131230904;
    public static final int j42_transparent_020 = 2131230905;
    public static final int j42_transparent_030 = 2131230906;
    public static final int j42_transparent_040 = 2131230907;
    public static final int j42_transparent_050 = 2131230908;
    public static final int j42_transparent_060 = 2131230909;
    public static final int j42_transparent_070 = 2131230910;
    /**
     * Blank final assigned 2131230911, directly before j42ic_play_circle_filled_black_24dp at
     * 2131230912.
     */
    public static final int j42ic_lens_black_24dp;
    public static final int j42ic_play_circle_filled_black_24dp = 2131230912;
    /**
     * Blank final assigned 2131230915; the next field, mtrl_snackbar_background, is 2131230925, so
     * the nine numbers in between have no field.
     */
    public static final int loading_thumbnail;
    public static final int mtrl_snackbar_background = 2131230925;
    public static final int mtrl_tabs_default_indicator = 2131230926;
    public static final int navigation_empty_icon = 2131230927;
    /**
     * Blank final assigned 2131230928, between navigation_empty_icon at 2131230927 and
     * notification_action_background at 2131230929.
     */
    public static final int no_thumbnail;
    public static final int notification_action_background = 2131230929;
    public static final int notification_bg = 2131230930;
    public static final int notification_bg_low = 2131230931;
    public static final int notification_bg_low_normal = 2131230932;
    public static final int notification_bg_low_pressed = 2131230933;
    public static final int notification_bg_normal = 2131230934;
    public static final int notification_bg_normal_pressed = 2131230935;
    public static final int notification_icon_background = 2131230936;
    public static final int notification_template_icon_bg = 2131230937;
    public static final int notification_template_icon_low_bg = 2131230938;
    public static final int notification_tile_bg = 2131230939;
    public static final int notify_panel_notification_icon_bg = 2131230940;
    /**
     * Blank final assigned 2131230941, directly after notify_panel_notification_icon_bg at
     * 2131230940.
     */
    public static final int red_dot;
    public static final int rgb_color_gun_64x64_a = 2131230942;
    /**
     * Skips 2131230943 after rgb_color_gun_64x64_a at 2131230942.
     */
    public static final int tooltip_frame_dark = 2131230944;
    public static final int tooltip_frame_light = 2131230945;
    /**
     * Last and highest ID in the class, 2131230947, set by the final statement of the static
     * block.
     */
    public static final int un_225;

    // These IDs are assigned at class initialisation, so they are not compile-time constants.
    static {
        // Each assignment runs once during class initialisation, which the JVM triggers on the
        // first read of any of these non-constant fields from another class, so such readers see
        // the assigned values. Only code running inside this initialiser, or a circular
        // initialisation, could read one of them while it is still 0. Deleting any line here
        // breaks compilation, because each blank final must be definitely assigned.
        j42_background_3d_01_off = 2131230876;
        j42_background_3d_01_on = 2131230877;
        j42_background_3d_01_rtl_off = 2131230878;
        j42_background_3d_01_rtl_on = 2131230879;
        // Like the others, this value fits the declaration order: 2131230890 sits between
        // j42_border_panel_transparent_393x243_01_9p at 2131230883 and the _9p hint at 2131230891.
        j42_hint_screen_391x241_05 = 2131230890;
        j42_logo_064x064_transparent = 2131230894;
        j42ic_lens_black_24dp = 2131230911;
        loading_thumbnail = 2131230915;
        no_thumbnail = 2131230928;
        red_dot = 2131230941;
        un_225 = 2131230947;
    }
}
