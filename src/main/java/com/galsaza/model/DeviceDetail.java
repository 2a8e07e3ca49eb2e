/*
 * A mutable record of one speaker's status reply, filled field by field from outside. It holds
 * identity, firmware and upgrade state, access point and router settings, location and language,
 * and numeric product and feature words. Its only logic is hasInternet, which reads the internet
 * field.
 */
package com.galsaza.model;

/**
 * A speaker's own report of itself (its getStatus/getStatusEx reply): identity, firmware and
 * upgrade state, network settings and feature words. Text fields start empty, never null.
 */
public class DeviceDetail {
    public String uuid               = "";
    /** The name the speaker goes by. */
    public String name               = "";
    /** The hardware project or model name. */
    public String modelName          = "";
    public String mac                = "";

    /** The firmware version. */
    public String version            = "";
    public String firmwareSuffix     = "";
    /** "backup" when the speaker runs its backup firmware image. */
    public String buildType          = "";
    public String buildDate          = "";
    /** The release number of the running firmware. */
    public String boxRelease         = "";
    /** The running MCU version. */
    public String boxMcuVersion      = "";
    /** "1" when a firmware update is available. */
    public String updateEnabled      = "";
    /** The available firmware version, "0" or empty when there is none. */
    public String newVersion         = "";
    public String newVersionSuffix   = "";
    /** The available MCU version, starting with "0" when there is none. */
    public String mcuVersion         = "";
    /** The silent upgrade window, "HH:mm-HH:mm". */
    public String silenceUpgradeTime = "";

    /** The speaker's own access point: SSID, password, channel, hidden flag. */
    public String ssid               = "";
    public String password           = "";
    public String channel            = "";
    public String hideSsid           = "";
    public String securityMode       = "";
    public String wpsKey             = "";
    /** The router the speaker is joined to. */
    public String routerSsid         = "";
    /** Wi-Fi signal strength of the link to the router. */
    public String rssi               = "";
    /**
     * Read by hasInternet, which counts only the exact text "1" as connected; the empty default
     * reads as not connected.
     */
    public String internet           = "";

    public String language           = "";
    public String zipCode            = "";
    public String location           = "";
    /** The Alexa client version; empty when the speaker has no Alexa. */
    public String alexaVersion       = "";

    /**
     * Numbers start at zero, except capabilityExt, whose default of -1 marks it as absent. This
     * int is a different field from DeviceInfo.productId, which is a string.
     */
    public int    productId          = 0;
    public int    hardwareId         = 0;
    /**
     * The plain word. DeviceCapability.FeatureBits uses it only when capabilityExt is -1, which is
     * the default, so a new DeviceDetail yields these bits.
     */
    public int    capability         = 0;
    /** The extended capability word, -1 when the speaker reports none. */
    public int    capabilityExt      = -1;
    public int    featureFlags       = 0;
    public int    extraFeatures      = 0;
    public int    featureHigh        = 0;
    public int    featureLow         = 0;
    public int    featureA           = 0;
    public int    featureB           = 0;
    public int    featureC           = 0;
    /** The languages the speaker can speak, one bit each. */
    public int    featureBits        = 0;

    /**
     * True when the speaker reports "1" for its internet connection.
     */
    public boolean hasInternet() {
        // "1".equals keeps a null field from throwing; a null, "true" or " 1" all give false.
        return "1".equals(internet);
    }
}
