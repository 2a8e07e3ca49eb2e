package com.galsaza.view.pagesdevconfig.bt_transmitter.service;

/**
 * Told the answer to one BtTransmitterService call, on the main thread.
 */
public interface BtTransmitterCallback {
    /** The reply: a BtTransmitterMessage, or a List of Speaker for the lists. */
    void onSuccess(Object result);

    /** The speaker could not be asked or its reply could not be read; object is the error. */
    void onFailure(Object object);
}
