/*
 * Gives each view id a named int constant so code can use a name in place of a number. Fields come
 * in two kinds: those with a value in their declaration are compile-time constants that the
 * compiler copies into every class reading them, while the blank finals are each assigned once in
 * the static block at the end and are read from this class at run time. The kind decides where a
 * field may appear, such as a switch case label, and what must be recompiled when a value changes.
 */
package app.payment.resources;

/**
 * View id resource values.
 */
public final class ViewIds {
    /**
     * Field names are case sensitive, so Enter_manually_gone here and enter_manually at 2131362229
     * are separate fields with separate values, and the same goes for Regenerate_layout_gone and
     * regenerate_layout.
     */
    public static final int Enter_manually_gone = 2131361802;

    public static final int Regenerate_layout_gone = 2131361845;

    /**
     * A constant like this is copied by value: a class compiled against action0 holds 2131361869
     * itself, so a new number here reaches that class only once it is recompiled too.
     */
    public static final int action0 = 2131361869;

    public static final int action_bar = 2131361871;

    public static final int action_bar_activity_content = 2131361872;

    public static final int action_bar_container = 2131361873;

    public static final int action_bar_root = 2131361874;

    public static final int action_bar_spinner = 2131361875;

    public static final int action_bar_subtitle = 2131361876;

    public static final int action_bar_title = 2131361877;

    public static final int action_container = 2131361883;

    public static final int action_context_bar = 2131361884;

    public static final int action_divider = 2131361886;

    public static final int action_exit = 2131361890;

    public static final int action_image = 2131361891;

    public static final int action_menu_divider = 2131361892;

    public static final int action_menu_presenter = 2131361893;

    public static final int action_mode_bar = 2131361895;

    public static final int action_mode_bar_stub = 2131361896;

    public static final int action_mode_close_button = 2131361897;

    public static final int action_next = 2131361900;

    /**
     * No initializer here, so 2131361905 comes from the static block; action_settings cannot label
     * a switch case, and a changed assignment reaches callers when only this class is recompiled.
     */
    public static final int action_settings;

    public static final int action_text = 2131361906;

    public static final int actions = 2131361909;

    public static final int activity_chooser_view_content = 2131361910;

    public static final int add = 2131361911;

    public static final int adjust_height = 2131361913;

    public static final int adjust_width = 2131361914;

    public static final int alertTitle = 2131361918;

    public static final int always = 2131361920;

    public static final int approve = 2131361927;

    public static final int arrow = 2131361928;

    public static final int async = 2131361929;

    public static final int auto = 2131361930;

    public static final int b_continue = 2131361931;

    /**
     * bank_image (2131361932, set in the static block) and bank_logo (2131361933, inline) have
     * adjacent numbers but are different kinds of field, so only bank_logo works where a constant
     * expression is required.
     */
    public static final int bank_image;

    public static final int bank_logo = 2131361933;

    public static final int beginning = 2131361935;

    public static final int blocking = 2131361936;

    public static final int bottom = 2131361938;

    public static final int browser_actions_header_text = 2131361939;

    public static final int browser_actions_menu_item_icon = 2131361940;

    public static final int browser_actions_menu_item_text = 2131361941;

    public static final int browser_actions_menu_items = 2131361942;

    public static final int browser_actions_menu_view = 2131361943;

    public static final int buttonPanel = 2131361963;

    public static final int button_cancel_transaction = 2131361964;

    /**
     * button_delete (2131361965) and button_pay_now (2131361967) are static-block fields set
     * between inline neighbours: button_cancel_transaction 2131361964, button_go_back_snooze
     * 2131361966 and button_retry_anyway 2131361968.
     */
    public static final int button_delete;

    public static final int button_go_back_snooze = 2131361966;

    public static final int button_pay_now;

    public static final int button_retry_anyway = 2131361968;

    public static final int button_retry_transaction = 2131361969;

    public static final int button_snooze_transaction = 2131361970;

