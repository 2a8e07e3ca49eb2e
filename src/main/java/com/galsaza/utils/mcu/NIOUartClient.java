/*
 * Holds only a constant and cannot be instantiated; callers compare the speaker's storage status
 * text against it.
 */
package com.galsaza.utils.mcu;

/**
 * The speaker's MCU link, as far as the app reads it: the tag its storage status carries while a
 * TF card is in.
 */
public final class NIOUartClient {
    /** In the speaker's tfStatus while a TF card is in, as "AXX+USB+001" in usbStatus for a disk. */
    public static final String TF_CARD_TAG = "AXX+MMC+001";

    private NIOUartClient() {
    }
}
