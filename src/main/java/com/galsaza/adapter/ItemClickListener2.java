/*
 * Click handler for a whole search result row. If a song listener is set on the adapter, it passes
 * the row position captured when the row was bound.
 */
package com.galsaza.adapter;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {
    final SearchResultAdapter2 adapter;
    final int position;

    ItemClickListener2(SearchResultAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.songListener != null)
            adapter.songListener.onSongClick(position);
    }
}
