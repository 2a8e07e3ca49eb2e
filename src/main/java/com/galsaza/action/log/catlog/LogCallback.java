/*
 * Used both for a log request's answer and, in LogCatlogHelper, for the saved file's path.
 */
package com.galsaza.action.log.catlog;

import com.galsaza.model.DeviceInfo;

/**
 * Told how one step of fetching a speaker's log ended: the speaker's answer, or the failure.
 */
public interface LogCallback {
    void onSuccess(DeviceInfo device, String result);

    void onFailure(Throwable error);
}
