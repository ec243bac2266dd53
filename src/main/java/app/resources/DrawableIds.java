/*
 * Maps each drawable resource name to a fixed int id, so other code can name a drawable by field
 * instead of by raw number. There is no logic and no mutable state. Every field is a compile-time
 * constant that the Java compiler copies into each class that reads it, so a changed value reaches
 * callers only after they are recompiled. The names are listed in ascending order, and the values
 * rise with them, all sharing the upper 16 bits 0x7f08, from 0x7f080007 up to 0x7f0800e3.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers read
 * DrawableIds.name with no instance. Because each field is a constant expression, it can serve as
 * a case label in a switch over an id, which a non-final static field could not.
 */
public final class DrawableIds
{
    /*
     * Drawable identifiers
     */
    static public final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

    /**
     * Values step by one in name order from 0x7f080007, so this second entry is 0x7f080008. The
     * run stays unbroken up to ic_dashboard_black_24dp at 0x7f08008a; past that point 11 values
     * are skipped.
     */
    static public final int abc_action_bar_item_background_material = 0x7f080008;

    static public final int abc_btn_borderless_material = 0x7f080009;

    static public final int abc_btn_check_material = 0x7f08000a;

    static public final int abc_btn_check_material_anim = 0x7f08000b;

    static public final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

    /**
     * The suffixes 000 and 015 do not carry into the ids. The two names sit on consecutive values,
     * 0x7f08000c and 0x7f08000d, so a suffix cannot be used to compute an offset from its
     * neighbour.
     */
    static public final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

    static public final int abc_btn_colored_material = 0x7f08000e;

    static public final int abc_btn_default_mtrl_shape = 0x7f08000f;

    static public final int abc_btn_radio_material = 0x7f080010;

    static public final int abc_btn_radio_material_anim = 0x7f080011;

    static public final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

    static public final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

    static public final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

    /**
     * The same holds here: suffixes 00001 and 00012 differ by 11, yet the ids 0x7f080014 and
     * 0x7f080015 differ by one.
     */
    static public final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

    static public final int abc_cab_background_internal_bg = 0x7f080016;

    static public final int abc_cab_background_top_material = 0x7f080017;

    static public final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

    static public final int abc_control_background_material = 0x7f080019;

    static public final int abc_dialog_material_background = 0x7f08001a;

    static public final int abc_edit_text_material = 0x7f08001b;

    static public final int abc_ic_ab_back_material = 0x7f08001c;

    static public final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

    static public final int abc_ic_clear_material = 0x7f08001e;

    static public final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

    static public final int abc_ic_go_search_api_material = 0x7f080020;

    static public final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

    static public final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

    static public final int abc_ic_menu_overflow_material = 0x7f080023;

    static public final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

    static public final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

    static public final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

    static public final int abc_ic_search_api_material = 0x7f080027;

    /**
     * The star sizes 16dp, 36dp and 48dp map to 0x7f080028, 0x7f080029 and 0x7f08002a. The id
     * carries no size, so choosing a size at run time needs an explicit pick among these fields.
     * The half-star set that follows works the same way.
     */
    static public final int abc_ic_star_black_16dp = 0x7f080028;

    static public final int abc_ic_star_black_36dp = 0x7f080029;

    static public final int abc_ic_star_black_48dp = 0x7f08002a;

    static public final int abc_ic_star_half_black_16dp = 0x7f08002b;

    static public final int abc_ic_star_half_black_36dp = 0x7f08002c;

    static public final int abc_ic_star_half_black_48dp = 0x7f08002d;

    static public final int abc_ic_voice_search_api_material = 0x7f08002e;

    static public final int abc_item_background_holo_dark = 0x7f08002f;

    static public final int abc_item_background_holo_light = 0x7f080030;

    static public final int abc_list_divider_material = 0x7f080031;

    static public final int abc_list_divider_mtrl_alpha = 0x7f080032;

    static public final int abc_list_focused_holo = 0x7f080033;

    static public final int abc_list_longpressed_holo = 0x7f080034;

    static public final int abc_list_pressed_holo_dark = 0x7f080035;

    static public final int abc_list_pressed_holo_light = 0x7f080036;

    /**
     * Since _dark sorts before _light, the dark id in each such pair is one below the light id,
     * here 0x7f080037 and 0x7f080038. This holds only while no new name sorts between them, so
     * code must not rely on it.
     */
    static public final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

    static public final int abc_list_selector_background_transition_holo_light = 0x7f080038;

