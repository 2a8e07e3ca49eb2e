package config;

/**
 * Theme switches of the device list; both off, so it keeps its plain colours.
 */
public final class DebugConfig {

    /** Device list rows drawn in the theme colours. */
    public static final boolean themeEnabled = false;
    /** Group rows on the header background instead of the alternative one. */
    public static final boolean useAltHeader = false;
}
