/*
 * Sets the first search fragment's content layout visibility from msg.what. Senders must therefore
 * put View.VISIBLE, INVISIBLE or GONE in what, not an ordinary message code.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.os.Handler;
import android.os.Message;

final class VisibilityHandler extends Handler {
	final MusicSearchFragment fragment;
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.contentLayout.setVisibility(msg.what);
	}
	
	VisibilityHandler(MusicSearchFragment paramMusicSearchFragment) {
		this.fragment = paramMusicSearchFragment;
	}
}
