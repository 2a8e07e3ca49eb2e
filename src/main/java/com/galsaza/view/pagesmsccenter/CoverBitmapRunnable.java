/*
 * Works with any fragment and target view, holding only the three values fixed at creation. A
 * non-null bitmap is set as given. Null falls back to ImageHelper.setDefaultImage with the
 * audioplay_playhome_001 drawable and the fragment's activity, which is read when the task runs.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.image.ImageHelper;

/**
 * Puts a loaded cover into its view, or the default cover when the load failed.
 */
final class CoverBitmapRunnable
  implements Runnable
{
  final Fragment fragment;
  final Bitmap bitmap;
  final ImageView imageView;

  CoverBitmapRunnable(Fragment fragment, Bitmap bitmap, ImageView imageView)
  {
    this.fragment = fragment;
    this.bitmap = bitmap;
    this.imageView = imageView;
  }

  @Override
  public final void run()
  {
    if (bitmap == null) {
      ImageHelper.setDefaultImage(imageView, fragment.getActivity(), R.drawable.audioplay_playhome_001);
    } else {
      imageView.setImageBitmap(bitmap);
    }
  }
}