    public static final int cancel_action = 2131361971;

    public static final int card_type_image;

    public static final int cb_blank_overlay = 2131362074;

    public static final int cb_progressbar = 2131362075;

    /**
     * The three check_box_* fields take the consecutive values 2131362087 to 2131362089 in the
     * static block, while checkbox, next at 2131362090, is an inline constant.
     */
    public static final int check_box_enable_oneclick_payment;

    public static final int check_box_save_card;

    public static final int check_box_save_card_enable_one_click_payment;

    public static final int checkbox = 2131362090;

    public static final int choose_text = 2131362112;

    public static final int chronometer = 2131362114;

    public static final int close_button;

    public static final int collapseActionView = 2131362118;

    public static final int content = 2131362120;

    public static final int contentPanel = 2131362121;

    public static final int custom = 2131362132;

    public static final int customPanel = 2131362133;

    public static final int cvv_text_view;

    public static final int dark = 2131362150;

    public static final int decor_content_parent = 2131362152;

    public static final int default_activity_button = 2131362153;

    public static final int dialog_desc = 2131362160;

    public static final int dialog_title = 2131362161;

    public static final int disableHome = 2131362164;

    public static final int dotsProgressBar = 2131362166;

    public static final int drawer_layout = 2131362167;

    public static final int edit_query = 2131362211;

    /**
     * All eight edit_text_* fields are static-block assignments with consecutive values from
     * 2131362216 (edit_text_card_cvv) to 2131362223 (edit_text_title); edit_vpa follows at
     * 2131362224 as an inline constant.
     */
    public static final int edit_text_card_cvv;

    public static final int edit_text_card_label;

    public static final int edit_text_card_number;

    public static final int edit_text_cvv;

    public static final int edit_text_expiry_month;

    public static final int edit_text_expiry_year;

    public static final int edit_text_name_on_card;

    public static final int edit_text_title;

    public static final int edit_vpa = 2131362224;

    public static final int end = 2131362225;

    public static final int end_padder = 2131362226;

    public static final int enter_manually = 2131362229;

    public static final int enter_manually_button = 2131362230;

    public static final int error_message = 2131362231;

    public static final int error_title = 2131362232;

    public static final int error_title2 = 2131362233;

    public static final int et_virtual_address;

    public static final int expand_activities_button = 2131362253;

    public static final int expanded_menu = 2131362254;

    public static final int forever = 2131362273;

    public static final int group_divider = 2131362283;

    public static final int header_container = 2131362286;

    public static final int help_view = 2131362287;

    public static final int home = 2131362288;

    public static final int homeAsUp = 2131362289;

    public static final int i_payu_close_review = 2131362290;

    public static final int icon = 2131362300;

    public static final int icon_group = 2131362301;

    public static final int icon_only = 2131362302;

    public static final int ifRoom = 2131362303;

    public static final int image = 2131362304;

    public static final int imageView = 2131362305;

    /**
     * The five image_button_* fields run 2131362307 to 2131362311 and are followed by
     * image_card_type 2131362312 and image_cvv 2131362313; all seven are set in the static block,
     * so none can be a switch label.
     */
    public static final int image_button_axis;

    public static final int image_button_citi;

    public static final int image_button_hdfc;

    public static final int image_button_icici;

    public static final int image_button_sbi;

    public static final int image_card_type;

    public static final int image_cvv;

    public static final int img_view = 2131362379;

    public static final int indicator;

    public static final int info = 2131362385;

    public static final int italic = 2131362419;

    public static final int item_touch_helper_previous_elevation = 2131362420;

    public static final int ivVpaSuccess = 2131362423;

    public static final int l_nativebutton = 2131362432;

    /**
     * Among the layout_* fields only layout_citi (2131362442) is inline; layout_axis 2131362438,
     * layout_hdfc 2131362446, layout_icici 2131362447 and layout_sbi 2131362456 come from the
     * static block, so a switch over these must use if/else for all but layout_citi.
     */
    public static final int layout_axis;

