/*
 * Holds a fixed table of named int constants and nothing else. There are no methods, no instance
 * fields and no logic, so there is no call order or shared mutable state to respect. Each field is
 * public static final and set from an int literal, which makes it a compile-time constant that
 * Java copies into every class that reads it. A changed value therefore only reaches a caller
 * after that caller is recompiled. The fields fall into runs that share a name prefix and mostly
 * hold consecutive values, but the file as a whole is not sorted by value and some ranges between
 * runs are left unassigned.
 */
package app.payment.resources;

/**
 * Being final, the class cannot be subclassed, and since every member is static, callers read the
 * values through the class name. For example, StringResources.ok yields 2131886429 without any
 * instance being created.
 */
public final class StringResources {

    /**
     * The abc_ run covers the constants from here through abc_toolbar_collapse_description, valued
     * 2131886116 to 2131886154. 2131886154 minus 2131886116 is 38, plus one gives 39 values for 39
     * fields, so the run has no gaps and every step is exactly one.
     */
    public static final int abc_action_bar_home_description = 2131886116;
    public static final int abc_action_bar_up_description = 2131886117;
    public static final int abc_action_menu_overflow_description = 2131886118;
    public static final int abc_action_mode_done = 2131886119;
    public static final int abc_activity_chooser_view_see_all = 2131886120;
    public static final int abc_activitychooserview_choose_application = 2131886121;
    public static final int abc_capital_off = 2131886122;
    public static final int abc_capital_on = 2131886123;
    public static final int abc_font_family_body_1_material = 2131886124;
    public static final int abc_font_family_body_2_material = 2131886125;
    public static final int abc_font_family_button_material = 2131886126;
    public static final int abc_font_family_caption_material = 2131886127;
    public static final int abc_font_family_display_1_material = 2131886128;
    public static final int abc_font_family_display_2_material = 2131886129;
    public static final int abc_font_family_display_3_material = 2131886130;
    public static final int abc_font_family_display_4_material = 2131886131;
    public static final int abc_font_family_headline_material = 2131886132;
    public static final int abc_font_family_menu_material = 2131886133;
    public static final int abc_font_family_subhead_material = 2131886134;
    public static final int abc_font_family_title_material = 2131886135;
    public static final int abc_menu_alt_shortcut_label = 2131886136;
    public static final int abc_menu_ctrl_shortcut_label = 2131886137;
    public static final int abc_menu_delete_shortcut_label = 2131886138;
    public static final int abc_menu_enter_shortcut_label = 2131886139;
    public static final int abc_menu_function_shortcut_label = 2131886140;
    public static final int abc_menu_meta_shortcut_label = 2131886141;
    public static final int abc_menu_shift_shortcut_label = 2131886142;
    public static final int abc_menu_space_shortcut_label = 2131886143;
    public static final int abc_menu_sym_shortcut_label = 2131886144;
    public static final int abc_prepend_shortcut_label = 2131886145;
    public static final int abc_search_hint = 2131886146;
    public static final int abc_searchview_description_clear = 2131886147;
    public static final int abc_searchview_description_query = 2131886148;
    public static final int abc_searchview_description_search = 2131886149;
    public static final int abc_searchview_description_submit = 2131886150;
    public static final int abc_searchview_description_voice = 2131886151;
    public static final int abc_shareactionprovider_share_with = 2131886152;
    public static final int abc_shareactionprovider_share_with_application = 2131886153;
    public static final int abc_toolbar_collapse_description = 2131886154;

    /**
     * The action_ constants resume after the abc_ run but skip one value: 2131886154 is followed
     * by 2131886156, so 2131886155 belongs to no field here. Code that maps a number back to a
     * name must not assume every integer inside the overall range has an entry.
     */
    public static final int action_exit = 2131886156;
    public static final int action_next = 2131886157;
    public static final int action_settings = 2131886158;
    /**
     * The value jumps from 2131886158 to 2131886189, leaving thirty integers between them
     * unassigned in this class.
     */
    public static final int app_name = 2131886189;
    public static final int axis_bank = 2131886193;
    public static final int bank_prompt = 2131886194;
    /**
     * Java identifiers are case-sensitive, so cancel here and Cancel on the next line are two
     * separate fields with different values, 2131886199 and 2131886084. Referencing the wrong case
     * compiles without complaint and simply yields the other number.
     */
    public static final int cancel = 2131886199;
    /**
     * This value is lower than every field declared above it, which shows that declaration order
     * does not follow value order anywhere in the file.
     */
    public static final int Cancel = 2131886084;
    public static final int cardType_prompt = 2131886200;
    public static final int card_number_format = 2131886201;

