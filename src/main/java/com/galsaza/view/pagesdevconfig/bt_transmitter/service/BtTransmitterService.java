package com.galsaza.view.pagesdevconfig.bt_transmitter.service;

import com.galsaza.model.DeviceInfo;
import com.galsaza.view.pagesdevconfig.bt_transmitter.model.BtTransmitterMessage;
import com.galsaza.view.pagesdevconfig.bt_transmitter.model.Speaker;

/**
 * The Bluetooth transmitter of a speaker: it sends the speaker's sound to a Bluetooth speaker.
 * Call from the main thread; the answers come there.
 */
public interface BtTransmitterService {
    /** Answers a BtTransmitterMessage with the transmitter's status. */
    void getStatus(DeviceInfo device, BtTransmitterCallback callback);

    /** Answers the List of Speaker the transmitter was paired with before. */
    void getHistory(DeviceInfo device, BtTransmitterCallback callback);

    /** Has the transmitter search; answers the List of Speaker it found. */
    void search(DeviceInfo device, BtTransmitterCallback callback);

    /** Has the transmitter connect to speaker; answers a BtTransmitterMessage with its status. */
    void connect(DeviceInfo device, Speaker speaker, BtTransmitterCallback callback);

    /** Sends message; answers the transmitter's BtTransmitterMessage. */
    void sendMessage(DeviceInfo device, BtTransmitterMessage message, BtTransmitterCallback callback);
}
