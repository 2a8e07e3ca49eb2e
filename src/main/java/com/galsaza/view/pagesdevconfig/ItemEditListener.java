/*
 * Callback for a row's edit action: it opens the same dialog as the type 10 row, through
 * showFullScreenDialog.
 */
package com.galsaza.view.pagesdevconfig;

import com.galsaza.adapter.OnDoneListener;

/**
 * The hotspot password row's icon or text was tapped: asks for a new password.
 */
final class ItemEditListener implements OnDoneListener {
    final AboutDeviceActivity activity;

    ItemEditListener(AboutDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        activity.showFullScreenDialog();
    }
}