    static public final int abc_list_selector_disabled_holo_dark = 0x7f080039;

    static public final int abc_list_selector_disabled_holo_light = 0x7f08003a;

    static public final int abc_list_selector_holo_dark = 0x7f08003b;

    static public final int abc_list_selector_holo_light = 0x7f08003c;

    static public final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

    static public final int abc_popup_background_mtrl_mult = 0x7f08003e;

    static public final int abc_ratingbar_indicator_material = 0x7f08003f;

    static public final int abc_ratingbar_material = 0x7f080040;

    static public final int abc_ratingbar_small_material = 0x7f080041;

    static public final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

    static public final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

    /**
     * Paired with the entry above on 0x7f080043 and 0x7f080044; suffix 005 is not an offset of
     * five.
     */
    static public final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

    static public final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

    static public final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

    static public final int abc_seekbar_thumb_material = 0x7f080047;

    static public final int abc_seekbar_tick_mark_material = 0x7f080048;

    static public final int abc_seekbar_track_material = 0x7f080049;

    static public final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

    static public final int abc_spinner_textfield_background_material = 0x7f08004b;

    static public final int abc_switch_thumb_material = 0x7f08004c;

    static public final int abc_switch_track_mtrl_alpha = 0x7f08004d;

    static public final int abc_tab_indicator_material = 0x7f08004e;

    static public final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

    static public final int abc_text_cursor_material = 0x7f080050;

    static public final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

    static public final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

    static public final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

    static public final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

    static public final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

    static public final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

    static public final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

    static public final int abc_textfield_default_mtrl_alpha = 0x7f080058;

    static public final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

    static public final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

    static public final int abc_textfield_search_material = 0x7f08005b;

    static public final int abc_vector_test = 0x7f08005c;

    static public final int avd_hide_password = 0x7f08005d;

    /**
     * Hide sorts before show, giving 0x7f08005d and 0x7f08005e. They are two separate constants
     * that a caller must choose between by name.
     */
    static public final int avd_show_password = 0x7f08005e;

    static public final int back_arrow_b_48x48 = 0x7f08005f;

    static public final int btn_checkbox_checked_mtrl = 0x7f080060;

    static public final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080061;

    static public final int btn_checkbox_unchecked_mtrl = 0x7f080062;

    static public final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080063;

    static public final int btn_radio_off_mtrl = 0x7f080064;

    static public final int btn_radio_off_to_on_mtrl_animation = 0x7f080065;

    static public final int btn_radio_on_mtrl = 0x7f080066;

    static public final int btn_radio_on_to_off_mtrl_animation = 0x7f080067;

    static public final int button_speaker_48x48_01 = 0x7f080068;

    static public final int common_full_open_on_phone = 0x7f080069;

    /**
     * The sign-in button group runs from 0x7f08006a to 0x7f08007b, eighteen ids. There is an icon
     * form and a text form. Each form has a base, focused, normal and normal_background entry for
     * dark and for light, plus one disabled entry.
     */
    static public final int common_google_signin_btn_icon_dark = 0x7f08006a;

    static public final int common_google_signin_btn_icon_dark_focused = 0x7f08006b;

    static public final int common_google_signin_btn_icon_dark_normal = 0x7f08006c;

    static public final int common_google_signin_btn_icon_dark_normal_background = 0x7f08006d;

    static public final int common_google_signin_btn_icon_disabled = 0x7f08006e;

    static public final int common_google_signin_btn_icon_light = 0x7f08006f;

    static public final int common_google_signin_btn_icon_light_focused = 0x7f080070;

    static public final int common_google_signin_btn_icon_light_normal = 0x7f080071;

    static public final int common_google_signin_btn_icon_light_normal_background = 0x7f080072;

    static public final int common_google_signin_btn_text_dark = 0x7f080073;

    static public final int common_google_signin_btn_text_dark_focused = 0x7f080074;

    static public final int common_google_signin_btn_text_dark_normal = 0x7f080075;

    static public final int common_google_signin_btn_text_dark_normal_background = 0x7f080076;

    static public final int common_google_signin_btn_text_disabled = 0x7f080077;

    static public final int common_google_signin_btn_text_light = 0x7f080078;

    static public final int common_google_signin_btn_text_light_focused = 0x7f080079;

    static public final int common_google_signin_btn_text_light_normal = 0x7f08007a;

    static public final int common_google_signin_btn_text_light_normal_background = 0x7f08007b;

    static public final int design_bottom_navigation_item_background = 0x7f08007c;

