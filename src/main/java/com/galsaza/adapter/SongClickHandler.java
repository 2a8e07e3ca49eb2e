/*
 * Click handler for a search result row that passes its fixed position to SearchResultAdapter's
 * songClickListener, or does nothing when none is set.
 */
package com.galsaza.adapter;

import android.view.View;

final class SongClickHandler implements View.OnClickListener {
    final SearchResultAdapter owner;
    final int position;

    SongClickHandler(SearchResultAdapter owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.songClickListener != null) {
            this.owner.songClickListener.onSongClick(this.position);
        }
    }
}
