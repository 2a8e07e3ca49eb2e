/*
 * Callbacks for a linking search; EasyLinkController invokes all but onLinkCompleted, reporting
 * progress as duration against maximum in milliseconds.
 */
package com.bravevan.library.smartlinkver2;

public interface OnLinkingListener {
    public void onStop();

    public void onProgress(int current, int total);

    public void onLinkCompleted(String ip, String uuid);

    public void onSendFailure(Exception ex);

    public void onStart();

    public void onTimeout();
}
