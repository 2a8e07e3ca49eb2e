/*
 * Reports the trimmed answer for a slave's log request, with both speakers, or a failure that
 * carries no cause.
 */
package com.galsaza.action.log.catlog;

import com.galsaza.model.DeviceInfo;

/**
 * Told how a slave's log request, sent through its master, ended.
 */
public interface DeviceLogCallback {
    void onSuccess(DeviceInfo master, DeviceInfo slave, String status);

    void onFailure();
}
