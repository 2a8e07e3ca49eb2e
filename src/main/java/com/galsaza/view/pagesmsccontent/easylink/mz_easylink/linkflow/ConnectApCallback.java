/*
 * Receives the HTTP result of asking the speaker to join the router and keeps the device and
 * router ssid for later. Success waits three seconds before ConnectAfterDelayRunnable; failure
 * goes straight to ConnectFailedRunnable on the UI thread.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import com.galsaza.model.ApInfo;
import com.galsaza.network.HttpResponseHandler;
import com.ixbenix.util.UiLog;

final class ConnectApCallback extends HttpResponseHandler {
    final NetworkConfigFragment fragment;
    final ApInfo device;
    final String ssid;

    ConnectApCallback(NetworkConfigFragment paramNetworkConfigFragment, ApInfo paramApInfo, String paramString) {
        fragment = paramNetworkConfigFragment;
        device = paramApInfo;
        ssid = paramString;
    }

    @Override
    public void onSuccess(final String content) {
        UiLog.debug("connectAp \u8bbe\u5907\u8fde\u63a5\u8def\u7531\u5668\u6210\u529f");
        UiLog.debug("\u901a\u77e5app\u8fde\u63a5\u8def\u7531\u5668");
        // Posting on the fragment's handler lets CancelClickListener2's removeCallbacksAndMessages
        // still drop this delayed step.
        fragment.handler.postDelayed(new ConnectAfterDelayRunnable(this), 3000L);
    }

    @Override
    public void onFailure(final Throwable paramHttpException) {
        UiLog.debug("connectAp \u8bbe\u5907\u8fde\u63a5\u8def\u7531\u5668\u5931\u8d25");
        fragment.activity.runOnUiThread(new ConnectFailedRunnable(this));
    }
}
