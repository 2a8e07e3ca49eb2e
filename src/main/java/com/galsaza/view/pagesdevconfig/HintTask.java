/*
 * Runnable for the main thread that writes text to the legacy screen's hint line; UpgradeHandler
 * also runs it directly.
 */
package com.galsaza.view.pagesdevconfig;

/**
 * Sets the hint line of the legacy upgrade screen.
 */
final class HintTask implements Runnable {
    final DeviceUpgradeActivity activity;
    final String hint;

    HintTask(DeviceUpgradeActivity activity, String hint) {
        this.activity = activity;
        this.hint = hint;
    }

    @Override
    public void run() {
        activity.hintText.setText(hint);
    }
}
