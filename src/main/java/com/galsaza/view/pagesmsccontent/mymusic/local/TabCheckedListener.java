/*
 * RadioGroup listener that passes the checked button's view id, not a tab index, to the fragment's
 * onTabChecked.
 */
package com.galsaza.view.pagesmsccontent.mymusic.local;

import android.widget.RadioGroup;

/**
 * Hands the checked tab to the phone's music page.
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	final LocalMusicFragment fragment;

	TabCheckedListener(LocalMusicFragment parent)
	{
		this.fragment = parent;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		this.fragment.onTabChecked(checkedId);
	}
}
