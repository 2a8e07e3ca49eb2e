/*
 * On a row click, resets the static SearchSelection.selectedPosition to -1. If the adapter has a
 * more listener, it then passes that listener the position from bind time and the adapter's item
 * list as read at click time.
 */
package com.galsaza.localmusic;

import android.view.View;

import com.galsaza.view.pagesmsccontent.mymusic.search.SearchSelection;

final class LocalMusicRowClickListener implements android.view.View.OnClickListener
{
    final int position;
    final LocalMusicAdapter adapter;

    LocalMusicRowClickListener(LocalMusicAdapter localmusicadapter, int i)
    {
        adapter = localmusicadapter;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        SearchSelection.selectedPosition = -1;
        if (adapter.moreListener != null)
            adapter.moreListener.onItemClick(position, adapter.items);
    }
    
}
