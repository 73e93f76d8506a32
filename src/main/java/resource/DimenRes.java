/*
 * Holds fixed integer ids for dimension resources used by compat buttons and notification layouts.
 */
package resource;

public abstract class DimenRes {
    public static final int compat_button_inset_horizontal_material = 2131165301;
    public static final int compat_button_inset_vertical_material = 2131165302;
    public static final int compat_button_padding_horizontal_material = 2131165303;
    public static final int compat_button_padding_vertical_material = 2131165304;
    public static final int compat_control_corner_material = 2131165305;
    /**
     * This field and the next are set in the static block, so they are not compile-time constants
     * and callers read them at run time.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    /**
     * Like the other fields with inline values, this one is a compile-time constant copied into
     * calling classes, so changing it means recompiling every user.
     */
    public static final int notification_action_icon_size = 2131166416;
    public static final int notification_action_text_size = 2131166417;
    public static final int notification_big_circle_margin = 2131166418;
    public static final int notification_content_margin_start = 2131166419;
    public static final int notification_large_icon_height = 2131166420;
    public static final int notification_large_icon_width = 2131166421;
    public static final int notification_main_column_padding_top = 2131166422;
    public static final int notification_media_narrow_margin = 2131166423;
    public static final int notification_right_icon_size = 2131166424;
    public static final int notification_right_side_padding_top = 2131166425;
    public static final int notification_small_icon_background_padding = 2131166426;
    public static final int notification_small_icon_size_as_large = 2131166427;
    public static final int notification_subtext_size = 2131166428;
    public static final int notification_top_pad = 2131166429;
    public static final int notification_top_pad_large_text = 2131166430;

    static {
        compat_notification_large_icon_max_height = 2131165306;
        compat_notification_large_icon_max_width = 2131165307;
    }
}
