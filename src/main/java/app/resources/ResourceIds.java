/*
 * Groups named int constants in an abstract class that is never instantiated; callers read them
 * statically. Each one is a static final int with a literal value, so javac copies the number into
 * every class that uses it. Changing a value here has no effect on those classes until they are
 * recompiled.
 */
package app.resources;

public abstract class ResourceIds {

    /**
     * The nineteen common_* constants take consecutive values, from 2131231269 here up to
     * 2131231287 on the last light_normal_background entry.
     */
    public static final int common_full_open_on_phone = 2131231269;

    public static final int common_google_signin_btn_icon_dark = 2131231270;

    public static final int common_google_signin_btn_icon_dark_focused = 2131231271;

    public static final int common_google_signin_btn_icon_dark_normal = 2131231272;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231273;

    public static final int common_google_signin_btn_icon_disabled = 2131231274;

    public static final int common_google_signin_btn_icon_light = 2131231275;

    public static final int common_google_signin_btn_icon_light_focused = 2131231276;

    public static final int common_google_signin_btn_icon_light_normal = 2131231277;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131231278;

    public static final int common_google_signin_btn_text_dark = 2131231279;

    public static final int common_google_signin_btn_text_dark_focused = 2131231280;

    public static final int common_google_signin_btn_text_dark_normal = 2131231281;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231282;

    public static final int common_google_signin_btn_text_disabled = 2131231283;

    public static final int common_google_signin_btn_text_light = 2131231284;

    public static final int common_google_signin_btn_text_light_focused = 2131231285;

    public static final int common_google_signin_btn_text_light_normal = 2131231286;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231287;

    /**
     * The two googleg_* constants form their own consecutive run, starting 23 above the previous
     * value.
     */
    public static final int googleg_disabled_color_18 = 2131231310;

    public static final int googleg_standard_color_18 = 2131231311;
}
