/*
 * Runnable that ends the pull-up load of the song tab, then applies the fragment's musicList to
 * tab 0 by running an ApplyListTask at once on the calling thread.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.localmusic.LocalMusicAdapter;

/**
 * Shows the songs read so far, once a page of them has been read.
 */
final class MusicListRefreshTask implements Runnable
{
	final LocalMusicFragment fragment;

	final LocalMusicAdapter adapter;

	MusicListRefreshTask(LocalMusicFragment parent, LocalMusicAdapter aAdapter)
	{
		this.fragment = parent;
		this.adapter = aAdapter;
	}

	@Override
	public void run()
	{
		this.fragment.refreshLayout.loadmoreCompleted();
		new ApplyListTask(this.fragment, this.fragment.musicList, 0).run();
	}
}
