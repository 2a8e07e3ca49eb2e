/*
 * Resets the given album ImageView to the default artwork and resets the owner's shadow image to
 * its default background.
 */
package com.galsaza.view.pagesmsccenter;

import android.widget.ImageView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.image.ImageHelper;

final class ResetAlbumRunnable implements Runnable {
    final ImageView imageView;
    final IHeartRadioPlayView owner;

    ResetAlbumRunnable(IHeartRadioPlayView mplayview, ImageView imageview) {
        super();
        owner = mplayview;
        imageView = imageview;
    }

    @Override
    public final void run() {
        // The album view may be null and is skipped then. The shadow image is reset in every case.
        if (imageView != null) {
            imageView.setImageResource(R.drawable.global_album_default);
        }
        ImageHelper.setDefaultImage(owner.shadowImage, this.owner.getActivity(), R.drawable.icon_playtrl_i_bg);
    }
}
