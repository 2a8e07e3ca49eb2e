/*
 * Shows a loaded artwork bitmap in the given ImageView, or the default album image when the bitmap
 * is null.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.image.ImageHelper;

final class SetArtworkRunnable implements Runnable {
    final Bitmap bitmap;
    final ImageView imageView;
    final IHeartRadioPlayView owner;

    SetArtworkRunnable(IHeartRadioPlayView mplayview, Bitmap bitmap2, ImageView imageview) {
        super();
        owner = mplayview;
        bitmap = bitmap2;
        imageView = imageview;
    }

    @Override
    public final void run() {
        if (bitmap == null) {
            ImageHelper.setDefaultImage(imageView, this.owner.getActivity(), R.drawable.global_album_default);
        } else {
            // Unlike ResetAlbumRunnable, this does not check imageView for null, so callers must
            // pass a view.
            imageView.setImageBitmap(bitmap);
        }
    }
}
