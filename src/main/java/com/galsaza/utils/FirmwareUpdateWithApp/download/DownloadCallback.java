package com.galsaza.utils.FirmwareUpdateWithApp.download;

/**
 * Told how a DownloadTask goes.
 */
public interface DownloadCallback {

    /** The whole file has been written. */
    void onComplete();

    /** total bytes have been written so far. */
    void onProgress(int total);
}
