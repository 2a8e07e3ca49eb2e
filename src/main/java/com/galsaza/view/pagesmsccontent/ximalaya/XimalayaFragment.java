package com.galsaza.view.pagesmsccontent.ximalaya;

import com.galsaza.view.pagesmsccontent.MusicContentFragment;

/**
 * The side menu's Ximalaya page (menu key "Ximalaya"). What the page lists is not in the app's
 * code: it shows the content area's empty view.
 */
public class XimalayaFragment extends MusicContentFragment {
}
