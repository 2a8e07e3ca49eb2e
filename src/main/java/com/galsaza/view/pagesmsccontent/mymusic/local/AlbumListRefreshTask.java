/*
 * Runnable that ends the pull-up load of the album tab, then applies the fragment's albumList to
 * tab 2 by running an ApplyListTask at once on the calling thread.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.localmusic.LocalMusicAdapter;

/**
 * Shows the albums read so far, once a page of them has been read.
 */
final class AlbumListRefreshTask implements Runnable
{
	final LocalMusicFragment fragment;

	final LocalMusicAdapter adapter;

	AlbumListRefreshTask(LocalMusicFragment parent, LocalMusicAdapter aAdapter)
	{
		this.fragment = parent;
		this.adapter = aAdapter;
	}

	@Override
	public void run()
	{
		this.fragment.refreshLayout.loadmoreCompleted();
		new ApplyListTask(this.fragment, this.fragment.albumList, 2).run();
	}
}
