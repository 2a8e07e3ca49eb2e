/*
 * Runs on GroupController.handler after the delay set by DelayedButtonListener and turns the row's
 * play button back on.
 */
package com.galsaza.adapter;

final class EnableButtonRunnable implements Runnable {
    final DelayedButtonListener clickListener;

    @Override
    public final void run() {
        this.clickListener.callback.playButton.setEnabled(true);
    }

    EnableButtonRunnable(DelayedButtonListener clickListener) {
        this.clickListener = clickListener;
    }
}
