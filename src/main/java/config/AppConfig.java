package config;

/**
 * Build settings of the app: which skin and layout the screens use and which vendor variant this
 * build is. All are off, so the app shows its default skin (app.ThemeColors' defaults) and flow.
 * The ones not final choose a setup variant before the app starts (a test sets them).
 */
public final class AppConfig {

    /** Dark skin; app.ThemeColors.applyTheme picks the dark palette. */
    public static final boolean DARK_THEME = false;
    /** Second name of {@link #DARK_THEME}. */
    public static final boolean DARK_MODE = DARK_THEME;
    /** Blue variant of the dark skin. */
    public static final boolean BLUE_THEME = false;
    /** Skin without a title bar, with its own palette and list styles. */
    public static final boolean SHOW_NO_TITLE = false;
    /** Skin with a title bar drawn in the accent colour (Spotify page). */
    public static final boolean SHOW_TITLE = false;
    /** Tablet layout and palette. */
    public static final boolean TABLET_LAYOUT = false;
    /** Compact layout of the play page and of some lists. */
    public static final boolean COMPACT_LAYOUT = false;
    /** Light skin: highlighted titles in lists, light search page. */
    public static final boolean isLightTheme = false;
    /** Alternative skin of the setup and Alexa pages. */
    public static final boolean ALT_THEME = false;
    /** Customer skin of the setup and Alexa pages. */
    public static final boolean customSkin = false;
    /** Older styling of the option lists. */
    public static final boolean LEGACY_UI = false;
    /** Layouts of the Voxx setup pages. */
    public static final boolean useVoxxLayout = false;
    /** Icons tinted with the theme colours. */
    public static final boolean TINT_ENABLED = false;
    /** Second name of {@link #TINT_ENABLED}. */
    public static final boolean useTint = TINT_ENABLED;
    /** Favourite icon tinted with the theme colours. */
    public static final boolean TINT_FAVORITE_ENABLED = false;
    /** Password input background tinted with the theme colour. */
    public static final boolean TINT_INPUT_BG = false;
    /** Text and headers drawn in the theme colours. */
    public static final boolean USE_THEME_COLORS = false;
    /** Customer text colour of dialogs and the mini player. */
    public static final boolean CUSTOM_TEXT_COLOR = false;
    /** Customer header of the settings page. */
    public static final boolean CUSTOM_HEADER = false;
    /** Gradient background of the firmware upgrade page. */
    public static final boolean custom_isGradient = false;
    /** High-contrast empty page of My Music. */
    public static final boolean HIGH_CONTRAST = false;
    /** Accent colour first in the search hint. */
    public static final boolean ACCENT_FIRST = false;
    /** Dot before the device name of the Alexa language page. */
    public static final boolean SHOW_DOT = false;
    /** Far-field animation as the default Alexa speaker image. */
    public static final boolean showFarAnimation = false;
    /** Setup tips drawn in the highlight colour. */
    public static final boolean highlightTipText = false;
    /** Setup page drawn in the highlight colour. */
    public static final boolean useHighlightTheme = false;
    /** One text colour on the setup success page. */
    public static final boolean uniformTextColor = false;
    /** Icon drawables on the setup failure page. */
    public static final boolean useIconDrawable = false;
    /** Hides the first hint of the Wi-Fi settings page. */
    public static final boolean hideHintOne = false;
    /** Hides the second hint of the Wi-Fi settings page. */
    public static final boolean hideHintTwo = false;

    /** Setup starts with the WPS guide. */
    public static boolean wpsGuideEnabled = false;
    /** Setup by the WPS button of the speaker. */
    public static final boolean wpsMode = false;
    /** Opens Alexa sign-in right after the network setup. */
    public static final boolean AUTO_ALEXA_LOGIN = false;
    /** Voice service DuerOS instead of Alexa after the setup. */
    public static final boolean duerosEnabled = false;
    /** First-run guide of the no-title skin ("first_guide_zolo") on the first start. */
    public static final boolean showFirstGuide = false;
    /** No success dialog after grouping speakers. */
    public static final boolean offlineMode = false;
    /** Customer build. */
    public static final boolean customBuild = false;
    /** Beta build: Alexa profiles get the _BETA suffix. */
    public static final boolean beta = false;
}
