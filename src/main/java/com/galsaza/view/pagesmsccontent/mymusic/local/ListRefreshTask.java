/*
 * Runnable posted after the folder tab loads. It ends the pull-to-refresh load-more state and
 * gives the adapter the current tab mode and folderList. After redrawing, it shows the empty hint
 * when folderList is null or empty and hides it otherwise.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.localmusic.LocalMusicAdapter;

final class ListRefreshTask implements Runnable
{
	final LocalMusicFragment fragment;

	ListRefreshTask(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void run()
	{
		LocalMusicAdapter adapter = this.fragment.getAdapter();
		if (adapter != null)
		{
			this.fragment.refreshLayout.loadmoreCompleted();
			adapter.setLoading(false);
			
			adapter.setMode(this.fragment.tabIndex);
			adapter.setItems(this.fragment.folderList);

			adapter.notifyDataSetChanged();
			
			if (this.fragment.folderList != null && this.fragment.folderList.size() > 0)
			{
				this.fragment.hideEmptyHint();
			}
			else
			{
				this.fragment.showEmptyHint();
			}
		}
	}
}
