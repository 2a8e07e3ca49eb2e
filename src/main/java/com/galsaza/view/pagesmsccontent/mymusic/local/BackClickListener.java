/*
 * Click listener that pops the activity's fragment back stack.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import android.view.View;

/**
 * The back button of the phone's music: back to the page before.
 */
final class BackClickListener implements View.OnClickListener
{
	final LocalMusicFragment fragment;

	BackClickListener(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void onClick(View view)
	{
		// After the page is detached, getActivity returns null, and the click then does nothing.
		if (this.fragment.getActivity() != null)
		{
			this.fragment.getActivity().getSupportFragmentManager().popBackStack();
		}
	}
}
