/*
 * Passes an item selection from the local music adapter to LocalMusicFragment.updateItemActions,
 * which fills and opens the option menu for that song.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.localmusic.LocalMusicItemListener;
import com.galsaza.model.SongItem;

import java.util.List;

final class ItemClickListener implements LocalMusicItemListener
{
	ItemClickListener(final LocalMusicFragment parent)
	{
		super();
		this.fragment = parent;
	}

	final LocalMusicFragment fragment;

	@Override
	public void onItemSelected(int position, List<SongItem> songList)
	{
		this.fragment.updateItemActions(position, songList);
	}
}
