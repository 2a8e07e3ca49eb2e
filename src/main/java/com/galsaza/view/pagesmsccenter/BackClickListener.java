/*
 * A tap finishes the CurrPlayListDragActivity it was built with; nothing is saved or sent first.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

/**
 * Closes the queue screen.
 */
final class BackClickListener implements View.OnClickListener {

    final CurrPlayListDragActivity activity;

    BackClickListener(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
