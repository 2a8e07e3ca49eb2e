package com.galsaza.view.pagesmsccontent.favorite;

import com.galsaza.view.pagesmsccontent.MusicContentFragment;

/**
 * The side menu's favourites page (menu key "favorite"). What the page lists is not in the app's
 * code: it shows the content area's empty view.
 */
public class FavoriteFragment extends MusicContentFragment {
}
