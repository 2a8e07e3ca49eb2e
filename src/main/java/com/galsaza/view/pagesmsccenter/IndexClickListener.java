/*
 * Click handler that removes the song at a fixed index by calling CurrPlayListActivity.removeSong,
 * holding the activity directly instead of through an adapter.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

final class IndexClickListener implements View.OnClickListener {

    final CurrPlayListActivity activity;
    final int index;

    IndexClickListener(CurrPlayListActivity currplaylistactivity, int i) {
        super();
        activity = currplaylistactivity;
        index = i;
    }

    @Override
    public final void onClick(View view) {
        CurrPlayListActivity.removeSong(activity, index);
    }
}
