/*
 * On a menu selection, the second search fragment reloads the data for its current tab: local
 * songs for tab 0, songs for tab 1 and singers for tab 2. The selected HistoryItem itself is not
 * read.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import com.galsaza.model.HistoryItem;
import com.galsaza.view.dlg.SelectionListener;

final class MenuActionListener implements SelectionListener {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void onActionSelected(HistoryItem item) {
		if (fragment.selectedTab == 0) {
			fragment.loadLocalSongs();
		} else if (1 == fragment.selectedTab) {
			fragment.loadSongs();
		} else if (2 == fragment.selectedTab) {
			fragment.loadSingers();
		}
	}
	
	MenuActionListener(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
