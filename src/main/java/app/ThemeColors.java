/*
 * Holds the app's theme colors as mutable static ints that other code reads directly. Each field
 * is first resolved from the application's Resources when the class is initialized, giving a
 * default palette. applyTheme later overwrites a subset of the fields according to the AppConfig
 * flags DARK_THEME, BLUE_THEME, SHOW_NO_TITLE and TABLET_LAYOUT. The fields hold resolved color
 * values, not resource ids, so code that copied a field before applyTheme ran keeps the old color;
 * applyTheme needs to run before anything copies these fields.
 */
package app;

import android.content.res.Resources;

import config.AppConfig;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

/**
 * 应用颜色
 */
public final class ThemeColors {

    /**
     * Read from WAApplication.instance during class initialization, so that instance must already
     * be set when any field here is first touched. Otherwise initialization fails and the class
     * cannot be used.
     */
    private static Resources resources = WAApplication.instance.getResources();

    /**
     * These are the defaults that hold until applyTheme runs. Each is a resolved color int, so
     * several fields can share one resource; for example, primaryColor, accentColor and
     * buttonColor all read color_03b18c.
     */
    public static int primaryColor = resources.getColor(R.color.color_03b18c);
    public static int contentBackground = resources.getColor(R.color.content_bg);
    /**
     * The BLUE_THEME branch of applyTheme does not write this, so in that palette it keeps its
     * earlier value.
     */
    public static int lightTextColor = resources.getColor(R.color.white);
    public static int lightIconColor = resources.getColor(R.color.white);
    public static int headerBackground = resources.getColor(R.color.header_bg);
    public static int alternateIconColor = resources.getColor(R.color.white);
    public static int accentColor = resources.getColor(R.color.color_03b18c);
    public static int grayColor = resources.getColor(R.color.gray);
    public static int darkBackground = resources.getColor(R.color.color_0A232a);
    /**
     * applyTheme changes this only in the TABLET_LAYOUT branch, and there it assigns the same
     * white resource, so this default is what callers see.
     */
    public static int surfaceColor = resources.getColor(R.color.white);
    public static int cardBackground = resources.getColor(R.color.color_14272d);
    public static int highlightColor = resources.getColor(R.color.color_03b18c);
    public static int secondaryAccentColor = resources.getColor(R.color.color_03b18c);
    public static int dividerColor = resources.getColor(R.color.color_406C63);
    public static int bottomBarColor = resources.getColor(R.color.white);
    public static int tabTextColor = resources.getColor(R.color.white);
    public static int tabIndicatorColor = resources.getColor(R.color.color_03b18c);
    public static int tabInactiveColor = resources.getColor(R.color.gray);
    public static int tabUnderlineColor = resources.getColor(R.color.color_406C63);
    public static int buttonColor = resources.getColor(R.color.color_03b18c);
    public static int buttonTextColor = resources.getColor(R.color.white);
    /**
     * Only the SHOW_NO_TITLE branch of applyTheme reassigns this, so every other configuration
     * keeps this default.
     */
    public static int menuBackground = resources.getColor(R.color.white);
    public static int blackColor = resources.getColor(R.color.black);
    public static int hintTextColor = resources.getColor(R.color.gray);
    public static int menuTextColor = resources.getColor(R.color.white);
    public static int menuHighlightColor = resources.getColor(R.color.color_0A232a);
    public static int iconTintColor = resources.getColor(R.color.white);
    public static int switchOnColor = resources.getColor(R.color.color_03b18c);
    public static int switchOffColor = resources.getColor(R.color.color_03b18c);
    public static int subtitleColor = resources.getColor(R.color.gray);

