/*
 * Click handler for a search row's more button. With a more listener set, it sends the bound
 * position and the adapter's current song list from getItems.
 */
package com.galsaza.adapter;

import android.view.View;

final class MoreClickListener2 implements View.OnClickListener {
    final SearchResultAdapter2 adapter;
    final int position;

    MoreClickListener2(SearchResultAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.moreListener != null)
            adapter.moreListener.onMoreClick(position, adapter.getItems());
    }
}
