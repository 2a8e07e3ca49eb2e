/*
 * Receives the result of an artwork image load and applies it to the given ImageView only if the
 * request is still current; on success it also starts an ArtworkBlurThread for the background.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quatetia.image.ImageCallback;

final class ArtworkLoadCallback implements ImageCallback {
    final String expectedUrl;
    final ImageView imageView;
    final IHeartRadioPlayView owner;

    ArtworkLoadCallback(IHeartRadioPlayView mplayview, String s, ImageView imageview) {
        super();
        owner = mplayview;
        expectedUrl = s;
        imageView = imageview;
    }

    @Override
    public final void onFailure() {
        // A result is dropped when owner.defaultImageName no longer matches the requested name, so
        // a slow load for an earlier track cannot overwrite newer artwork.
        if (expectedUrl.equals(owner.defaultImageName)) {
            IHeartRadioPlayView.setArtwork(owner, null, imageView);
            IHeartRadioPlayView.setBlurredBackground(owner, null);
        }
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        if (expectedUrl.equals(owner.defaultImageName)) {
            IHeartRadioPlayView.setArtwork(owner, bitmap, imageView);
            new ArtworkBlurThread(this.owner, bitmap).start();
        }
    }
}
