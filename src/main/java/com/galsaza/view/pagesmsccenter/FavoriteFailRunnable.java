/*
 * Runs on the owner's handler after a failed favorite check: it resets the favorite button with
 * both flags false, then calls handleFavorite again with the original isFavorite flag.
 */
package com.galsaza.view.pagesmsccenter;

final class FavoriteFailRunnable implements Runnable {
    FavoriteFailRunnable(FavoriteCheckCallback favoritecheckcallback) {
        super();
        parent = favoritecheckcallback;
    }

    @Override
    public final void run() {
        IHeartRadioPlayView.updateFavoriteButton(parent.owner, false, false);
        parent.owner.handleFavorite(parent.isFavorite);
    }

    final FavoriteCheckCallback parent;
}
