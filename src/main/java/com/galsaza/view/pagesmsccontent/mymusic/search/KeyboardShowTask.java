/*
 * TimerTask that, when it fires, posts to the fragment's uiHandler a request to show the soft
 * keyboard for searchInput.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Shows the keyboard for the search field once it is laid out.
 */
final class KeyboardShowTask extends TimerTask {
	final MusicSearchFragment fragment;

	KeyboardShowTask(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// The timer fires off the main thread, and the view and input manager are used on the
		// handler's thread, hence the post.
		fragment.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// The page may have closed before the post runs.
				if (fragment.getActivity() != null) {
					InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(fragment.searchInput, 0);
				}
			}
		});
	}
}
