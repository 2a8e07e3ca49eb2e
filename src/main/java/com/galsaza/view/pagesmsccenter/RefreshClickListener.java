/*
 * Click handler that reloads the queue through CurrPlayListActivity.loadSpotifyQueue.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final CurrPlayListActivity activity;

    RefreshClickListener(CurrPlayListActivity currplaylistactivity) {
        super();
        activity = currplaylistactivity;
    }

    @Override
    public final void onClick(View view) {
        CurrPlayListActivity.loadSpotifyQueue(activity);
    }
}
