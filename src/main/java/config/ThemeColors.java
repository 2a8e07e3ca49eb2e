/*
 * Holds one int per alias of each theme colour as public statics that views read directly. load
 * asks app.ThemeColors to pick its palette and then copies each palette field into every alias
 * that stands for it, so many names end up with one value. Every field is 0 until load has run, so
 * a view drawn before that reads 0. Each alias is a separate field, not a reference, so changing
 * one later leaves its partners unchanged. A new alias is only filled if load assigns it.
 */
package config;

/**
 * Colours of the current theme, read by the views. {@link #load()} fills them from the palette
 * of app.ThemeColors; the names of one colour always hold the same value.
 */
public final class ThemeColors {

    /** Primary text, on the content background. */
    public static int TEXT_COLOR;
    /**
     * Several of these names suggest another colour, DARK_TEXT_COLOR and SELECTED_COLOR among
     * them, yet load gives all of them the primary text value; trust the mapping in load, not the
     * name.
     */
    public static int textColor;
    public static int PRIMARY_TEXT_COLOR;
    public static int TEXT_PRIMARY;
    public static int primaryTextColor;
    public static int COLOR_TEXT;
    public static int primaryText;
    public static int contentTextColor;
    public static int SELECTED_COLOR;
    public static int PRIMARY_TEXT;
    public static int DEFAULT_TEXT_COLOR;
    public static int textPrimary;
    public static int inputTextColor;
    public static int DARK_TEXT_COLOR;
    public static int dialogText;
    public static int fontColor;

    /** Secondary text: artists, counts, durations, sub-lines. */
    public static int SECONDARY_TEXT_COLOR;
    public static int secondaryColor;
    public static int textSecondary;
    public static int secondaryTextColor;
    public static int SECONDARY_COLOR;
    public static int EMPTY_TEXT_COLOR;
    public static int TEXT_MUTED;
    public static int SECONDARY_TEXT;
    public static int TEXT_SECONDARY;

    /** Hint and tip text. */
    public static int TIP_TEXT_COLOR;
    public static int tipTextColor;
    public static int hintTextColor;

    /** Title and header text, the same as the tab text on the header. */
    public static int titleColor;
    public static int headerTextColor;
    public static int TITLE_COLOR;
    public static int titleTextColor;

    /** Primary colour of the theme. */
    public static int PRIMARY_COLOR;
    public static int primaryColor;

    /** Accent colour: links, device names, accent icons. */
    public static int ACCENT_COLOR;
    public static int accentColor;
    public static int ACCENT;
    public static int tintColorA;
    public static int CHECKBOX_COLOR;

    /**
     * Highlight: the playing or selected row, checked items, progress bars, dialog buttons.
     */
    public static int highlightColor;
    /**
     * cancelTextColor and HIGHLIGHT_TEXT_COLOR belong to this group, so cancel text and
     * highlighted text take the highlight colour.
     */
    public static int COLOR_BAR;
    public static int HIGHLIGHT_COLOR;
    public static int HIGHLIGHT_TEXT_COLOR;
    public static int textHighlight;
    public static int cancelTextColor;
    public static int TEXT_CHECKED;

    /** Page and list background. */
    public static int BACKGROUND_COLOR;
    public static int backgroundColor;
    public static int CONTENT_BG_COLOR;
    public static int BACKGROUND;
    public static int contentBackground;

    /** Header bar background. */
    public static int headerBackground;
    public static int headerBackgroundColor;
    public static int HEADER_BACKGROUND;

    /** Alternative (dark) header and row background. */
    public static int ALT_HEADER_BG_COLOR;
    public static int BACKGROUND_HIGHLIGHT;

    /** Bottom and step bar background. */
    public static int bottomBarColor;
    public static int stepBarColor;
    public static int stepBackgroundColor;

    /** Button colour, normal state. */
    public static int buttonColor;
    public static int BUTTON_COLOR;
    public static int buttonNormalColor;
    public static int buttonTintNormal;
    public static int BUTTON_TINT;
    public static int BUTTON_NORMAL_COLOR;
    /**
     * tintStart gets the normal button colour and tintEnd the pressed one, so a gradient between
     * them runs from the button colour to the gray colour.
     */
    public static int tintStart;