    static public final int design_fab_background = 0x7f08007d;

    static public final int design_ic_visibility = 0x7f08007e;

    static public final int design_ic_visibility_off = 0x7f08007f;

    static public final int design_password_eye = 0x7f080080;

    static public final int design_snackbar_background = 0x7f080081;

    static public final int drawable_app_gradient = 0x7f080082;

    static public final int drawable_app_gradient_warn = 0x7f080083;

    /**
     * This id (0x7f080084) differs from j42_drawable_launcher_01 (0x7f0800a5) despite the similar
     * words. The two are unrelated values and cannot be swapped.
     */
    static public final int drawable_j42_launcher_01 = 0x7f080084;

    static public final int drawable_j42_launcher_02 = 0x7f080085;

    static public final int googleg_disabled_color_18 = 0x7f080086;

    static public final int googleg_standard_color_18 = 0x7f080087;

    static public final int ic_bug_report_black_24dp = 0x7f080088;

    static public final int ic_crop_square_black_24dp = 0x7f080089;

    static public final int ic_dashboard_black_24dp = 0x7f08008a;

    /**
     * 0x7f08008b is skipped between ic_dashboard_black_24dp and this entry, so a neighbouring id
     * cannot be found by adding one. A lookup must go through the named field.
     */
    static public final int ic_help_outline_black_24dp = 0x7f08008c;

    /**
     * Eight more values, 0x7f08008d to 0x7f080094, are absent before this entry. That makes this
     * the largest gap in the table.
     */
    static public final int ic_mtrl_chip_checked_black = 0x7f080095;

    static public final int ic_mtrl_chip_checked_circle = 0x7f080096;

    static public final int ic_mtrl_chip_close_circle = 0x7f080097;

    /**
     * 0x7f080098 is absent, so this id is two above ic_mtrl_chip_close_circle rather than one.
     */
    static public final int ic_touch_app_black_24dp = 0x7f080099;

    static public final int icon_speaker = 0x7f08009a;

    static public final int icon_speaker_512x512_a00 = 0x7f08009b;

    /**
     * Off sorts before on and the rtl forms after both, giving 0x7f08009c to 0x7f08009f. Off and
     * on differ by one in each pair only because of name order, so toggling should name both
     * fields.
     */
    static public final int j42_background_3d_01_off = 0x7f08009c;

    static public final int j42_background_3d_01_on = 0x7f08009d;

    static public final int j42_background_3d_01_rtl_off = 0x7f08009e;

    static public final int j42_background_3d_01_rtl_on = 0x7f08009f;

    /**
     * The three 147x091 panels take 0x7f0800a0 to 0x7f0800a2, and the 393x243 panel takes
     * 0x7f0800a3. The suffix 01 appears in both sizes with different ids.
     */
    static public final int j42_border_panel_transparent_147x091_00_9p = 0x7f0800a0;

    static public final int j42_border_panel_transparent_147x091_01_9p = 0x7f0800a1;

    static public final int j42_border_panel_transparent_147x091_02_9p = 0x7f0800a2;

    static public final int j42_border_panel_transparent_393x243_01_9p = 0x7f0800a3;

    static public final int j42_drawable_app_gradient = 0x7f0800a4;

    static public final int j42_drawable_launcher_01 = 0x7f0800a5;

    static public final int j42_drawable_launcher_01_bw = 0x7f0800a6;

    static public final int j42_drawable_launcher_01_red = 0x7f0800a7;

    static public final int j42_drawable_launcher_02 = 0x7f0800a8;

    static public final int j42_drawable_launcher_02_green = 0x7f0800a9;

    static public final int j42_hint_screen_391x241_05 = 0x7f0800aa;

    static public final int j42_hint_screen_391x241_05_9p = 0x7f0800ab;

    static public final int j42_hubble_00_321x401 = 0x7f0800ac;

    static public final int j42_logo_032x032_transparent = 0x7f0800ad;

    static public final int j42_logo_064x064_transparent = 0x7f0800ae;

    static public final int j42_logo_128x128_transparent = 0x7f0800af;

    /**
     * Not the same value as logo_java42_200x200_bronze_03 (0x7f0800ca), although both names end in
     * bronze_03.
     */
    static public final int j42_logo_200x200_bronze_03 = 0x7f0800b0;

    static public final int j42_logo_256x256_transparent = 0x7f0800b1;

    static public final int j42_logo_432x432_round = 0x7f0800b2;

