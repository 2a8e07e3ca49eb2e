package com.galsaza.view.pagesmsccontent.tidal;

import com.galsaza.view.pagesmsccontent.MusicContentFragment;

/**
 * The side menu's TIDAL page (menu key "TiDal"). What the page lists is not in the app's code: it
 * shows the content area's empty view.
 */
public class TidalMainFragment extends MusicContentFragment {
	/** Set once the page was opened from the side menu. */
	public static boolean openedFromMenu = false;
}
