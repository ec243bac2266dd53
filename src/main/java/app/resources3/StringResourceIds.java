/*
 * Declares a fixed table of named int identifiers as public static final fields, with no methods
 * and no state that changes while the program runs. Every value is an integer literal, so each
 * field is a compile-time constant: the compiler copies the number into any class that names the
 * field rather than reading it from this class at run time. Values rise strictly from top to
 * bottom, and that order is also the order of the names compared character code by character code.
 * Because no two fields share a value, any of them can stand together as case labels in one switch
 * statement.
 */
package app.resources3;

/**
 * Declared final so no subclass can add or hide entries, and every member is static, so callers
 * reach each value through the class name without an instance. Since the values are inlined where
 * they are used, renumbering a field here reaches a calling class only when that class is compiled
 * again; a class compiled earlier keeps the old number.
 */
public final class StringResourceIds {
    /**
     * Uppercase letters have lower character codes than lowercase ones, so these eight uppercase
     * names come first and take the lowest values, starting at 2131689473, the smallest in the
     * class. The run continues without a break into the next group: the eighth field holds
     * 2131689480 and the first lowercase field holds 2131689481.
     */
    public static final int J42HA0421I = 2131689473;
    public static final int J42HA0422I = 2131689474;
    public static final int J42HA0460I = 2131689475;
    public static final int J42HA0461I = 2131689476;
    public static final int J42NH0080W = 2131689477;
    public static final int J42NH0173I = 2131689478;
    public static final int J42NH0420I = 2131689479;
    public static final int J42US0187I = 2131689480;
    /**
     * The 27 abc_ fields take the consecutive values 2131689481 through 2131689507, so within this
     * group a field's value minus 2131689481 equals its position from the top; abc_search_hint, 18
     * places down, holds 2131689499.
     */
    public static final int abc_action_bar_home_description = 2131689481;
    public static final int abc_action_bar_up_description = 2131689482;
    public static final int abc_action_menu_overflow_description = 2131689483;
    public static final int abc_action_mode_done = 2131689484;
    public static final int abc_activity_chooser_view_see_all = 2131689485;
    /**
     * Placed after abc_activity_chooser_view_see_all because the underscore after activity has a
     * lower character code than the letter c, so the underscore spelling sorts first and receives
     * the lower value.
     */
    public static final int abc_activitychooserview_choose_application = 2131689486;
    public static final int abc_capital_off = 2131689487;
    public static final int abc_capital_on = 2131689488;
    public static final int abc_menu_alt_shortcut_label = 2131689489;
    public static final int abc_menu_ctrl_shortcut_label = 2131689490;
    public static final int abc_menu_delete_shortcut_label = 2131689491;
    public static final int abc_menu_enter_shortcut_label = 2131689492;
    public static final int abc_menu_function_shortcut_label = 2131689493;
    public static final int abc_menu_meta_shortcut_label = 2131689494;
    public static final int abc_menu_shift_shortcut_label = 2131689495;
    public static final int abc_menu_space_shortcut_label = 2131689496;
    public static final int abc_menu_sym_shortcut_label = 2131689497;
    public static final int abc_prepend_shortcut_label = 2131689498;
    public static final int abc_search_hint = 2131689499;
    public static final int abc_searchview_description_clear = 2131689500;
    public static final int abc_searchview_description_query = 2131689501;
    public static final int abc_searchview_description_search = 2131689502;
    public static final int abc_searchview_description_submit = 2131689503;
    public static final int abc_searchview_description_voice = 2131689504;
    public static final int abc_shareactionprovider_share_with = 2131689505;
    public static final int abc_shareactionprovider_share_with_application = 2131689506;
    public static final int abc_toolbar_collapse_description = 2131689507;
    /**
     * action_bar_demo_name (2131689508) comes before actionbar_tutorial (2131689509) for the same
     * reason: the order is by character code, not by whole words. A new name keeps value order and
     * name order in step only when it is placed by comparing characters one at a time.
     */
    public static final int action_bar_demo_name = 2131689508;
    public static final int actionbar_tutorial = 2131689509;
    /**
     * The 20 app_hint_ fields form ten _text and _title pairs. In each pair _text sorts first
     * because e comes before i, so its value is one below its partner's, as with the aspect ratio
     * pair at 2131689510 and 2131689511.
     */
    public static final int app_hint_aspect_ratio_text = 2131689510;
    public static final int app_hint_aspect_ratio_title = 2131689511;
    public static final int app_hint_button_undo_text = 2131689512;
    public static final int app_hint_button_undo_title = 2131689513;
    public static final int app_hint_color_set_text = 2131689514;
    public static final int app_hint_color_set_title = 2131689515;
    public static final int app_hint_full_screen_text = 2131689516;
    public static final int app_hint_full_screen_title = 2131689517;
    public static final int app_hint_image_save_load_text = 2131689518;
    public static final int app_hint_image_save_load_title = 2131689519;
    public static final int app_hint_keyboard_text = 2131689520;
    public static final int app_hint_keyboard_title = 2131689521;
    public static final int app_hint_open_folder_text = 2131689522;
    public static final int app_hint_open_folder_title = 2131689523;
    public static final int app_hint_show_reference_image_text = 2131689524;
    public static final int app_hint_show_reference_image_title = 2131689525;
    public static final int app_hint_update_reference_image_text = 2131689526;
    public static final int app_hint_update_reference_image_title = 2131689527;
    public static final int app_hint_voice_cue_text = 2131689528;
    public static final int app_hint_voice_cue_title = 2131689529;
    /**
     * The value after this one is 2131689532, not 2131689531, so no field in the class holds
     * 2131689531; a reverse map built from these fields would find nothing for that number.
     */
    public static final int app_name = 2131689530;
    public static final int app_name_pop_filter = 2131689532;
    /**
     * A second gap comes before this field: 2131689533 and 2131689534 have no name here. From this
     * field on, the values continue without a break up to 2131689750.
     */
    public static final int app_name_tone_generator_settings = 2131689535;
    /**
     * First of the 209 app_text_ fields, the largest group, running from 2131689536 to 2131689744.
     * Within it, a name that is the start of a longer name sorts first, so app_text_clear
     * (2131689554) precedes app_text_clear_all (2131689555) and app_text_clear_history
     * (2131689556).
     */
    public static final int app_text_accent = 2131689536;
    public static final int app_text_activity = 2131689537;
    public static final int app_text_airplane_mode_q = 2131689538;
    public static final int app_text_alphanumeric_cue = 2131689539;
    public static final int app_text_app_custom_characters = 2131689540;
    public static final int app_text_app_device_application_settings_permission = 2131689541;
    public static final int app_text_app_device_sound_settings_permission = 2131689542;
    public static final int app_text_app_info = 2131689543;
    public static final int app_text_app_permissions_q = 2131689544;
    public static final int app_text_audio = 2131689545;
    public static final int app_text_audio_failure = 2131689546;
    public static final int app_text_available = 2131689547;
    public static final int app_text_back = 2131689548;
    public static final int app_text_background_settings = 2131689549;
    public static final int app_text_beep = 2131689550;
    public static final int app_text_blue = 2131689551;
    public static final int app_text_call_sign = 2131689552;
    public static final int app_text_cancel = 2131689553;
    public static final int app_text_clear = 2131689554;
    public static final int app_text_clear_all = 2131689555;
    public static final int app_text_clear_history = 2131689556;
    public static final int app_text_clear_old = 2131689557;
    public static final int app_text_clear_undo_stack = 2131689558;
    public static final int app_text_close_navigation_drawer = 2131689559;
    public static final int app_text_close_other_apps = 2131689560;
    public static final int app_text_color = 2131689561;
    public static final int app_text_color_max = 2131689562;
    public static final int app_text_color_set = 2131689563;
    public static final int app_text_communicate = 2131689564;
    public static final int app_text_contrast_boost = 2131689565;
    public static final int app_text_custom = 2131689566;
    public static final int app_text_cyan = 2131689567;
    public static final int app_text_dark = 2131689568;
    public static final int app_text_development_mode = 2131689569;
    public static final int app_text_development_preview = 2131689570;
    public static final int app_text_device_app_settings = 2131689571;
    public static final int app_text_device_language_settings_q = 2131689572;
    public static final int app_text_device_offline_mode_support_q = 2131689573;
    public static final int app_text_device_sound_settings = 2131689574;
    public static final int app_text_device_speech_recognizer_missing = 2131689575;
    public static final int app_text_device_tts_settings = 2131689576;
    public static final int app_text_device_tts_settings_permission = 2131689577;
    public static final int app_text_device_tts_unavailable = 2131689578;
    public static final int app_text_dial_pad = 2131689579;
    public static final int app_text_dog = 2131689580;
    public static final int app_text_dont_do_it_now = 2131689581;
    public static final int app_text_dragon = 2131689582;
    public static final int app_text_edit = 2131689583;
    public static final int app_text_elevation = 2131689584;
    /**
     * Body and subject pairs sort with the body first, since b comes before s, giving 2131689585
     * to the body name and 2131689586 to the subject name.
     */
    public static final int app_text_enhancement_request_email_body = 2131689585;
    public static final int app_text_enhancement_request_email_subject = 2131689586;
    public static final int app_text_enter = 2131689587;
    public static final int app_text_error_hardware_device = 2131689588;
    public static final int app_text_feedback = 2131689589;
    public static final int app_text_feedback_permission = 2131689590;
    public static final int app_text_fling_left_right_history = 2131689591;
    public static final int app_text_folder = 2131689592;
    public static final int app_text_fractal_lock = 2131689593;
    public static final int app_text_function_lock = 2131689594;
    public static final int app_text_gallery = 2131689595;
    public static final int app_text_game = 2131689596;
    public static final int app_text_game_ball_settings = 2131689597;
    public static final int app_text_goal_markers = 2131689598;
    public static final int app_text_goat = 2131689599;
    public static final int app_text_google_app_install = 2131689600;
    public static final int app_text_google_app_missing_q = 2131689601;
    public static final int app_text_google_app_settings = 2131689602;
    public static final int app_text_google_application_settings_body = 2131689603;
    public static final int app_text_gps = 2131689604;
    public static final int app_text_gray_scale = 2131689605;
    public static final int app_text_green = 2131689606;
    public static final int app_text_help = 2131689607;
    public static final int app_text_help_feedback = 2131689608;
    /**
     * The same rule orders each body and title pair, body first: app_text_hint_color_body holds
     * 2131689609 and app_text_hint_color_title holds 2131689610. The hints_ names that follow come
     * after both because the underscore in hint_ sorts before the s in hints.
     */
    public static final int app_text_hint_color_body = 2131689609;
    public static final int app_text_hint_color_title = 2131689610;
    public static final int app_text_hints_are_disabled = 2131689611;
    public static final int app_text_hints_are_enabled = 2131689612;
    public static final int app_text_home = 2131689613;
    public static final int app_text_horse = 2131689614;
    public static final int app_text_hue = 2131689615;
    public static final int app_text_image_load_or_save_body = 2131689616;
    public static final int app_text_image_load_or_save_title = 2131689617;
    public static final int app_text_image_loaded = 2131689618;
    public static final int app_text_image_saved = 2131689619;
    public static final int app_text_january_suborbital_denomination = 2131689620;
    public static final int app_text_java42_mobile = 2131689621;
    public static final int app_text_java42_mobile_permission = 2131689622;
    public static final int app_text_java42_powered = 2131689623;
    public static final int app_text_java42_powered_we_work_hard = 2131689624;
    public static final int app_text_java42_we_work_hard = 2131689625;
    /**
     * These values follow spelling only: download_finished (2131689626) sorts before
     * download_started (2131689627). Comparing two of these numbers tells which name sorts first,
     * not which of the described events happens first.
     */
    public static final int app_text_language_download_finished = 2131689626;
    public static final int app_text_language_download_started = 2131689627;
    public static final int app_text_language_missing_body = 2131689628;
    public static final int app_text_language_missing_title = 2131689629;
    public static final int app_text_language_translation_did_not_complete = 2131689630;
    public static final int app_text_language_translation_finished = 2131689631;
    public static final int app_text_language_translation_started = 2131689632;
    public static final int app_text_lap = 2131689633;
    public static final int app_text_left_right_switch = 2131689634;
    public static final int app_text_load = 2131689635;
    public static final int app_text_location = 2131689636;
    public static final int app_text_loop = 2131689637;
    public static final int app_text_loop_mode = 2131689638;
    public static final int app_text_magenta = 2131689639;
    public static final int app_text_medium = 2131689640;
    public static final int app_text_memory_space_q = 2131689641;
    public static final int app_text_microphone_connected_q = 2131689642;
    public static final int app_text_microphone_muted_q = 2131689643;
    public static final int app_text_microphone_obstruction_q = 2131689644;
    public static final int app_text_microphone_permission_q = 2131689645;
    public static final int app_text_missing_action_handler_text = 2131689646;
    public static final int app_text_missing_action_handler_title = 2131689647;
    public static final int app_text_mobile_data_q = 2131689648;
    public static final int app_text_monkey = 2131689649;
    public static final int app_text_morse_cue = 2131689650;
    public static final int app_text_mute_tone_generator = 2131689651;
    public static final int app_text_negative = 2131689652;
    public static final int app_text_network_connected_q = 2131689653;
    public static final int app_text_new_image = 2131689654;
    public static final int app_text_next = 2131689655;
    public static final int app_text_next_color = 2131689656;
    public static final int app_text_no_audio_detected = 2131689657;
    public static final int app_text_no_permission_body = 2131689658;
    public static final int app_text_no_permission_title = 2131689659;
    public static final int app_text_no_room_for_additional_files = 2131689660;
    /**
     * noisy_environment_q follows no_room_for_additional_files even though both begin with no,
     * because the underscore in no_ has a lower code than the i in noi.
     */
    public static final int app_text_noisy_environment_q = 2131689661;
    public static final int app_text_not_ready = 2131689662;
    public static final int app_text_notifications = 2131689663;
    public static final int app_text_number_history = 2131689664;
    public static final int app_text_okay = 2131689665;
    public static final int app_text_okay_do_it_now = 2131689666;
    public static final int app_text_open_navigation_drawer = 2131689667;
    public static final int app_text_oxen = 2131689668;
    public static final int app_text_pause = 2131689669;
    public static final int app_text_pig = 2131689670;
    public static final int app_text_play = 2131689671;
    public static final int app_text_previous = 2131689672;
    public static final int app_text_primary = 2131689673;
    public static final int app_text_punctuation = 2131689674;
    public static final int app_text_rabbit = 2131689675;
    public static final int app_text_randomize = 2131689676;
    public static final int app_text_rat = 2131689677;
    public static final int app_text_ready = 2131689678;
    public static final int app_text_red = 2131689679;
    public static final int app_text_reset = 2131689680;
    public static final int app_text_reset_hints = 2131689681;
    public static final int app_text_restart_the_app = 2131689682;
    public static final int app_text_resume = 2131689683;
    public static final int app_text_ringtone = 2131689684;
    public static final int app_text_rooster = 2131689685;
    public static final int app_text_rotation = 2131689686;
    public static final int app_text_running = 2131689687;
    public static final int app_text_saturation = 2131689688;
    public static final int app_text_save = 2131689689;
    public static final int app_text_save_image = 2131689690;
    public static final int app_text_score = 2131689691;
    public static final int app_text_score_settings = 2131689692;
    public static final int app_text_search = 2131689693;
    public static final int app_text_select_a_training_module = 2131689694;
    public static final int app_text_send = 2131689695;
    public static final int app_text_set_custom = 2131689696;
    public static final int app_text_settings = 2131689697;
    public static final int app_text_share = 2131689698;
    public static final int app_text_silent = 2131689699;
    public static final int app_text_skip = 2131689700;
    public static final int app_text_slideshow = 2131689701;
    public static final int app_text_snake = 2131689702;
    /**
     * Digits have lower codes than letters, so sort_09 and sort_90 (2131689703 and 2131689704)
     * take lower values than sort_az and sort_za (2131689705 and 2131689706).
     */
    public static final int app_text_sort_09 = 2131689703;
    public static final int app_text_sort_90 = 2131689704;
    public static final int app_text_sort_az = 2131689705;
    public static final int app_text_sort_za = 2131689706;
    public static final int app_text_speak_clearly = 2131689707;
    public static final int app_text_speak_now = 2131689708;
    public static final int app_text_speed = 2131689709;
    public static final int app_text_speed_mode = 2131689710;
    public static final int app_text_start = 2131689711;
    public static final int app_text_stop = 2131689712;
    public static final int app_text_stop_showing_hints = 2131689713;
    /**
     * stopped follows stop_showing_hints, 2131689714 after 2131689713, because after stop the
     * underscore sorts before p.
     */
    public static final int app_text_stopped = 2131689714;
    public static final int app_text_stopwatch = 2131689715;
    public static final int app_text_storage_space_q = 2131689716;
    public static final int app_text_system = 2131689717;
    public static final int app_text_tiger = 2131689718;
    public static final int app_text_tone = 2131689719;
    /**
     * app_text_tone (2131689719), app_text_tone_generator (2131689720) and the two longer
     * tone_generator_ names (2131689721, 2131689722) show the prefix rule over three levels: each
     * name precedes every longer name that begins with it.
     */
    public static final int app_text_tone_generator = 2131689720;
    public static final int app_text_tone_generator_is_busy = 2131689721;
    public static final int app_text_tone_generator_settings = 2131689722;
    public static final int app_text_tools = 2131689723;
    public static final int app_text_touch_to_change_text_size = 2131689724;
    public static final int app_text_touch_to_enter_enter_call_sign = 2131689725;
    public static final int app_text_touch_to_open_the_trainer = 2131689726;
    public static final int app_text_translate = 2131689727;
    public static final int app_text_translation_not_found = 2131689728;
    public static final int app_text_try_again = 2131689729;
    public static final int app_text_unavailable = 2131689730;
    public static final int app_text_unexpected_system_problem = 2131689731;
    public static final int app_text_update_available = 2131689732;
    public static final int app_text_value = 2131689733;
    public static final int app_text_voice = 2131689734;
    public static final int app_text_voice_cue_after = 2131689735;
    public static final int app_text_voice_cue_before = 2131689736;
    public static final int app_text_volume = 2131689737;
    public static final int app_text_warning = 2131689738;
    public static final int app_text_welcome = 2131689739;
    public static final int app_text_wifi_q = 2131689740;
    public static final int app_text_working = 2131689741;
    public static final int app_text_yellow = 2131689742;
    public static final int app_text_your_rating = 2131689743;
    public static final int app_text_your_rating_permission = 2131689744;
    /**
     * appbar_ sorts after every app_ name because the underscore in app_ has a lower code than the
     * b in appbar. This field therefore continues the run directly at 2131689745, one past the
     * last app_text_ value.
     */
    public static final int appbar_scrolling_view_behavior = 2131689745;
    public static final int autoplay = 2131689746;
    public static final int bottom_sheet_behavior = 2131689747;
    public static final int character_counter_content_description = 2131689748;
    public static final int character_counter_pattern = 2131689749;
    /**
     * The value after this one is 2131689752, so 2131689751 has no field here. The unbroken run
     * that began at 2131689535 ends at this field's 2131689750.
     */
    public static final int chromeless = 2131689750;
    /**
     * The 18 common_ fields take the unbroken values 2131689752 through 2131689769, so each is
     * 2131689752 plus its position from the top of the group.
     */
    public static final int common_google_play_services_enable_button = 2131689752;
    public static final int common_google_play_services_enable_text = 2131689753;
    public static final int common_google_play_services_enable_title = 2131689754;
    public static final int common_google_play_services_install_button = 2131689755;
    public static final int common_google_play_services_install_text = 2131689756;
    public static final int common_google_play_services_install_title = 2131689757;
    public static final int common_google_play_services_notification_channel_name = 2131689758;
    public static final int common_google_play_services_notification_ticker = 2131689759;
    public static final int common_google_play_services_unknown_issue = 2131689760;
    public static final int common_google_play_services_unsupported_text = 2131689761;
    public static final int common_google_play_services_update_button = 2131689762;
    public static final int common_google_play_services_update_text = 2131689763;
    public static final int common_google_play_services_update_title = 2131689764;
    public static final int common_google_play_services_updating_text = 2131689765;
    public static final int common_google_play_services_wear_update_text = 2131689766;
    public static final int common_open_on_phone = 2131689767;
    public static final int common_signin_button_text = 2131689768;
    public static final int common_signin_button_text_long = 2131689769;
    /**
     * def is followed by 2131689772 rather than 2131689771, which leaves one more value without a
     * field.
     */
    public static final int def = 2131689770;
    public static final int demo_select = 2131689772;
    public static final int dummy_button = 2131689773;
    public static final int dummy_content = 2131689774;
    public static final int enter_fullscreen = 2131689775;
    public static final int error_player = 2131689776;
    public static final int error_thumbnail_view = 2131689777;
    public static final int fab_transformation_scrim_behavior = 2131689778;
    public static final int fab_transformation_sheet_behavior = 2131689779;
    /**
     * The next field holds 2131689782, so 2131689781 is another value with no field here.
     */
    public static final int fcm_fallback_notification_channel_label = 2131689780;
    public static final int fragment_demo_name = 2131689782;
    public static final int fullscreen_demo_name = 2131689783;
    /**
     * The widest gap follows: the next field holds 2131689790, so the five values 2131689785
     * through 2131689789 have no name in this class.
     */
    public static final int fullscreen_tutorial = 2131689784;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689790;
    public static final int intent_disabled = 2131689791;
    public static final int intent_select = 2131689792;
    public static final int intents_demo_name = 2131689793;
    /**
     * Names sort by raw character codes. intents_demo_name comes first because n sorts before s,
     * and the capital L in isLaunchableActivity plays no part, since the two names already differ
     * at the second letter.
     */
    public static final int isLaunchableActivity = 2131689794;
    /**
     * The six j42_ names hold 2131689795 through 2131689800 and sort ahead of every j42tag_ name,
     * since the underscore after j42 has a lower code than t.
     */
    public static final int j42_app_device_application_settings_permission_title = 2131689795;
    public static final int j42_app_device_sound_settings_permission_title = 2131689796;
    public static final int j42_app_device_tts_settings_permission_title = 2131689797;
    public static final int j42_feedback_permission_title = 2131689798;
    public static final int j42_java42_mobile_permission_title = 2131689799;
    public static final int j42_your_rating_permission_title = 2131689800;
    /**
     * First of the 24 j42tag_ fields, 2131689801 through 2131689824. Inside the group the
     * shorter-prefix rule applies again: DYNAMIC_COLOR_TINT holds 2131689809 and
     * DYNAMIC_COLOR_TINT2 holds 2131689810.
     */
    public static final int j42tag_COLOR = 2131689801;
    public static final int j42tag_DYNAMIC_COLOR_BYPASS = 2131689802;
    public static final int j42tag_DYNAMIC_COLOR_BYPASS_CHILDREN = 2131689803;
    public static final int j42tag_DYNAMIC_COLOR_GRADIENT_ROTATE = 2131689804;
    public static final int j42tag_DYNAMIC_COLOR_GRADIENT_SOFT_ROLL = 2131689805;
    public static final int j42tag_DYNAMIC_COLOR_GRADIENT_TINT_MEDIUM = 2131689806;
    public static final int j42tag_DYNAMIC_COLOR_REVERSE = 2131689807;
    public static final int j42tag_DYNAMIC_COLOR_SYSTEM = 2131689808;
    public static final int j42tag_DYNAMIC_COLOR_TINT = 2131689809;
    public static final int j42tag_DYNAMIC_COLOR_TINT2 = 2131689810;
    public static final int j42tag_DYNAMIC_EXTRA_KEY_A = 2131689811;
    public static final int j42tag_DYNAMIC_EXTRA_KEY_B = 2131689812;
    public static final int j42tag_DYNAMIC_EXTRA_KEY_C = 2131689813;
    public static final int j42tag_DYNAMIC_FONT_BYPASS = 2131689814;
    /**
     * The bare IDENTIFY name (2131689815) precedes its six colour variants. These follow in
     * alphabetical order, BLUE, CYAN, GREEN, MAGENTA, RED, YELLOW, from 2131689816 to 2131689821.
     */
    public static final int j42tag_IDENTIFY = 2131689815;
    public static final int j42tag_IDENTIFY_BLUE = 2131689816;
    public static final int j42tag_IDENTIFY_CYAN = 2131689817;
    public static final int j42tag_IDENTIFY_GREEN = 2131689818;
    public static final int j42tag_IDENTIFY_MAGENTA = 2131689819;
    public static final int j42tag_IDENTIFY_RED = 2131689820;
    public static final int j42tag_IDENTIFY_YELLOW = 2131689821;
    public static final int j42tag_KEYBOARD_KEY_LED_ACTIVE = 2131689822;
    public static final int j42tag_KEYBOARD_KEY_LED_INACTIVE = 2131689823;
    public static final int j42tag_SWITCH_DISABLE_TRACK = 2131689824;
    public static final int landscape_fullscreen = 2131689825;
    public static final int lightbox_mode = 2131689826;
    public static final int list_item_disabled = 2131689827;
    public static final int loggingTag = 2131689828;
    /**
     * minVersion (2131689829) sorts before minimal (2131689830) because the uppercase V has a
     * lower code than the lowercase i. A case-insensitive sort would swap them and no longer match
     * value order.
     */
    public static final int minVersion = 2131689829;
    public static final int minimal = 2131689830;
    public static final int mtrl_chip_close_icon_content_description = 2131689831;
    public static final int nav_app_bar_navigate_up_description = 2131689832;
    public static final int nav_app_bar_open_drawer_description = 2131689833;
    /**
     * The three notificationId_ names share a prefix and are ordered by their suffixes, with DEBUG
     * and DEFAULT decided by the third letter, B before F. This gives 2131689834, 2131689835 and
     * 2131689836.
     */
    public static final int notificationId_DEBUG = 2131689834;
    public static final int notificationId_DEFAULT = 2131689835;
    public static final int notificationId_GROUP = 2131689836;
    public static final int password_toggle_content_description = 2131689837;
    /**
     * The four path_password_ names sort as eye, eye_mask_strike_through, eye_mask_visible,
     * strike_through. The three names starting with eye hold 2131689838 to 2131689840, and
     * strike_through holds 2131689841.
     */
    public static final int path_password_eye = 2131689838;
    public static final int path_password_eye_mask_strike_through = 2131689839;
    public static final int path_password_eye_mask_visible = 2131689840;
    public static final int path_password_strike_through = 2131689841;
    public static final int play_playlist = 2131689842;
    public static final int play_video = 2131689843;
    public static final int play_video_list = 2131689844;
    /**
     * play_video_list sorts before player_controls_demo_name because the underscore in play_ has a
     * lower code than the e in player.
     */
    public static final int player_controls_demo_name = 2131689845;
    public static final int player_style = 2131689846;
    public static final int playerfragment_text = 2131689847;
    public static final int playerview_demo_name = 2131689848;
    public static final int playerview_text = 2131689849;
    /**
     * The ten pref_ fields, 2131689850 through 2131689859, sort first by their second word
     * (default, description, header, title) and then by the rest of the name.
     */
    public static final int pref_default_display_name = 2131689850;
    public static final int pref_description_social_recommendations = 2131689851;
    public static final int pref_header_data_sync = 2131689852;
    public static final int pref_header_general = 2131689853;
    public static final int pref_title_add_friends_to_messages = 2131689854;
    public static final int pref_title_display_name = 2131689855;
    public static final int pref_title_new_message_notifications = 2131689856;
    public static final int pref_title_social_recommendations = 2131689857;
    public static final int pref_title_system_sync_settings = 2131689858;
    /**
     * The last gap: the next field holds 2131689861, so 2131689860 has no field. Counting every
     * gap, 12 values between the lowest and highest have no name here.
     */
    public static final int pref_title_vibrate = 2131689859;
    public static final int search_menu_title = 2131689861;
    public static final int seconds = 2131689862;
    public static final int some_demos_disabled = 2131689863;
    public static final int standalone_player_demo_name = 2131689864;
    /**
     * start_index and start_time (2131689865, 2131689866) come before
     * status_bar_notification_info_overflow because r sorts before t in star versus stat.
     */
    public static final int start_index = 2131689865;
    public static final int start_time = 2131689866;
    public static final int status_bar_notification_info_overflow = 2131689867;
    public static final int string_ToneGeneratorConstants = 2131689868;
    /**
     * The double underscore places this name first among the title_activity_ fields, since the
     * second underscore has a lower code than the d of drawer1 and every later letter.
     */
    public static final int title_activity_j42__basic_00 = 2131689869;
    public static final int title_activity_j42_drawer1 = 2131689870;
    /**
     * The suffixes 00, 01 and 02 sort in numeric order only because they have equal length; a
     * suffix such as 10 would still sort before 2.
     */
    public static final int title_activity_j42_fullscreen_00 = 2131689871;
    public static final int title_activity_j42_fullscreen_01 = 2131689872;
    public static final int title_activity_j42_fullscreen_02 = 2131689873;
    public static final int title_activity_j42_listview = 2131689874;
    public static final int title_activity_j42_scrolling_01 = 2131689875;
    public static final int title_activity_j42_scrolling_02 = 2131689876;
    public static final int title_activity_j42_scrolling_03 = 2131689877;
    public static final int title_activity_j42_settings_01 = 2131689878;
    public static final int title_activity_j42_settings_02 = 2131689879;
    public static final int title_activity_j42_settings_03 = 2131689880;
    public static final int title_dashboard = 2131689881;
    public static final int videolist_demo_name = 2131689882;
    public static final int videowall_demo_name = 2131689883;
    public static final int youtube_api_demo = 2131689884;
    public static final int youtube_currently_installed = 2131689885;
    /**
     * Holds the highest value in the class, 2131689886. The range from 2131689473 to here spans
     * 414 values, of which 402 have a field and 12 fall in gaps. Every value is positive and
     * 15793761 below the int maximum of 2147483647, so none of them can equal 0 or a negative
     * number used to mean no value.
     */
    public static final int youtube_not_installed = 2131689886;
}
