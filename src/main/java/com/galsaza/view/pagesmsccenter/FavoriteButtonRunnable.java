/*
 * Applies a favorite state to the owner's favorite button when run, setting its enabled flag and
 * choosing the favorite or unfavorite drawable.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;

final class FavoriteButtonRunnable implements Runnable {
    /**
     * enabled is applied directly to the button; favorite chooses only the icon, so the two can
     * differ.
     */
    final boolean enabled;
    final boolean favorite;
    final IHeartRadioPlayView owner;

    FavoriteButtonRunnable(IHeartRadioPlayView mplayview, boolean flag, boolean flag1) {
        super();
        owner = mplayview;
        enabled = flag;
        favorite = flag1;
    }

    @Override
    public final void run() {
        owner.favoriteButton.setEnabled(enabled);
        if (favorite) {
            IHeartRadioPlayView.setFavoriteIcon(owner, R.drawable.select_niheartradio_favorite);
        } else {
            IHeartRadioPlayView.setFavoriteIcon(owner, R.drawable.select_niheartradio_unfavorite);
        }
    }
}
