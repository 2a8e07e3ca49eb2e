/*
 * Blurs a loaded artwork bitmap on a separate thread and hands the result to the owning
 * IHeartRadioPlayView as its blurred background.
 */
package com.galsaza.view.pagesmsccenter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import com.views.view.images.BitmapBlurUtil;

final class ArtworkBlurThread extends Thread {

    ArtworkBlurThread(IHeartRadioPlayView ihradioplayview, Bitmap bitmap1) {
        super();
        owner = ihradioplayview;
        bitmap = bitmap1;
    }

    private Bitmap bitmap;
    final IHeartRadioPlayView owner;

    @Override
    @TargetApi(17)
    public final void run() {
        super.run();
        // The blur runs only when there is a bitmap and the fragment is still attached, because
        // the blur needs the activity as its context.
        if (bitmap != null && owner.getActivity() != null) {
            Bitmap bitmap1 = BitmapBlurUtil.renderScriptBlur(bitmap, owner.getActivity());
            IHeartRadioPlayView.setBlurredBackground(owner, bitmap1);
        }
    }
}
