/*
 * Maps each transmitter state to the integer the speaker uses, and getValue returns it; for
 * example, BT_CONNECTED gives 2. Zero means off, and the two negative values are the failure
 * states.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter.constants;

/**
 * The status the speaker's Bluetooth transmitter reports (1 when it is on and not connected).
 */
public enum BtTransmitterStatus {
    /** The transmitter is off. */
    BT_STOP(0),
    /** On and not connected. */
    BT_STARTED(1),
    /** On and connected to a Bluetooth speaker. */
    BT_CONNECTED(2),
    /** It could not be switched on. */
    BT_START_FAILED(-1),
    /** Its service on the speaker failed. */
    BT_SERVER_FAIL(-2);

    private final int value;

    BtTransmitterStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
