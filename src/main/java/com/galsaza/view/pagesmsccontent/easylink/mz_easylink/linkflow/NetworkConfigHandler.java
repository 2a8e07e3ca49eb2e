/*
 * A Handler on the given looper that only holds its fragment. It overrides no message handling, so
 * posted runnables run as usual.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the network step; the steps of the router connect are posted to it.
 */
final class NetworkConfigHandler extends Handler {
    final NetworkConfigFragment fragment;

    NetworkConfigHandler(NetworkConfigFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
}
