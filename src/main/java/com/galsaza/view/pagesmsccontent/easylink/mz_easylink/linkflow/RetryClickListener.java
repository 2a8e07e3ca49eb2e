/*
 * WifiSettingFragment attaches this to its cancel-all text. A tap delegates to
 * returnToSearchOrFinish on that fragment.
 */
package com.galsaza.view.pagesmsccontent.easylink.mz_easylink.linkflow;

import android.view.View;

/**
 * Listens for a click on the cancel text.
 */
final class RetryClickListener implements View.OnClickListener {
    final WifiSettingFragment owner;
    RetryClickListener(WifiSettingFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        this.owner.returnToSearchOrFinish();
    }
}
