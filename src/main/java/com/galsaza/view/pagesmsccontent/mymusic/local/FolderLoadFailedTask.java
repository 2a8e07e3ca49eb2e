/*
 * Runnable for a failed folder read. It drops the progress dialog, ends the pull-up load and shows
 * the fragment's empty hint.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.app.WAApplication;

/**
 * The folders could not be read: the empty view shows instead.
 */
final class FolderLoadFailedTask implements Runnable
{
	final LocalMusicFragment fragment;

	FolderLoadFailedTask(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void run()
	{
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
		// Ending the load stops the pull-up footer from waiting on.
		this.fragment.refreshLayout.loadmoreCompleted();
		this.fragment.showEmptyHint();
	}
}
