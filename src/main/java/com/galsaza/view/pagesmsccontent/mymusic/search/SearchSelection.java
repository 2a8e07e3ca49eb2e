/*
 * Holder of one shared static int; its private constructor prevents instances.
 */
package com.galsaza.view.pagesmsccontent.mymusic.search;

/**
 * The search result the song menu was opened for, -1 for none.
 */
public final class SearchSelection {
	public static int selectedPosition = -1;

	private SearchSelection() {
	}
}
