/*
 * Handles a tap on a list row by passing the row position to the activity's static addToPlaylist,
 * then closing the activity.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;
import android.widget.AdapterView;

final class AddToPlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final TabAdd2PlayListMgtActivity activity;

    AddToPlaylistItemClickListener(TabAdd2PlayListMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter-view position is passed through unchanged.
        TabAdd2PlayListMgtActivity.addToPlaylist(activity, position);
        activity.finish();
    }
}
