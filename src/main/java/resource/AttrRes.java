/*
 * Holds fixed integer ids for attribute resources: alpha, lStar, the nested scroll view style and
 * a set of font and font-provider attributes.
 */
package resource;

public abstract class AttrRes {
    /**
     * This field and `lStar` and `nestedScrollViewStyle` are set in the static block, so they are
     * not compile-time constants and callers read them at run time.
     */
    public static final int alpha;
    /**
     * Fields with inline values are compile-time constants copied into calling classes, so
     * changing one means recompiling every user.
     */
    public static final int font = 2130969265;
    public static final int fontProviderAuthority = 2130969267;
    public static final int fontProviderCerts = 2130969268;
    public static final int fontProviderFallbackQuery = 2130969269;
    public static final int fontProviderFetchStrategy = 2130969270;
    public static final int fontProviderFetchTimeout = 2130969271;
    public static final int fontProviderPackage = 2130969272;
    public static final int fontProviderQuery = 2130969273;
    public static final int fontProviderSystemFontFamily = 2130969274;
    public static final int fontStyle = 2130969276;
    public static final int fontVariationSettings = 2130969277;
    public static final int fontWeight = 2130969278;
    public static final int lStar;
    public static final int nestedScrollViewStyle;
    public static final int queryPatterns = 2130969820;
    public static final int shortcutMatchRequired = 2130969908;
    public static final int ttcIndex = 2130970234;

    static {
        alpha = 2130968631;
        lStar = 2130969423;
        nestedScrollViewStyle = 2130969745;
    }
}
