/*
 * Pull-to-refresh listener. Only a pull up on tab 0 reads anything; every other pull is closed at
 * once.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.OnRefreshListener;
import com.PullToRefreshLayout;

/**
 * Pulling the song list up reads its next page; the other lists are read whole.
 */
final class RefreshListener implements OnRefreshListener
{
	final LocalMusicFragment fragment;

	RefreshListener(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void onRefresh(PullToRefreshLayout layout)
	{
		// A pull down reads nothing; completing it at once closes the header.
		layout.refreshCompleted();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout layout)
	{
		if (this.fragment.tabIndex == 0)
		{
			this.fragment.loadMusicPage();
		}
		else
		{
			// No further page exists here, so the footer is closed straight away.
			layout.loadmoreCompleted();
		}
	}
}