    public static final int layout_citi = 2131362442;

    public static final int layout_expiry_cvv;

    public static final int layout_expiry_date;

    public static final int layout_hdfc;

    public static final int layout_icici;

    public static final int layout_sbi;

    public static final int left = 2131362458;

    public static final int light = 2131362459;

    public static final int line1 = 2131362460;

    public static final int line3 = 2131362461;

    public static final int linearLayout1 = 2131362462;

    public static final int linear_layout_waiting_for_otp = 2131362465;

    public static final int listMode = 2131362467;

    public static final int list_item = 2131362468;

    public static final int list_view_user_card = 2131362469;

    public static final int llPayment = 2131362526;

    public static final int ll_app_selector = 2131362547;

    public static final int ll_separator = 2131362561;

    public static final int ll_vpa = 2131362563;

    public static final int lltop = 2131362565;

    public static final int loading = 2131362566;

    public static final int magic_reload_progress = 2131362575;

    public static final int magic_retry_container = 2131362576;

    public static final int magic_retry_parent = 2131362577;

    public static final int main_frame = 2131362579;

    public static final int media_actions = 2131362582;

    public static final int message = 2131362585;

    public static final int middle = 2131362587;

    public static final int multiply = 2131362593;

    public static final int never = 2131362645;

    public static final int none = 2131362647;

    public static final int normal = 2131362648;

    public static final int notification_background = 2131362649;

    public static final int notification_main_column = 2131362650;

    public static final int notification_main_column_container = 2131362651;

    public static final int otp = 2131362654;

    public static final int otp_recieved = 2131362655;

    public static final int otp_sms = 2131362656;

    /**
     * pager 2131362659 and pager_saved_card 2131362660 are both assigned in the static block.
     */
    public static final int pager;

    public static final int pager_saved_card;

    public static final int parent = 2131362662;

    public static final int parentPanel = 2131362663;

    public static final int payu_review_order = 2131362665;

    public static final int payu_review_order_list = 2131362666;

    public static final int payu_review_order_view = 2131362667;

    public static final int payu_review_row = 2131362668;

    /**
     * picker_month 2131362674 and picker_year 2131362676 are static-block fields, while pin
     * 2131362677 just after them is inline.
     */
    public static final int picker_month;

    public static final int picker_year;

    public static final int pin = 2131362677;

    public static final int pin_layout_gone = 2131362678;

    public static final int progress = 2131362683;

    public static final int progressBar = 2131362684;

    /**
     * progress_bar (2131362685, static block) sits between progressBar 2131362684 and
     * progress_circular 2131362686, both inline; the names differ only by case and underscore, so
     * each refers to a separate value.
     */
    public static final int progress_bar;

    public static final int progress_circular = 2131362686;

    public static final int progress_horizontal = 2131362687;

    public static final int r_layout = 2131362689;

    public static final int r_payu_constant_height = 2131362690;

    public static final int r_payu_review_order = 2131362691;

    public static final int radio = 2131362692;

    public static final int regenerate_layout = 2131362735;

    public static final int regenerate_text = 2131362736;

    public static final int relativeLayout1 = 2131362738;

    public static final int retry = 2131362739;

    public static final int retry_btn = 2131362740;

    public static final int retry_text = 2131362741;

    public static final int right = 2131362747;

    public static final int right_icon = 2131362748;

    public static final int right_side = 2131362749;

    public static final int rlInputVpa = 2131362755;

    public static final int row = 2131362766;

    public static final int rvApps = 2131362772;

    public static final int s_payu_review_details = 2131362798;

    public static final int screen = 2131362804;

    public static final int scrollIndicatorDown = 2131362806;

    public static final int scrollIndicatorUp = 2131362807;

    public static final int scrollView = 2131362808;

    public static final int search_badge = 2131362812;

    public static final int search_bar = 2131362813;

    public static final int search_button = 2131362814;

