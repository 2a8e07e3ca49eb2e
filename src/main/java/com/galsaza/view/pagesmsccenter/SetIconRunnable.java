/*
 * Shows a bitmap in the owner's shadow image, or its default background when the bitmap is null.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.image.ImageHelper;

final class SetIconRunnable implements Runnable {
    final Bitmap bitmap;
    final IHeartRadioPlayView owner;

    SetIconRunnable(IHeartRadioPlayView mplayview, Bitmap bitmap) {
        super();
        owner = mplayview;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (bitmap == null) {
            ImageHelper.setDefaultImage(owner.shadowImage, this.owner.getActivity(), R.drawable.icon_playtrl_i_bg);
        } else {
            owner.shadowImage.setImageBitmap(this.bitmap);
        }
    }
}
