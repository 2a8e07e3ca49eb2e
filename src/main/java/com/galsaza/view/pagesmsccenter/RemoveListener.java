/*
 * Uses the same removeSongAt as the row's delete button, so a row dragged out and a tap on delete
 * take one path.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * A row dragged out of the list: that song is taken out of the speaker's queue.
 */
final class RemoveListener implements com.views.view.dslv.back.r {

    final CurrPlayListDragActivity activity;

    RemoveListener(CurrPlayListDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        CurrPlayListDragActivity.removeSongAt(activity, which);
    }
}