    static public final int j42_logo_500x500_transparent = 0x7f0800b3;

    static public final int j42_logo_blank_64x64 = 0x7f0800b4;

    static public final int j42_master_ic_launcher_background = 0x7f0800b5;

    static public final int j42_splash_02_321x401 = 0x7f0800b6;

    /**
     * The eight transparent steps take 0x7f0800b7 to 0x7f0800be. Within this run only, suffix
     * divided by ten equals the offset from this entry: for example, 050 gives 5, and 0x7f0800b7
     * plus 5 is 0x7f0800bc, the id of j42_transparent_050.
     */
    static public final int j42_transparent_000 = 0x7f0800b7;

    static public final int j42_transparent_010 = 0x7f0800b8;

    static public final int j42_transparent_020 = 0x7f0800b9;

    static public final int j42_transparent_030 = 0x7f0800ba;

    static public final int j42_transparent_040 = 0x7f0800bb;

    static public final int j42_transparent_050 = 0x7f0800bc;

    static public final int j42_transparent_060 = 0x7f0800bd;

    static public final int j42_transparent_070 = 0x7f0800be;

    static public final int j42ic_lens_black_24dp = 0x7f0800bf;

    static public final int j42ic_play_circle_filled_black_24dp = 0x7f0800c0;

    /**
     * The loading, loading_200x200 and loading_thumbnail entries are consecutive at 0x7f0800c1 to
     * 0x7f0800c3, only because their names sort that way.
     */
    static public final int loading = 0x7f0800c1;

    static public final int loading_200x200 = 0x7f0800c2;

    static public final int loading_thumbnail = 0x7f0800c3;

    static public final int logo_java42_034x034 = 0x7f0800c4;

    static public final int logo_java42_050x050 = 0x7f0800c5;

    static public final int logo_java42_050x050_03 = 0x7f0800c6;

    /**
     * The 200x200 logo and its three bronze variants take 0x7f0800c7 to 0x7f0800ca. The bronze
     * suffix 01 lands one above the plain logo, but that is an effect of sorting, not a rule.
     */
    static public final int logo_java42_200x200 = 0x7f0800c7;

    static public final int logo_java42_200x200_bronze_01 = 0x7f0800c8;

    static public final int logo_java42_200x200_bronze_02 = 0x7f0800c9;

    static public final int logo_java42_200x200_bronze_03 = 0x7f0800ca;

    static public final int logo_java42_500x500 = 0x7f0800cb;

    static public final int logo_java42_busy_200x200 = 0x7f0800cc;

    static public final int mtrl_snackbar_background = 0x7f0800cd;

    static public final int mtrl_tabs_default_indicator = 0x7f0800ce;

    static public final int navigation_empty_icon = 0x7f0800cf;

    static public final int no_thumbnail = 0x7f0800d0;

    static public final int notification_action_background = 0x7f0800d1;

    /**
     * The notification background variants run from 0x7f0800d2 to 0x7f0800d7. Base, low,
     * low_normal and low_pressed come before normal and normal_pressed, following name order.
     */
    static public final int notification_bg = 0x7f0800d2;

    static public final int notification_bg_low = 0x7f0800d3;

    static public final int notification_bg_low_normal = 0x7f0800d4;

    static public final int notification_bg_low_pressed = 0x7f0800d5;

    static public final int notification_bg_normal = 0x7f0800d6;

    static public final int notification_bg_normal_pressed = 0x7f0800d7;

    static public final int notification_icon_background = 0x7f0800d8;

    static public final int notification_template_icon_bg = 0x7f0800d9;

    static public final int notification_template_icon_low_bg = 0x7f0800da;

    static public final int notification_tile_bg = 0x7f0800db;

    static public final int notify_panel_notification_icon_bg = 0x7f0800dc;

    static public final int red_dot = 0x7f0800dd;

    static public final int rgb_color_gun_64x64_a = 0x7f0800de;

    static public final int side_nav_bar = 0x7f0800df;

    /**
     * Dark and light tooltip frames sit on 0x7f0800e0 and 0x7f0800e1.
     */
    static public final int tooltip_frame_dark = 0x7f0800e0;

    static public final int tooltip_frame_light = 0x7f0800e1;

    /**
     * 0x7f0800e2 is skipped before this final entry. With 210 fields and no gaps, the table would
     * end at 0x7f080007 plus 209, which is 0x7f0800d8. The 11 skipped values push the highest id
     * to 0x7f0800e3.
     */
    static public final int un_225 = 0x7f0800e3;
}
