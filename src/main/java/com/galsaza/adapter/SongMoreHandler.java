/*
 * Click handler for a row's more button that passes its fixed position and the adapter's songs
 * list to songMoreListener when one is set.
 */
package com.galsaza.adapter;

import android.view.View;

final class SongMoreHandler implements View.OnClickListener {
    final SearchResultAdapter owner;
    final int position;

    SongMoreHandler(SearchResultAdapter owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.songMoreListener != null) {
            // The list is read when the click happens, so after setSongs it is the new list even
            // though the position was fixed at an earlier bind.
            this.owner.songMoreListener.onSongMore(this.position, this.owner.songs);
        }
    }
}
