package com.galsaza.action.upgrade;

/**
 * Told by UpgradeProgressChecker the stages an older speaker reports for its upgrade. Calls come
 * on the checker's own thread.
 */
public interface UpgradeProgressCallback {
    /** The speaker answered the first progress request. */
    void onStart();

    /** The first progress request failed. */
    void onStartFailed();

    /** Stage 10: the speaker looks for its image. */
    void onStage10();

    /** Stage 20: the speaker has nothing to upgrade to. */
    void onStage20();

    /** Stage 22: the image could not be fetched. */
    void onStage22();

    /** Stage 25: the image is in. */
    void onStage25();

    /** Stage 30 began: the image is being written. */
    void onPercentStart();

    /** Stage 30: percent of the image is written. */
    void onPercent(int percent);

    /** A progress request failed while the image was being written. */
    void onPercentFailed();

    /** Stage 31: writing failed. */
    void onStage31();

    /** Stage 32: the image is written. */
    void onStage32();

    /** Stage 40: the speaker restarts into the new firmware. */
    void onStage40();

    /** Stage 50: the speaker gave the upgrade up. */
    void onAbortUpgrade();
}
