/*
 * Each row gets its own listener, holding the row position fixed when getView bound it; a tap
 * passes that position to the activity's static removeSongAt.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;

/**
 * The delete button of a row of the queue screen: that song is taken out of the speaker's queue.
 */
final class DragDeleteClickListener implements View.OnClickListener {

    final CurrPlayListDragActivity activity;
    final int position;

    DragDeleteClickListener(CurrPlayListDragActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CurrPlayListDragActivity.removeSongAt(activity, position);
    }
}
