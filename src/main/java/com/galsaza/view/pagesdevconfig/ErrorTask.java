/*
 * Main-thread runnable that shows an upgrade error: it stops the finish timer's polling, puts the
 * message in the hint line and the loading dialog, and queues the close three seconds later.
 */
package com.galsaza.view.pagesdevconfig;

/**
 * Shows an error of the legacy upgrade screen in its blocking dialog and closes the screen 3 s
 * later.
 */
final class ErrorTask implements Runnable {
    final DeviceUpgradeActivity activity;
    final String message;

    ErrorTask(DeviceUpgradeActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Skipped once the screen is destroyed, so no dialog opens on a dead window.
        if (activity.destroyed) {
            return;
        }
        activity.finishTimer.running = false;
        activity.hintText.setText(message);
        activity.loadingDialog.messageView.setText(message);
        activity.loadingDialog.show();
        if (activity.uiHandler != null) {
            activity.uiHandler.sendEmptyMessageDelayed(UpgradeHandler.MSG_CLOSE, 3000);
        }
    }
}
