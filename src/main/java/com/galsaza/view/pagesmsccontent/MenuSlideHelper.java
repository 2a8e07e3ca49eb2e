/*
 * Keeps, in one static field shared by every caller, the main-pages activity that the chosen menu
 * row opened a page in, and slides those pages. openPage attaches the activity before calling
 * setMenuShown.
 */
package com.galsaza.view.pagesmsccontent;

import android.app.Activity;

/**
 * Moves the main pages between the source menu (page 0) and the content page (page 1) once a
 * menu row has put its page into the content container.
 */
final class MenuSlideHelper {
	/** The main pages the chosen row opened its page in; null until a row attaches them. */
	static Activity activity = null;

	private MenuSlideHelper() {
	}

	/**
	 * Forgets the pages of an earlier click; a new click attaches its own.
	 */
	static void resetState() {
		activity = null;
	}

	static void attachActivity(Activity host) {
		activity = host;
	}

	/**
	 * Shows the menu page, or leaves it for the content page, in the attached main pages.
	 */
	static void setMenuShown(boolean shown) {
		// Also false for null, so a call before attachActivity or after resetState does nothing.
		if (activity instanceof MusicContentPagersActivity) {
			((MusicContentPagersActivity) activity).showPage(shown ? 0 : 1);
		}
	}
}
