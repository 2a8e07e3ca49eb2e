package com.galsaza.action;

import com.galsaza.model.DeviceDetail;

/**
 * Receives a speaker's status report (getStatus/getStatusEx).
 */
public interface PlayStatusListener {

    /**
     * @param content the raw reply
     * @param detail  the report read from it
     */
    void onSuccess(String content, DeviceDetail detail);

    /** The request failed or the reply could not be read. */
    void onError(Throwable error);
}
