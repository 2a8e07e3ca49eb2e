/*
 * Reuses the music detail page with fixed settings. The constructor points its queue at the
 * favourites folder and sets the menu title, so loading and playing are all done by
 * MyMusicDetailFragment. WAApplication.instance must exist before this is built.
 */
package com.galsaza.view.pagesmsccontent.favorite;

import com.galsaza.KaYo.R;
import com.galsaza.action.FavoriteManager;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.mymusic.MyMusicDetailFragment;

/**
 * The side menu's favourites page (menu key "favorite"): the songs of the favourites folder, which
 * the player's favourite button fills, listed and played as a music folder's page lists and plays
 * its songs.
 */
public class FavoriteFragment extends MyMusicDetailFragment {
    public FavoriteFragment() {
        setQueueName(FavoriteManager.FAVORITE_FOLDER);
        setDetailTitle(WAApplication.instance.getString(R.string.menu_favorite));
    }
}
