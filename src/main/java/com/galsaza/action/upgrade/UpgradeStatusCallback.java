package com.galsaza.action.upgrade;

/**
 * Told how the upgrade that UpgradeAction.start asked of a speaker goes. Calls come on
 * UpgradeAction's own thread.
 */
public interface UpgradeStatusCallback {
    /** The speaker took the upgrade command. */
    void onStart();

    /** The speaker refused the command or could not be reached. */
    void onStartFailed();

    /** The speaker did not answer the command in time. */
    void onTimeout();

    /** The speaker does not know the status command: its progress has to be asked the older way. */
    void onUpdateNoCmd();

    /** The speaker stopped answering before the upgrade was done. */
    void onUpdateFailed();

    /** A new report; states are UpgradeStatus' constants. */
    void onUpdate(UpgradeStatus status);

    /** The upgrade is done and the speaker has gone to restart. */
    void onCompleted();
}