    public static final int search_close_btn = 2131362815;

    public static final int search_edit_frame = 2131362816;

    public static final int search_go_btn = 2131362817;

    public static final int search_mag_icon = 2131362819;

    public static final int search_plate = 2131362820;

    public static final int search_src_text = 2131362821;

    public static final int search_voice_btn = 2131362824;

    public static final int select_dialog_listview = 2131362826;

    public static final int shortcut = 2131362831;

    public static final int showCustom = 2131362832;

    public static final int showHome = 2131362833;

    public static final int showTitle = 2131362834;

    public static final int slider_image = 2131362837;

    public static final int sliding_tab_layout;

    public static final int snooze_header_txt = 2131362844;

    public static final int snooze_loader_view = 2131362845;

    public static final int snooze_status_icon = 2131362846;

    public static final int spacer = 2131362855;

    /**
     * spinner (2131362857) is set in the static block while spinner1 (2131362858) is inline, so
     * spinner1 can label a switch case and spinner cannot.
     */
    public static final int spinner;

    public static final int spinner1 = 2131362858;

    public static final int split_action_bar = 2131362860;

    public static final int src_atop = 2131362863;

    public static final int src_in = 2131362864;

    public static final int src_over = 2131362865;

    public static final int standard = 2131362866;

    public static final int start = 2131362867;

    public static final int status_bar_latest_event_content = 2131362871;

    public static final int submenuarrow = 2131362874;

    public static final int submit_area = 2131362875;

    public static final int t_confirm = 2131362880;

    public static final int t_nconfirm = 2131362881;

    public static final int t_payu_review_option = 2131362882;

    public static final int t_payu_review_order = 2131362883;

    public static final int t_payu_review_order_cb = 2131362884;

    public static final int t_payu_review_order_information = 2131362885;

    public static final int t_review_order_details_key = 2131362886;

    public static final int t_review_order_details_value = 2131362887;

    public static final int tabMode = 2131362888;

    public static final int tag_transition_group = 2131362890;

    public static final int tag_unhandled_key_event_manager = 2131362891;

    public static final int tag_unhandled_key_listeners = 2131362892;

    public static final int text = 2131362895;

    public static final int text2 = 2131362896;

    public static final int textSpacerNoButtons = 2131362897;

    public static final int textSpacerNoTitle = 2131362898;

    /**
     * textview_amount 2131362930 and textview_txnid 2131362931 are static-block fields; they are
     * separate from the text_view_* and text_* fields despite the similar names.
     */
    public static final int textview_amount;

    public static final int textview_txnid;

    public static final int text_enter_vpa = 2131362905;

    public static final int text_or = 2131362907;

    public static final int text_view_ac_debited_twice = 2131362908;

    public static final int text_view_axis = 2131362909;

    /**
     * Six of the text_view_* fields are static-block assignments (bank_down_error 2131362910,
     * card_mode 2131362912, card_name 2131362913, issuing_bank_down_error 2131362917,
     * masked_card_number 2131362918, saved_card_bank_down_error 2131362921); the rest are inline
     * constants.
     */
    public static final int text_view_bank_down_error;

    public static final int text_view_card_mode;

    public static final int text_view_card_name;

    public static final int text_view_citi = 2131362914;

    public static final int text_view_emi_list = 2131362915;

    public static final int text_view_hdfc = 2131362916;

    public static final int text_view_issuing_bank_down_error;

    public static final int text_view_masked_card_number;

    public static final int text_view_retry_message_detail = 2131362919;

    public static final int text_view_saved_card_bank_down_error;

    public static final int text_view_snooze_header = 2131362923;

    public static final int text_view_snooze_message = 2131362924;

    public static final int text_view_snooze_slow_user_header = 2131362925;

    public static final int text_view_transaction_snoozed_message1 = 2131362926;

    /**
     * Declared out of numeric order: 2131362911 lies between text_view_bank_down_error 2131362910
     * and text_view_card_mode 2131362912. Declaration order has no effect on any value, since each
     * field carries its own number.
     */
    public static final int text_view_cancel_snooze_window = 2131362911;

