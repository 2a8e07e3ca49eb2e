/*
 * Keeps the app's switches as public static fields that other classes read directly, with no
 * accessors. The final booleans set from literals (and alexaEnabled, built from one) are
 * compile-time constants, so Java copies their values into every class that tests them: changing
 * one means rebuilding those classes, not only this one, and code behind an if on a false constant
 * can be left out of the build. The non-final fields are plain statics with no locking, each
 * holding whatever was last assigned. firmwareDir is not a constant; it is computed once, when the
 * class is first loaded.
 */
package config;

import android.os.Environment;

/**
 * Feature switches of the app. The final ones are fixed for this build; the others are set at run
 * time (WAApplication.onCreate, the app update check), or choose a product variant of the setup
 * before the app starts (a test sets them and puts their default back).
 */
public final class AppFlags {

    /** Set by WAApplication.onCreate. */
    public static boolean analyticsEnabled;
    /**
     * Like analyticsEnabled, these four are non-final and start false, so any code that reads them
     * before they are assigned sees them off.
     */
    public static boolean voiceEnabled;
    public static boolean cloudEnabled;
    public static boolean pushEnabled;
    public static boolean logEnabled;
    /** Cleared by WAApplication.onCreate for a customer build. */
    public static boolean legacyMode = true;
    /** Alexa mode of the speakers, set by WAApplication.onCreate. */
    public static boolean nearfieldMode;
    /**
     * These start false like nearfieldMode; nothing in this class stops more than one of the three
     * modes from being true at once.
     */
    public static boolean farfieldMode;
    public static boolean alexaAppMode;
    /** Speech input, set by WAApplication.onCreate. */
    public static boolean speechEnabled;

    /** Result of the app update check. */
    public static boolean updateChecked;
    /**
     * newVersionName stays null until something assigns it, so read it only once hasNewVersion is
     * true.
     */
    public static boolean hasNewVersion;
    public static String newVersionName;

    /** Floating voice window over other apps; off, as speech is off. */
    public static final boolean overlayEnabled = false;

    /** Alexa: sign-in, settings and its play page. */
    public static final boolean ALEXA_ENABLED = true;
    /** Second name of {@link #ALEXA_ENABLED}. */
    public static final boolean alexaEnabled = ALEXA_ENABLED;
    /** iHeartRadio play page and artwork. */
    public static final boolean IHEART_ENABLED = true;
    /** iHeartRadio sign-in before its pages open. */
    public static final boolean IHEART_LOGIN_ENABLED = true;
    /** Feedback page of the settings. */
    public static final boolean FEEDBACK_ENABLED = true;
    /** Prompt language of the speaker can be changed. */
    public static final boolean languageSelectable = true;
    /** Speaker name (SSID) can be changed from the device page. */
    public static final boolean ssidEditable = true;
    /** Silent firmware upgrade settings of the device page. */
    public static final boolean silenceUpgradeSupported = true;
    /** Firmware upgrade by the older upgrade page. */
    public static final boolean legacyUpgrade = false;
    /** Where firmware files are downloaded to. */
    public static final String firmwareDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/wm";

    /** Play and cover icons follow the play state. */
    public static final boolean SYNC_PLAY_CONTROL = true;
    /** Play page PlayControlFragment instead of PlayControlFragment2. */
    public static final boolean NEW_PLAY_VIEW = false;
    /** Play page switches to the iHeartRadio or Alexa page for their sources. */
    public static final boolean playViewEnabled = true;
    /** Menu follows the player events. */
    public static final boolean PLAYER_EVENTS_ENABLED = true;
    /** Play mode button of the play home style. */
    public static final boolean PLAY_HOME_STYLE = false;
    public static final boolean HIDE_FAVORITE_ICON = false;
    public static final boolean HIDE_MORE_BUTTON = false;
    /** More button of the local music page. */
    public static final boolean moreEnabled = true;
    /** Search without the full result sections. */
    public static final boolean simpleSearch = false;
    public static final boolean hideUpnpServer = false;
    public static final boolean hideDeviceContent = false;
    public static final boolean hideShutdown = false;
    public static final boolean hideLanguageItem = false;
    /** Rename opened from the option list. */
    public static final boolean aliasFromOption = false;
    /** Stricter check of speaker names. */
    public static final boolean strictNameCheck = false;
    /** Tablet layouts of the preset and shutdown lists. */
    public static final boolean enabled = false;
    /** Solid theme colour instead of the launch image as page background. */
    public static final boolean PLAIN_BACKGROUND = false;
    /**
     * Music source lists: keep only the defaults, enable all again, switch all off, keep only the
     * sources the device reports.
     */
    public static final boolean useDefaults = false;
    /**
     * The comment above lists four actions in the order of these four fields (useDefaults,
     * refreshSources, resetSources, useAllFeatures); all four are false in this build.
     */
    public static final boolean refreshSources = false;
    public static final boolean resetSources = false;
    public static final boolean useAllFeatures = false;

    /** Alexa speaker images of the vendor projects. */
    public static final boolean CUSTOM_ANIMATION = false;
    public static final boolean PROJECT_IMAGES = false;
    public static final boolean bushLayout = false;
    public static final boolean singleSpeaker = false;
    public static final boolean leftSpeaker = false;
    public static final boolean rightSpeaker = false;

    /** Setup pages of the new flow. */
    public static final boolean newFlow = true;
    /** Setup by the speaker's own access point. */
    public static boolean directMode = false;
    /** Setup shows the 2.4 GHz hint step. */
    public static final boolean SHOW_2P4G_STEP = false;
    /** Setup shows the speaker compatibility step. */
    public static boolean SHOW_SPEAKER_COMPATIBLE = false;
    /** Wi-Fi list of the new layout. */
    public static final boolean USE_NEW_UI = false;
    /** Password input on the connect page (it is asked one step earlier). */
    public static final boolean showPasswordInput = false;
    public static final boolean skipPasswordStep = false;
    /** Page for the found speaker instead of the connection check. */
    public static final boolean showDeviceFoundPage = false;
    /** Speaker naming after a WPS setup. */
    public static final boolean wpsEnabled = false;
    /** Tip sound and animation of the speaker during setup. */
    public static final boolean useSoundSetup = false;
    /** Smart-link through the Alibaba server type. */
    public static final boolean debugMode = false;
    public static final boolean altFailureText = false;
    /**
     * Unlike the fields around it, this one is not final, so it can be changed before the app
     * starts; a test that sets it must put it back to false.
     */
    public static boolean cancelAsUserCancel = false;
    public static final boolean useBackStack = false;
    /** A speaker was picked before the WPS step. */
    public static boolean deviceSelected;
}
