/*
 * Mirrors twelve app.ThemeColors fields under the same names, plus tabInactiveAltColor, as
 * separate static ints.
 */
package app.theme.alias;

/**
 * app 颜色的别名
 */
public final class ThemeColors {

    /**
     * Each value is copied once, when this class initializes. Later applyTheme calls are not seen
     * here, so applyTheme has to run before this class is first used.
     */
    public static int primaryColor = app.ThemeColors.primaryColor;
    public static int contentBackground = app.ThemeColors.contentBackground;
    public static int lightTextColor = app.ThemeColors.lightTextColor;
    public static int lightIconColor = app.ThemeColors.lightIconColor;
    public static int headerBackground = app.ThemeColors.headerBackground;
    public static int alternateIconColor = app.ThemeColors.alternateIconColor;
    public static int tabInactiveColor = app.ThemeColors.tabInactiveColor;
    public static int secondaryAccentColor = app.ThemeColors.secondaryAccentColor;
    public static int dividerColor = app.ThemeColors.dividerColor;
    public static int bottomBarColor = app.ThemeColors.bottomBarColor;
    public static int tabTextColor = app.ThemeColors.tabTextColor;
    public static int tabIndicatorColor = app.ThemeColors.tabIndicatorColor;

    /**
     * Starts with the same value as tabInactiveColor.
     */
    public static int tabInactiveAltColor = app.ThemeColors.tabInactiveColor;

}
