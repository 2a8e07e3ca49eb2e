/*
 * A plain mutable holder whose address defaults to empty; BtTransmitterServiceImpl treats an empty
 * address as none and leaves it out of the JSON.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter.model;

/**
 * One message to or from the speaker's Bluetooth transmitter: the command (the numbers of
 * BtTransmitterServiceImpl), the transmitter's status in a reply (BtTransmitterStatus), and the
 * address of the Bluetooth speaker a connect message is for.
 */
public final class BtTransmitterMessage {
    public int command;
    public int status;
    public String address = "";
}
