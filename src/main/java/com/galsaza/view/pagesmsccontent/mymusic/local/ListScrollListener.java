/*
 * Scroll listener that sets the adapter's loading flag while the list moves. When the list rests,
 * it clears the flag and redraws.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import android.widget.AbsListView;

import com.galsaza.localmusic.LocalMusicAdapter;

/**
 * While the list scrolls its rows leave their covers alone; once it rests they are drawn with
 * them.
 */
final class ListScrollListener implements AbsListView.OnScrollListener
{
	final LocalMusicFragment fragment;

	ListScrollListener(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		LocalMusicAdapter adapter = this.fragment.getAdapter();
		// With no adapter yet, there is nothing to flag.
		if (adapter == null)
		{
			return;
		}
		// Only the idle state redraws. Touch scrolling and flinging only set the flag, so rows
		// bound during motion are redrawn once, at rest.
		if (scrollState == SCROLL_STATE_IDLE)
		{
			adapter.setLoading(false);
			adapter.notifyDataSetChanged();
		}
		else
		{
			adapter.setLoading(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
