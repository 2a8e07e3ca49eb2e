/*
 * Shared by all entries of one song menu. It passes the tapped view's id, which onOptionClick uses
 * to choose the action.
 */
package com.galsaza.view.pagesmsccontent.mymusic;

import android.view.View;

/**
 * Hands a tap on an entry of the song menu to the page that opened it.
 */
final class OptionClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	OptionClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.onOptionClick(view.getId());
	}
}
