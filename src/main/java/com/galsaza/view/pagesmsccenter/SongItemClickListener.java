/*
 * List item handler that plays the tapped row by passing its raw list position to
 * CurrPlayListActivity.playSong; the row id is not used.
 */
package com.galsaza.view.pagesmsccenter;

import android.view.View;
import android.widget.AdapterView;

final class SongItemClickListener implements AdapterView.OnItemClickListener {

    final CurrPlayListActivity activity;

    SongItemClickListener(CurrPlayListActivity currplaylistactivity) {
        super();
        activity = currplaylistactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        CurrPlayListActivity.playSong(activity, i);
    }
}