    /**
     * The cb_ run spans the constants from here through cb_waiting_for_otp, valued 2131886202 to
     * 2131886306. That is 2131886306 minus 2131886202 plus one, or 105 values for 105 fields, all
     * consecutive. Java does not reject two fields holding the same int, so adding a field with a
     * value inside this range would silently duplicate an existing one; uniqueness is kept only by
     * choosing values by hand.
     */
    public static final int cb_ac_debited_twice = 2131886202;
    public static final int cb_approve_otp = 2131886203;
    public static final int cb_authenticate_with = 2131886204;
    public static final int cb_b_cancel = 2131886205;
    public static final int cb_bank_logo = 2131886206;
    public static final int cb_bank_page_loading = 2131886207;
    public static final int cb_btn_action = 2131886208;
    public static final int cb_btn_text = 2131886209;
    public static final int cb_button = 2131886210;
    public static final int cb_cancel = 2131886211;
    public static final int cb_cancel_transaction = 2131886212;
    public static final int cb_card_not_registered_with_pin = 2131886213;
    public static final int cb_catchAll_success_msg = 2131886214;
    public static final int cb_check_visibility_cajs = 2131886215;
    public static final int cb_checkbox = 2131886216;
    public static final int cb_choose = 2131886217;
    public static final int cb_confirm_transaction = 2131886218;
    public static final int cb_detect_bank = 2131886219;
    public static final int cb_detect_otp = 2131886220;
    public static final int cb_enter_caps_otp = 2131886221;
    public static final int cb_enter_manually = 2131886222;
    public static final int cb_enter_otp = 2131886223;
    public static final int cb_enter_otp_c = 2131886224;
    public static final int cb_enter_pin = 2131886225;
    public static final int cb_error = 2131886226;
    public static final int cb_error_title = 2131886227;
    public static final int cb_fill_otp = 2131886228;
    public static final int cb_find_new_otp = 2131886229;
    public static final int cb_find_otp = 2131886230;
    public static final int cb_hide = 2131886231;
    /**
     * These two neighbouring names differ in letter case as well as suffix. Source that refers to
     * them must match each spelling exactly, since a name differing only in case is a different
     * identifier.
     */
    public static final int cb_incorrect_OTP_2 = 2131886232;
    public static final int cb_incorrect_otp_e = 2131886233;
    public static final int cb_incorrect_password = 2131886234;
    public static final int cb_incorrect_pin = 2131886235;
    public static final int cb_init = 2131886236;
    public static final int cb_invalid_vpa = 2131886237;
    public static final int cb_nb_image = 2131886238;
    public static final int cb_no_internet = 2131886239;
    public static final int cb_no_internet_error = 2131886240;
    public static final int cb_otp = 2131886241;
    public static final int cb_otp_received = 2131886242;
    public static final int cb_password = 2131886243;
    public static final int cb_password_value = 2131886244;
    public static final int cb_payu_icon = 2131886245;
    public static final int cb_payu_response = 2131886246;
    public static final int cb_payu_review_order = 2131886247;
    public static final int cb_pin = 2131886248;
    public static final int cb_please_wait = 2131886249;
    public static final int cb_populate_user_id = 2131886250;
    public static final int cb_powered_by = 2131886251;
    public static final int cb_process_otp = 2131886252;
    public static final int cb_process_request = 2131886253;
    public static final int cb_pwd_btn = 2131886254;
    public static final int cb_receive_sms = 2131886255;
    public static final int cb_regen_otp = 2131886256;
    public static final int cb_regenerate = 2131886257;
    public static final int cb_regenerate_otp = 2131886258;
    public static final int cb_regenerate_otp_text = 2131886259;
    public static final int cb_register = 2131886260;
    public static final int cb_register_for_pin = 2131886261;
    public static final int cb_register_option = 2131886262;
    public static final int cb_registeration_detail = 2131886263;
    public static final int cb_remember_user = 2131886264;
    /**
     * Renaming any field here breaks every source file that names it, at compile time. Classes
     * already compiled against the old name keep working, because they hold the copied number
     * rather than a reference to the field.
     */
    public static final int cb_result = 2131886265;
    public static final int cb_resuming_transaction = 2131886266;
    public static final int cb_retry = 2131886267;
    public static final int cb_retry_otp = 2131886268;
    public static final int cb_retry_restart = 2131886269;
    public static final int cb_retry_transaction = 2131886270;
    public static final int cb_review_order = 2131886271;
    public static final int cb_show_password = 2131886272;
    public static final int cb_skip_screen = 2131886273;
    public static final int cb_slow_internet_confirmation = 2131886274;
    public static final int cb_slownetwork_status = 2131886275;
    public static final int cb_sms_otp = 2131886276;
    public static final int cb_snooze = 2131886277;
    public static final int cb_snooze_cookie = 2131886278;
    public static final int cb_snooze_network_down_message = 2131886279;
    public static final int cb_snooze_network_error = 2131886280;
    public static final int cb_snooze_payuid = 2131886281;
    public static final int cb_snooze_phpsessid = 2131886282;
    public static final int cb_snooze_retry_anyway = 2131886283;
    public static final int cb_snooze_slow_user_warning = 2131886284;
    public static final int cb_snooze_slow_user_warning_header = 2131886285;
    public static final int cb_snooze_try_later = 2131886286;
    public static final int cb_snooze_verify_api_status = 2131886287;
    public static final int cb_toggle_field = 2131886288;
    public static final int cb_top_arrow = 2131886289;
    public static final int cb_transaction_failed = 2131886290;
    public static final int cb_transaction_failed_debited = 2131886291;
    public static final int cb_transaction_failed_retry = 2131886292;
    public static final int cb_transaction_failed_title = 2131886293;
    public static final int cb_transaction_paused = 2131886294;
    public static final int cb_transaction_state_unknown = 2131886295;
    public static final int cb_transaction_status = 2131886296;
    public static final int cb_transaction_success_msg = 2131886297;
    public static final int cb_transaction_sucess = 2131886298;
    public static final int cb_transaction_verified = 2131886299;
    public static final int cb_try_later = 2131886300;
    public static final int cb_use_sms_otp = 2131886301;
    public static final int cb_user_input_confirm_transaction = 2131886302;
    public static final int cb_verify = 2131886303;
    public static final int cb_verify_and_proceed = 2131886304;
    public static final int cb_verify_message_received = 2131886305;
    public static final int cb_waiting_for_otp = 2131886306;
    /**
     * The cb_ run ends at 2131886306, and this value is 2131886309, so 2131886307 and 2131886308
     * are unassigned here.
     */
    public static final int choose_bank = 2131886309;
    public static final int citi = 2131886310;
    public static final int close_image = 2131886311;
    /**
     * The common_ run covers the eighteen constants from here through
     * common_signin_button_text_long, valued 2131886312 to 2131886329 with no gaps. It directly
     * follows close_image at 2131886311, so the sequence from choose_bank onward is unbroken
     * except at citi's predecessor.
     */
    public static final int common_google_play_services_enable_button = 2131886312;
    public static final int common_google_play_services_enable_text = 2131886313;
    public static final int common_google_play_services_enable_title = 2131886314;
    public static final int common_google_play_services_install_button = 2131886315;
    public static final int common_google_play_services_install_text = 2131886316;
    public static final int common_google_play_services_install_title = 2131886317;
    public static final int common_google_play_services_notification_channel_name = 2131886318;
    public static final int common_google_play_services_notification_ticker = 2131886319;
    public static final int common_google_play_services_unknown_issue = 2131886320;
    public static final int common_google_play_services_unsupported_text = 2131886321;
    public static final int common_google_play_services_update_button = 2131886322;
    public static final int common_google_play_services_update_text = 2131886323;
    public static final int common_google_play_services_update_title = 2131886324;
    public static final int common_google_play_services_updating_text = 2131886325;
    public static final int common_google_play_services_wear_update_text = 2131886326;
    public static final int common_open_on_phone = 2131886327;
    public static final int common_signin_button_text = 2131886328;
    public static final int common_signin_button_text_long = 2131886329;
    /**
     * This value skips from 2131886329 to 2131886336, leaving six integers unassigned between the
     * common_ run and this field.
     */
    public static final int could_not_receive_data = 2131886336;
    public static final int cvv = 2131886337;
    public static final int enable_one_click_checkout = 2131886344;
    public static final int enter_card_details = 2131886345;
    public static final int enter_vpa = 2131886346;
    public static final int error_fill_vpa = 2131886351;
    public static final int error_invalid_vpa = 2131886352;
    public static final int expires = 2131886354;
    public static final int hdfc = 2131886369;
    public static final int hello_blank_fragment = 2131886370;
    public static final int hello_world = 2131886371;
	public static final int helper_image = 2131886372;
    public static final int hint_vpa = 2131886374;
    public static final int icici = 2131886375;
    public static final int internet_restored = 2131886378;
    public static final int learn_upi = 2131886382;
    public static final int month_format = 2131886403;
    public static final int name_on_card = 2131886418;
    /**
     * Fields in this part of the file are grouped roughly by name, not by value. The steps between
     * neighbours vary, for example 2131886418 to 2131886429 to 2131886430, so the gap size between
     * any two fields carries no meaning the class relies on.
     */
    public static final int ok = 2131886429;
    public static final int order_information = 2131886430;
    public static final int pay_now = 2131886437;
    public static final int proceed_to_pay = 2131886458;
    public static final int redirect_back_to_merchant = 2131886462;
    public static final int redirection_text = 2131886463;
    public static final int resuming_your_transaction = 2131886465;
    public static final int save_card = 2131886466;
    public static final int sbi = 2131886467;
    public static final int search_menu_title = 2131886470;
    public static final int select_bank = 2131886471;
    public static final int show_less = 2131886473;
    public static final int show_more = 2131886474;
    /**
     * The sp_ prefixed field sits between show_more at 2131886474 and
     * status_bar_notification_info_overflow at 2131886478, taking 2131886475. This leaves
     * 2131886476 and 2131886477 unassigned.
     */
    public static final int sp_internet_restored_ttl = 2131886475;
    public static final int status_bar_notification_info_overflow = 2131886478;
    public static final int status_unknown_redirect_to_merchant = 2131886479;
    public static final int surepay_js = 2131886505;
    public static final int test = 2131886506;
    public static final int text_enter_cvv = 2131886507;
    public static final int text_or = 2131886508;
    public static final int title_activity_main = 2131886524;
    public static final int title_activity_payments = 2131886526;
    public static final int title_activity_temp = 2131886532;
    /**
     * After title_activity_temp at 2131886532 the values jump to 2131886573. The next five fields
     * then take 2131886574 through 2131886578 consecutively, before year_format jumps again to
     * 2131886590.
     */
    public static final int upi_chooser_title = 2131886573;
    public static final int verify_vpa = 2131886574;
    public static final int vpa_text = 2131886575;
    public static final int vpa_text_less = 2131886576;
    public static final int vpa_text_more = 2131886577;
    public static final int vpa_title = 2131886578;
    public static final int year_format = 2131886590;
	/**
	 * These two values, 2131886093 and 2131886094, fall between Cancel at 2131886084 and the abc_
	 * run starting at 2131886116, yet they are declared last. Nothing in the class depends on
	 * position, so new constants can be appended anywhere as these were; only their values must
	 * stay distinct from all others.
	 */
	public static final int MR_Error_text = 2131886093;
	/**
	 * This value directly follows MR_Error_text by one. Like every field here, it is read-only at
	 * run time, because a static final primitive set from a literal cannot be reassigned.
	 */
	public static final int MR_Tap_retry_text = 2131886094;
}
