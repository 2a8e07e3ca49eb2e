package com.galsaza.action.upgrade;

/**
 * Told by UpgradeAction.queryUpdate how the speaker's writing of its new image goes.
 */
public interface UpdateListener {
    /** percent of the image is written. */
    void onProgress(int percent);

    /** The image is written; the speaker restarts. */
    void onComplete();

    /** Writing failed or the speaker stopped answering. */
    void onFailed();
}