    /** Pressed state of buttons, icons and rows. */
    public static int BUTTON_PRESSED_COLOR;
    public static int buttonPressedColor;
    public static int buttonTintPressed;
    public static int accentColorPressed;
    public static int tintEnd;
    public static int bgPressed;
    public static int DARK_TINT;

    /** Text on buttons. */
    public static int buttonTextColor;
    public static int BUTTON_TEXT_COLOR;

    /** Dividers and the unfilled rim of progress wheels. */
    public static int dividerColor;
    public static int COLOR_RIM;

    /** Icon tint. */
    public static int ICON_COLOR;
    public static int tintColor;
    public static int TINT_COLOR;
    public static int ICON_TINT;
    public static int iconTintColor;

    /** Light icon tint, normal state. */
    public static int LIGHT_TINT;

    /** Background of dialog rows and input fields. */
    public static int bgNormal;
    public static int inputBackgroundColor;

    /** Plain surface: list item background and text on the header. */
    public static int neutralColor;

    /**
     * Picks the palette for the AppConfig flags and copies it into the fields above. Called once
     * from WAApplication.onCreate, after WAApplication.instance is set.
     */
    public static void load() {
        // The palette has to be chosen before the copies below. If this call moved after them, the
        // aliases would get whatever app.ThemeColors held before applyTheme ran.
        app.ThemeColors.applyTheme();

        // All sixteen primary-text aliases take lightTextColor, including DARK_TEXT_COLOR,
        // SELECTED_COLOR and inputTextColor.
        TEXT_COLOR = app.ThemeColors.lightTextColor;
        textColor = app.ThemeColors.lightTextColor;
        PRIMARY_TEXT_COLOR = app.ThemeColors.lightTextColor;
        TEXT_PRIMARY = app.ThemeColors.lightTextColor;
        primaryTextColor = app.ThemeColors.lightTextColor;
        COLOR_TEXT = app.ThemeColors.lightTextColor;
        primaryText = app.ThemeColors.lightTextColor;
        contentTextColor = app.ThemeColors.lightTextColor;
        SELECTED_COLOR = app.ThemeColors.lightTextColor;
        PRIMARY_TEXT = app.ThemeColors.lightTextColor;
        DEFAULT_TEXT_COLOR = app.ThemeColors.lightTextColor;
        textPrimary = app.ThemeColors.lightTextColor;
        inputTextColor = app.ThemeColors.lightTextColor;
        DARK_TEXT_COLOR = app.ThemeColors.lightTextColor;
        dialogText = app.ThemeColors.lightTextColor;
        fontColor = app.ThemeColors.lightTextColor;

        // All nine secondary aliases take subtitleColor, and so does EMPTY_TEXT_COLOR, so
        // empty-list messages look like secondary text.
        SECONDARY_TEXT_COLOR = app.ThemeColors.subtitleColor;
        secondaryColor = app.ThemeColors.subtitleColor;
        textSecondary = app.ThemeColors.subtitleColor;
        secondaryTextColor = app.ThemeColors.subtitleColor;
        SECONDARY_COLOR = app.ThemeColors.subtitleColor;
        EMPTY_TEXT_COLOR = app.ThemeColors.subtitleColor;
        TEXT_MUTED = app.ThemeColors.subtitleColor;
        SECONDARY_TEXT = app.ThemeColors.subtitleColor;
        TEXT_SECONDARY = app.ThemeColors.subtitleColor;

        TIP_TEXT_COLOR = app.ThemeColors.hintTextColor;
        tipTextColor = app.ThemeColors.hintTextColor;
        hintTextColor = app.ThemeColors.hintTextColor;

        // Title and header text take the palette's tab text colour, so titles always match the
        // header tabs.
        titleColor = app.ThemeColors.tabTextColor;
        headerTextColor = app.ThemeColors.tabTextColor;
        TITLE_COLOR = app.ThemeColors.tabTextColor;
        titleTextColor = app.ThemeColors.tabTextColor;

        PRIMARY_COLOR = app.ThemeColors.primaryColor;
        primaryColor = app.ThemeColors.primaryColor;

        // CHECKBOX_COLOR and tintColorA go with the accent colour, not with the highlight.
        ACCENT_COLOR = app.ThemeColors.accentColor;
        accentColor = app.ThemeColors.accentColor;
        ACCENT = app.ThemeColors.accentColor;
        tintColorA = app.ThemeColors.accentColor;
        CHECKBOX_COLOR = app.ThemeColors.accentColor;

        // Seven aliases take highlightColor, cancelTextColor among them.
        highlightColor = app.ThemeColors.highlightColor;
        COLOR_BAR = app.ThemeColors.highlightColor;
        HIGHLIGHT_COLOR = app.ThemeColors.highlightColor;
        HIGHLIGHT_TEXT_COLOR = app.ThemeColors.highlightColor;
        textHighlight = app.ThemeColors.highlightColor;
        cancelTextColor = app.ThemeColors.highlightColor;
        TEXT_CHECKED = app.ThemeColors.highlightColor;

        // The content background fills five aliases; the header and the alternative header each
        // have their own source field below.
        BACKGROUND_COLOR = app.ThemeColors.contentBackground;
        backgroundColor = app.ThemeColors.contentBackground;
        CONTENT_BG_COLOR = app.ThemeColors.contentBackground;
        BACKGROUND = app.ThemeColors.contentBackground;
        contentBackground = app.ThemeColors.contentBackground;

        headerBackground = app.ThemeColors.headerBackground;
        headerBackgroundColor = app.ThemeColors.headerBackground;
        HEADER_BACKGROUND = app.ThemeColors.headerBackground;

        // The palette's darkBackground is the alternative header colour, and BACKGROUND_HIGHLIGHT
        // uses it too.
        ALT_HEADER_BG_COLOR = app.ThemeColors.darkBackground;
        BACKGROUND_HIGHLIGHT = app.ThemeColors.darkBackground;

        bottomBarColor = app.ThemeColors.bottomBarColor;
        stepBarColor = app.ThemeColors.bottomBarColor;
        stepBackgroundColor = app.ThemeColors.bottomBarColor;

        // The normal button colour fills seven aliases, including tintStart and the BUTTON_TINT
        // names.
        buttonColor = app.ThemeColors.buttonColor;
        BUTTON_COLOR = app.ThemeColors.buttonColor;
        buttonNormalColor = app.ThemeColors.buttonColor;
        buttonTintNormal = app.ThemeColors.buttonColor;
        BUTTON_TINT = app.ThemeColors.buttonColor;
        BUTTON_NORMAL_COLOR = app.ThemeColors.buttonColor;
        tintStart = app.ThemeColors.buttonColor;

        // Every pressed-state alias, and also DARK_TINT and accentColorPressed, takes grayColor.
        // An accent control pressed therefore turns gray, not a darker accent.
        BUTTON_PRESSED_COLOR = app.ThemeColors.grayColor;
        buttonPressedColor = app.ThemeColors.grayColor;
        buttonTintPressed = app.ThemeColors.grayColor;
        accentColorPressed = app.ThemeColors.grayColor;
        tintEnd = app.ThemeColors.grayColor;
        bgPressed = app.ThemeColors.grayColor;
        DARK_TINT = app.ThemeColors.grayColor;

        buttonTextColor = app.ThemeColors.buttonTextColor;
        BUTTON_TEXT_COLOR = app.ThemeColors.buttonTextColor;

        // COLOR_RIM shares the divider colour, so a progress wheel's unfilled part matches the
        // list dividers.
        dividerColor = app.ThemeColors.dividerColor;
        COLOR_RIM = app.ThemeColors.dividerColor;

        ICON_COLOR = app.ThemeColors.iconTintColor;
        tintColor = app.ThemeColors.iconTintColor;
        TINT_COLOR = app.ThemeColors.iconTintColor;
        ICON_TINT = app.ThemeColors.iconTintColor;
        iconTintColor = app.ThemeColors.iconTintColor;

        // LIGHT_TINT alone takes lightIconColor; the other icon aliases above take iconTintColor.
        LIGHT_TINT = app.ThemeColors.lightIconColor;

        // Dialog rows and input fields share the palette's card background.
        bgNormal = app.ThemeColors.cardBackground;
        inputBackgroundColor = app.ThemeColors.cardBackground;

        neutralColor = app.ThemeColors.surfaceColor;
    }
}
