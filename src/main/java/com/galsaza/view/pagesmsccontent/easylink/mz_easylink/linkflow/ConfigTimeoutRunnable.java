/*
 * Runs ten seconds after a WifiSwitch timeout and hands a BasePlayView for the fragment to the UI
 * thread, the same hand-off ConfigFailedRunnable makes.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

final class ConfigTimeoutRunnable implements Runnable {
    final WifiConfigCallback callbackHolder;

    ConfigTimeoutRunnable(WifiConfigCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void run() {
        callbackHolder.fragment.activity.runOnUiThread(new BasePlayView(callbackHolder.fragment));
    }
}
