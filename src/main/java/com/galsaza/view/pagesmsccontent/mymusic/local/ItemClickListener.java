package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.adapter.localmusic.OnItemClickListener;
import com.galsaza.model.SongItem;

import java.util.List;

final class ItemClickListener implements OnItemClickListener
{
	ItemClickListener(final LocalMusicFragment parent)
	{
		super();
		this.fragment = parent;
	}

	final LocalMusicFragment fragment;

	@Override
	public void onItemClick(int position, List<SongItem> songList)
	{
		this.fragment.updateItemActions(position, songList);
	}
}
