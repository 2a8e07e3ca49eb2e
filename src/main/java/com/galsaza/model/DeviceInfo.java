/*
 * The app's mutable record of one speaker. It combines how to reach the speaker and its group
 * role, storage status, firmware server details, the speaker's status reply (detail) and its play
 * status. The nested FirmwareStatus keeps the outcome of the latest firmware check until reset.
 * Fields are public and set from outside; the class checks nothing.
 */
package com.galsaza.model;

/**
 * One speaker the app knows: how to reach it, its names, its place in a group, what it reports
 * about itself and what it plays. Text fields start empty, never null.
 */
public class DeviceInfo {
    /** The UPnP UDN, "uuid:...", which identifies the speaker. */
    public String uuid       = "";
    public String ip         = "";
    /** The name the user gave the speaker. */
    public String name       = "";
    /** The SSID of the speaker's own access point; also its name until the user renames it. */
    public String ssid       = "";
    /** "master" or "slave" in a multiroom group. */
    public String role       = "";
    /** The uuid of the group's master when this speaker is a slave. */
    public String masterUuid = "";
    public String groupName  = "";

    /**
     * These two booleans and expired start false.
     */
    public boolean hasUsbDisk;
    public boolean hasTfCard;
    public String  usbStatus = "";
    public String  tfStatus  = "";
    /** Set when the speaker has not been seen for a while. */
    public boolean expired;

    /** The product id the firmware server lists the speaker under. */
    public String productId   = "";
    /** The firmware server's products.xml for this speaker. */
    public String productsUrl = "";
    public String releaseNote = "";
    /** When the firmware server was last asked, in milliseconds. */
    public long   lastCheckTime;

    /**
     * detail, playStatus and callback are created with each DeviceInfo, so they are never null at
     * first; the two iHeartRadio fields below do start null.
     */
    public DeviceDetail   detail     = new DeviceDetail();
    public PlayStatus     playStatus = new PlayStatus();
    /** Whether a firmware update has been found for the speaker. */
    public FirmwareStatus callback   = new FirmwareStatus();

    // ---- iHeartRadio on the speaker (the iHeartRadio play view) ----
    /** The speaker's iHeartRadio user, null until the speaker has named one. */
    public com.galsaza.model.iheart.BoxUserInfo  boxUserInfo;
    /** The speaker's last answer about its iHeartRadio user (explicit content), null before. */
    public com.galsaza.model.iheart.AccountState accountState;

    /**
     * The result of a firmware check: 1 when an update is available, 0 otherwise.
     */
    public static final class FirmwareStatus {
        /** The firmware version the check ran against. */
        public String version = "";
        /**
         * Starts at 0, which reads as no update until onStatus is called.
         */
        private int state;

        /**
         * Stores any int as given, so getUpdateState passes values other than 0 or 1 back
         * unchanged.
         */
        public void onStatus(int state) {
            this.state = state;
        }

        public int getUpdateState() {
            return state;
        }

        /** Forgets a found update, once the user has answered it. */
        public void reset() {
            // Clears only the state; version keeps the value of the check that found the update.
            state = 0;
        }
    }
}