    public static final int time = 2131362932;

    public static final int timer = 2131362933;

    public static final int title = 2131362934;

    public static final int titleDividerNoCustom = 2131362935;

    public static final int title_template = 2131362937;

    public static final int top = 2131362941;

    public static final int topPanel = 2131362942;

    public static final int trans_overlay = 2131362946;

    public static final int triangle = 2131362953;

    public static final int tvHeading = 2131362955;

    public static final int tvVerifyVpa = 2131362962;

    public static final int tvVpaName = 2131362963;

    /**
     * tv_learn_upi 2131362990 and tv_upi_info 2131363009 are the last blank finals and get their
     * values at the end of the static block.
     */
    public static final int tv_learn_upi;

    public static final int tv_upi_info;

    public static final int tv_vpa_submit = 2131363010;

    public static final int underline = 2131363426;

    public static final int uniform = 2131363427;

    public static final int up = 2131363429;

    public static final int useLogo = 2131363430;

    public static final int v_payu_cb_horizontal_line = 2131363432;

    public static final int v_payu_review_line = 2131363433;

    public static final int v_payu_review_shadow = 2131363434;

    public static final int view = 2131363435;

    public static final int waiting = 2131363443;

    public static final int waiting_dots_parent = 2131363444;

    public static final int webview = 2131363447;

    public static final int wide = 2131363448;

    public static final int withText = 2131363449;

    public static final int wrap_content = 2131363451;

    /**
     * wv1 holds 2131363456, the largest value in the class; the smallest is Enter_manually_gone at
     * 2131361802.
     */
    public static final int wv1 = 2131363456;

    static {
        action_settings = 2131361905;
        bank_image = 2131361932;
        button_delete = 2131361965;
        button_pay_now = 2131361967;
        card_type_image = 2131362024;
        check_box_enable_oneclick_payment = 2131362087;
        check_box_save_card = 2131362088;
        check_box_save_card_enable_one_click_payment = 2131362089;
        close_button = 2131362117;
        cvv_text_view = 2131362149;
        edit_text_card_cvv = 2131362216;
        edit_text_card_label = 2131362217;
        edit_text_card_number = 2131362218;
        edit_text_cvv = 2131362219;
        edit_text_expiry_month = 2131362220;
        edit_text_expiry_year = 2131362221;
        edit_text_name_on_card = 2131362222;
        edit_text_title = 2131362223;
        et_virtual_address = 2131362251;
        image_button_axis = 2131362307;
        image_button_citi = 2131362308;
        image_button_hdfc = 2131362309;
        image_button_icici = 2131362310;
        image_button_sbi = 2131362311;
        image_card_type = 2131362312;
        image_cvv = 2131362313;
        indicator = 2131362384;
        layout_axis = 2131362438;
        layout_expiry_cvv = 2131362444;
        layout_expiry_date = 2131362445;
        layout_hdfc = 2131362446;
        layout_icici = 2131362447;
        layout_sbi = 2131362456;
        pager = 2131362659;
        pager_saved_card = 2131362660;
        picker_month = 2131362674;
        picker_year = 2131362676;
        progress_bar = 2131362685;
        sliding_tab_layout = 2131362838;
        spinner = 2131362857;
        text_view_bank_down_error = 2131362910;
        text_view_card_mode = 2131362912;
        text_view_card_name = 2131362913;
        text_view_issuing_bank_down_error = 2131362917;
        text_view_masked_card_number = 2131362918;
        text_view_saved_card_bank_down_error = 2131362921;
        textview_amount = 2131362930;
        textview_txnid = 2131362931;
        tv_learn_upi = 2131362990;
        // Any new blank final field needs its own assignment added to this block, since the
        // compiler rejects a static final field that is never definitely assigned.
        tv_upi_info = 2131363009;
    }
}
