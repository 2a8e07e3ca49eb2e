/*
 * Passes the view id of the checked RadioGroup child, not its index, straight to the second search
 * fragment's selectTab.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.widget.RadioGroup;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.selectTab(checkedId);
	}
	
	TabCheckListener(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
