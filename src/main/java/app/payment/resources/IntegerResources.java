/*
 * Holds named int constants in one final class that other code reads by name. Every field except
 * default_circle_indicator_orientation has its value in its declaration, so it is a compile-time
 * constant copied into each class that reads it; that one field is set in the static block
 * instead, so its value is read from this class at run time.
 */
package app.payment.resources;

/**
 * Integer resource values.
 */
public final class IntegerResources {

    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;

    public static final int cancel_button_image_alpha = 2131427332;

    public static final int config_tooltipAnimTime = 2131427333;

    public static final int cpv_default_anim_duration = 2131427334;
    public static final int cpv_default_anim_steps = 2131427335;
    public static final int cpv_default_anim_swoop_duration = 2131427336;
    public static final int cpv_default_anim_sync_duration = 2131427337;
    public static final int cpv_default_max_progress = 2131427338;
    public static final int cpv_default_progress = 2131427339;
    public static final int cpv_default_start_angle = 2131427340;

    /**
     * As a blank final this is not a constant variable, so it cannot be a switch case label, and
     * its first read runs this class's static initializer.
     */
    public static final int default_circle_indicator_orientation;
    public static final int default_title_indicator_footer_indicator_style = 2131427342;
    public static final int default_title_indicator_line_position = 2131427343;
    public static final int default_underline_indicator_fade_delay = 2131427344;
    public static final int default_underline_indicator_fade_length = 2131427345;

    public static final int google_play_services_version = 2131427348;

    public static final int status_bar_notification_info_maxnum = 2131427358;

    static {
        default_circle_indicator_orientation = 2131427341;
    }

}
