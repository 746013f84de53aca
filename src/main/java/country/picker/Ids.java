/*
 * Ids gathers int view identifiers for the country picker package, for use with findViewById.
 * CountryAdapter looks up ivFlag and tvName in each row, and CountryPickerDialog looks up
 * lvCountry. Most entries are literal compile-time constants. lvCountry takes its value from
 * another package's R class, and ivFlag and tvName are blank finals assigned once in the static
 * initializer.
 */
package country.picker;

/**
 * The class is final and holds only static fields, so callers read values as Ids.name without an
 * instance.
 */
public final class Ids {

  /**
   * Literal initializers make these compile-time constants, which javac copies into every class
   * that reads them. Changing a value here takes effect in those classes only after they are
   * recompiled.
   */
  public static final int action0 = 2131361869;

  public static final int action_bar = 2131361871;

  public static final int action_bar_activity_content = 2131361872;

  public static final int action_bar_container = 2131361873;

  public static final int action_bar_root = 2131361874;

  public static final int action_bar_spinner = 2131361875;

  public static final int action_bar_subtitle = 2131361876;

  public static final int action_bar_title = 2131361877;

  public static final int action_context_bar = 2131361884;

  public static final int action_divider = 2131361886;

  public static final int action_menu_divider = 2131361892;

  public static final int action_menu_presenter = 2131361893;

  public static final int action_mode_bar = 2131361895;

  public static final int action_mode_bar_stub = 2131361896;

  public static final int action_mode_close_button = 2131361897;

  public static final int activity_chooser_view_content = 2131361910;

  public static final int add = 2131361911;

  public static final int alertTitle = 2131361918;

  public static final int always = 2131361920;

  public static final int beginning = 2131361935;

  public static final int bottom = 2131361938;

  public static final int buttonPanel = 2131361963;

  public static final int cancel_action = 2131361971;

  public static final int checkbox = 2131362090;

  public static final int chronometer = 2131362114;

  public static final int collapseActionView = 2131362118;

  public static final int contentPanel = 2131362121;

  public static final int custom = 2131362132;

  public static final int customPanel = 2131362133;

  public static final int decor_content_parent = 2131362152;

  public static final int default_activity_button = 2131362153;

  public static final int disableHome = 2131362164;

  public static final int edit_query = 2131362211;

  public static final int end = 2131362225;

  public static final int end_padder = 2131362226;

  public static final int expand_activities_button = 2131362253;

  public static final int expanded_menu = 2131362254;

  public static final int home = 2131362288;

  public static final int homeAsUp = 2131362289;

  public static final int icon = 2131362300;

  public static final int ifRoom = 2131362303;

  public static final int image = 2131362304;

  public static final int info = 2131362385;

  /**
   * A blank final with no initializer; Java requires exactly one assignment in a static
   * initializer, which the block at the end supplies. Since it is not a compile-time constant, it
   * is read at run time and cannot serve as a switch case label. CountryAdapter uses it to find
   * the row's flag ImageView.
   */
  public static final int ivFlag;

  public static final int line1 = 2131362460;

  public static final int line3 = 2131362461;

  public static final int listMode = 2131362467;

  public static final int list_item = 2131362468;

  public static final int llCountry = 2131362495;

  /**
   * The country ListView of the country_picker layout, which CountryPickerDialog shares with
   * com.garmedor.country.CountryPickerDialog.
   */
  public static final int lvCountry = com.garmedor.R.id.country_code_picker_listview;

  public static final int media_actions = 2131362582;

  public static final int middle = 2131362587;

  public static final int multiply = 2131362593;

  public static final int never = 2131362645;

  public static final int none = 2131362647;

  public static final int normal = 2131362648;

  public static final int parentPanel = 2131362663;

  public static final int progress_circular = 2131362686;

  public static final int progress_horizontal = 2131362687;

  public static final int radio = 2131362692;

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

  public static final int spacer = 2131362855;

  public static final int split_action_bar = 2131362860;

  public static final int src_atop = 2131362863;

  public static final int src_in = 2131362864;

  public static final int src_over = 2131362865;

  public static final int status_bar_latest_event_content = 2131362871;

  public static final int submenuarrow = 2131362874;

  public static final int submit_area = 2131362875;

  public static final int tabMode = 2131362888;

  public static final int text = 2131362895;

  public static final int text2 = 2131362896;

  public static final int textSpacerNoButtons = 2131362897;

  public static final int time = 2131362932;

  public static final int title = 2131362934;

  public static final int title_template = 2131362937;

  public static final int top = 2131362941;

  public static final int topPanel = 2131362942;

  /**
   * A blank final like ivFlag, assigned in the static block; CountryAdapter uses it to find the
   * TextView that shows the country name and dial code.
   */
  public static final int tvName;

  public static final int up = 2131363429;

  public static final int useLogo = 2131363430;

  public static final int withText = 2131363449;

  public static final int wrap_content = 2131363451;

  static {
    // Runs once during class initialization, before any reader can see ivFlag or tvName. Removing
    // either assignment, or assigning one twice, is a compile error for a blank static final.
    ivFlag = 2131362421;
    tvName = 2131362957;
  }
}
