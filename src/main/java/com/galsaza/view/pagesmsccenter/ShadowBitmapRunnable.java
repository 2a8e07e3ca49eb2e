/*
 * Carries a bitmap, which may be null, to AlexaPlayView's shadow view. It sets a view, so it has
 * to run on the UI thread.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;

import com.galsaza.view.pagesmsccontent.image.ImageHelper;

/**
 * Sets AlexaPlayView's blurred background, or the launch image when there is none.
 */
final class ShadowBitmapRunnable
  implements Runnable
{
  final AlexaPlayView fragment;
  final Bitmap bitmap;

  ShadowBitmapRunnable(AlexaPlayView fragment, Bitmap bitmap)
  {
    this.fragment = fragment;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    // A null bitmap does not clear the view. The launch image resource is set through ImageHelper
    // instead.
    if (bitmap == null) {
      ImageHelper.setDefaultImage(fragment.shadowView, fragment.getActivity(), AlexaPlayView.getLaunchImageResource());
    } else {
      fragment.shadowView.setImageBitmap(bitmap);
    }
  }
}
