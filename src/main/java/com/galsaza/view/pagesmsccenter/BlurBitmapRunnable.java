/*
 * Touches only shadowView. A non-null bitmap is shown as given, while null goes through
 * ImageHelper.setDefaultImage with getLaunchCoverResId and the fragment's activity, which is
 * looked up when the task runs.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;

import com.galsaza.view.pagesmsccontent.image.ImageHelper;

/**
 * Sets PlayControlFragment2's blurred background, or the launch image when there is none.
 */
final class BlurBitmapRunnable
  implements Runnable
{
  final PlayControlFragment2 fragment;
  final Bitmap bitmap;

  BlurBitmapRunnable(PlayControlFragment2 fragment, Bitmap bitmap)
  {
    this.fragment = fragment;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    if (bitmap == null) {
      ImageHelper.setDefaultImage(fragment.shadowView, fragment.getActivity(), PlayControlFragment2.getLaunchCoverResId());
    } else {
      fragment.shadowView.setImageBitmap(bitmap);
    }
  }
}
