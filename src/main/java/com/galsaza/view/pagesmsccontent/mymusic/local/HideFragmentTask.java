/*
 * Runnable that takes the progress dialog down. If the fragment has an adapter, it also clears the
 * adapter's loading flag and redraws the rows.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import com.galsaza.app.WAApplication;
import com.galsaza.localmusic.LocalMusicAdapter;

/**
 * The page is hidden: loading ends and the list is drawn with its covers.
 */
final class HideFragmentTask implements Runnable
{
	final LocalMusicFragment fragment;

	HideFragmentTask(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void run()
	{
		WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
		LocalMusicAdapter adapter = this.fragment.getAdapter();
		// The adapter may not exist yet when this runs, and then the redraw is skipped.
		if (adapter != null)
		{
			adapter.setLoading(false);
			adapter.notifyDataSetChanged();
		}
	}
}
