/*
 * Last link of the poll route: WifiRetryRunnable posts this ten seconds after its retry, and it
 * hands a BasePlayView for the fragment to the activity's UI thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

final class ConfigFailedRunnable implements Runnable {
    final WifiRetryRunnable callbackHolder;

    ConfigFailedRunnable(WifiRetryRunnable paramWifiRetryRunnable) {
        callbackHolder = paramWifiRetryRunnable;
    }

    @Override
    public void run() {
        callbackHolder.task.fragment.activity.runOnUiThread(new BasePlayView(callbackHolder.task.fragment));
    }
}
