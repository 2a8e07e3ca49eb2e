/*
 * Popup dismiss callback for the second search fragment. onDismiss only calls getActivity and
 * keeps no result, so dismissal changes no fragment state here.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
	final MusicSearchFragment2 fragment;
	
	@Override
	public final void onDismiss() {
		fragment.getActivity();
	}
	
	DismissListener(MusicSearchFragment2 paramMusicSearchFragment2) {
		this.fragment = paramMusicSearchFragment2;
	}
}
