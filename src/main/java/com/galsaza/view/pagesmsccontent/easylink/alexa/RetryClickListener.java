/*
 * Deletes the stored Wi-Fi configuration, then leaves the step through returnToSearchOrFinish. The
 * failure screen attaches this handler to its cancel text.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final DirectConnectFailedFragment owner;

    RetryClickListener(DirectConnectFailedFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.deleteWifiConfig();
        owner.returnToSearchOrFinish();
    }
}
