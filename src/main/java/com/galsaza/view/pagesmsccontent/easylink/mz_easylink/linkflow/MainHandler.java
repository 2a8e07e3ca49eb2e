/*
 * Handler bound to the looper FailedConnectFragment passes in; it adds no message handling, so it
 * serves only to post and remove runnables.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainHandler extends Handler {
    final FailedConnectFragment fragment;

    MainHandler(FailedConnectFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
