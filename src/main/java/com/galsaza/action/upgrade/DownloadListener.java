package com.galsaza.action.upgrade;

/**
 * Told by UpgradeAction.queryStatus how the speaker's fetch of its new image goes.
 */
public interface DownloadListener {
    /** percent of the image is in. */
    void onProgress(int percent);

    /** The image is in; the speaker goes on to write it. */
    void onComplete();

    /** The speaker could not fetch the image or refused to upgrade. */
    void onFailed();

    /** The speaker does not answer. */
    void onUnreachable();
}