    /**
     * Picks one palette from the AppConfig flags and writes it into the static fields. The
     * branches are nested: DARK_THEME is checked first, BLUE_THEME only inside it, and
     * SHOW_NO_TITLE before TABLET_LAYOUT in the light case. No branch writes every field, so any
     * field a branch skips keeps whatever it held before the call, from the initializers or an
     * earlier call. For example, with all four flags false, only the four tab colors below are
     * written.
     */
    public static void applyTheme() {

        // Tab colors are reset first so that a branch that sets only some of them still starts
        // from known values. The TABLET_LAYOUT branch sets three of the four and relies on this
        // reset for tabUnderlineColor.
        tabInactiveColor = resources.getColor(R.color.gray);
        tabIndicatorColor = resources.getColor(R.color.color_03b18c);
        tabTextColor = resources.getColor(R.color.white);
        tabUnderlineColor = resources.getColor(R.color.color_406C63);

        if (AppConfig.DARK_THEME) {
            // Dark palette built on color_85A1D1 and color_D11B66. It leaves lightTextColor,
            // surfaceColor and menuBackground at their earlier values.
            if (AppConfig.BLUE_THEME) { //蓝色主体风格
                primaryColor = resources.getColor(R.color.color_85A1D1);
                tabInactiveColor = resources.getColor(R.color.gray);
                tabIndicatorColor = resources.getColor(R.color.color_85A1D1);
                tabTextColor = resources.getColor(R.color.white);
                tabUnderlineColor = resources.getColor(R.color.color_D11B66);

                headerBackground = resources.getColor(R.color.color_D11B66);
                darkBackground = resources.getColor(R.color.color_D11B66);
                contentBackground = resources.getColor(R.color.black);
                cardBackground = resources.getColor(R.color.white);
                lightIconColor = resources.getColor(R.color.white);
                highlightColor = resources.getColor(R.color.color_D11B66);
                alternateIconColor = resources.getColor(R.color.color_85A1D1);
                accentColor = resources.getColor(R.color.color_85A1D1);
                grayColor = resources.getColor(R.color.gray);
                secondaryAccentColor = resources.getColor(R.color.color_85A1D1);
                dividerColor = resources.getColor(R.color.gray);
                bottomBarColor = resources.getColor(R.color.white);
                buttonColor = resources.getColor(R.color.color_D11B66);
                buttonTextColor = resources.getColor(R.color.white);
                blackColor = resources.getColor(R.color.gray);
                hintTextColor = resources.getColor(R.color.gray);
                menuTextColor = resources.getColor(R.color.white);
                menuHighlightColor = resources.getColor(R.color.color_D11B66);
                iconTintColor = resources.getColor(R.color.white);
                switchOnColor = resources.getColor(R.color.color_C5D982);
                switchOffColor = resources.getColor(R.color.gray);
                subtitleColor = resources.getColor(R.color.color_85A1D1);
            } else {

                // Dark palette built on color_2eaadd. Unlike the blue branch it writes
                // lightTextColor, but it leaves blackColor, hintTextColor, surfaceColor and
                // menuBackground as they were.
                tabInactiveColor = resources.getColor(R.color.gray);
                tabIndicatorColor = resources.getColor(R.color.color_2eaadd);
                tabTextColor = resources.getColor(R.color.white);
                tabUnderlineColor = resources.getColor(R.color.color_939498);

                lightTextColor = resources.getColor(R.color.white);
                primaryColor = resources.getColor(R.color.color_2eaadd);
                lightIconColor = resources.getColor(R.color.white);
                headerBackground = resources.getColor(R.color.color_2eaadd);
                contentBackground = resources.getColor(R.color.black);
                highlightColor = resources.getColor(R.color.color_2eaadd);
                cardBackground = resources.getColor(R.color.white);
                darkBackground = resources.getColor(R.color.color_2eaadd);
                secondaryAccentColor = resources.getColor(R.color.color_939498);
                alternateIconColor = resources.getColor(R.color.color_2eaadd);
                accentColor = resources.getColor(R.color.color_005F85);
                grayColor = resources.getColor(R.color.gray);
                dividerColor = resources.getColor(R.color.gray);
                bottomBarColor = resources.getColor(R.color.white);
                buttonColor = resources.getColor(R.color.color_2eaadd);
                buttonTextColor = resources.getColor(R.color.white);
                menuTextColor = resources.getColor(R.color.white);
                menuHighlightColor = resources.getColor(R.color.color_2eaadd);
                iconTintColor = resources.getColor(R.color.white);
                switchOnColor = resources.getColor(R.color.color_2eaadd);
                switchOffColor = resources.getColor(R.color.gray);
                subtitleColor = resources.getColor(R.color.color_939498);
            }
        } else {

            // The most complete palette: it assigns every field except surfaceColor, so its result
            // depends on earlier state only through that one field.
            if (AppConfig.SHOW_NO_TITLE) {
                tabInactiveColor = resources.getColor(R.color.color_bbbbbb);
                tabIndicatorColor = resources.getColor(R.color.color_fcd533);
                tabTextColor = resources.getColor(R.color.white);
                tabUnderlineColor = resources.getColor(R.color.color_fcd533);

                primaryColor = resources.getColor(R.color.color_2C2827);
                contentBackground = resources.getColor(R.color.color_403A3A);
                lightIconColor = resources.getColor(R.color.white);
                headerBackground = resources.getColor(R.color.color_2C2827);
                lightTextColor = resources.getColor(R.color.white);
                alternateIconColor = resources.getColor(R.color.white);
                grayColor = resources.getColor(R.color.color_bbbbbb);
                accentColor = resources.getColor(R.color.white);
                cardBackground = resources.getColor(R.color.color_403A3A);
                darkBackground = resources.getColor(R.color.color_2C2827);
                highlightColor = resources.getColor(R.color.color_fcd533);
                secondaryAccentColor = resources.getColor(R.color.color_fcd533);
                dividerColor = resources.getColor(R.color.color_ffe9aa);
                bottomBarColor = resources.getColor(R.color.color_2C2827);
                menuTextColor = resources.getColor(R.color.color_403A3A);
                menuHighlightColor = resources.getColor(R.color.color_2C2827);
                iconTintColor = resources.getColor(R.color.white);
                switchOnColor = resources.getColor(R.color.color_fcd533);
                switchOffColor = resources.getColor(R.color.white);
                subtitleColor = resources.getColor(R.color.color_bbbbbb);
                buttonColor = resources.getColor(R.color.color_2C2827);
                buttonTextColor = resources.getColor(R.color.white);
                menuBackground = resources.getColor(R.color.color_403A3A);
                blackColor = resources.getColor(R.color.white);
                hintTextColor = resources.getColor(R.color.color_bbbbbb);
            } else {
                // Reached only when DARK_THEME and SHOW_NO_TITLE are both false. It sets the main
                // surface, accent, tab and button colors, but leaves the menu, switch, hint,
                // subtitle, iconTint and blackColor fields untouched. With this flag off, the
                // light case writes nothing beyond the tab reset.
                if (AppConfig.TABLET_LAYOUT) {
                    primaryColor = resources.getColor(R.color.color_28b3c5);
                    alternateIconColor = resources.getColor(R.color.color_414141);
                    grayColor = resources.getColor(R.color.color_b7b7b7);
                    accentColor = resources.getColor(R.color.color_28b3c5);
                    darkBackground = resources.getColor(R.color.color_b5b5b5);
                    surfaceColor = resources.getColor(R.color.white);
                    highlightColor = resources.getColor(R.color.color_28b3c5);
                    cardBackground = resources.getColor(R.color.color_f1f1f1);
                    lightTextColor = resources.getColor(R.color.color_28b3c5);
                    tabTextColor = resources.getColor(R.color.color_4a4a4a);
                    tabInactiveColor = resources.getColor(R.color.color_b7b7b7);
                    tabIndicatorColor = resources.getColor(R.color.color_28b3c5);
                    contentBackground = resources.getColor(R.color.color_f1f1f1);
                    headerBackground = resources.getColor(R.color.color_b5b5b5);
                    lightIconColor = resources.getColor(R.color.white);
                    secondaryAccentColor = resources.getColor(R.color.color_28b3c5);
                    dividerColor = resources.getColor(R.color.color_7528b3c5);
                    bottomBarColor = resources.getColor(R.color.white);
                    buttonColor = resources.getColor(R.color.color_28b3c5);
                    buttonTextColor = resources.getColor(R.color.white);
                }
            }
        }


    }


}
