/*
 * Hands a tap on the activity's more button to the static showMoreOptions, together with the
 * activity this listener holds.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

/**
 * The more button of a Spotify queue: offers the list for a preset key.
 */
final class MoreClickListener implements View.OnClickListener {

    final CurrPlayListDragActivity activity;

    MoreClickListener(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CurrPlayListDragActivity.showMoreOptions(activity);
    }
}
