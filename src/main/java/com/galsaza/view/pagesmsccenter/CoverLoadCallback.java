/*
 * On failure, both the cover and the background are reset by posting null. On success, the cover
 * is posted straight away and the blurred background follows from a separate thread.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quatetia.image.ImageCallback;

/**
 * Cover load result for PlayControlFragment2, applied only while the cover asked for is still
 * the last one requested, so a late result cannot show an old cover.
 */
final class CoverLoadCallback
  implements ImageCallback
{
  final PlayControlFragment2 fragment;
  final String url;
  final ImageView imageView;

  CoverLoadCallback(PlayControlFragment2 fragment, String url, ImageView imageView)
  {
    this.fragment = fragment;
    this.url = url;
    this.imageView = imageView;
  }

  @Override
  public final void onFailure()
  {
    // If lastCoverUrl has moved on to B, a late result for A, success or failure, changes nothing.
    if (url.equals(fragment.lastCoverUrl))
    {
      PlayControlFragment2.postCoverBitmap(fragment, null, imageView);
      PlayControlFragment2.postBlurBitmap(fragment, null);
    }
  }

  @Override
  public final void onSuccess(Bitmap bitmap)
  {
    if (url.equals(fragment.lastCoverUrl))
    {
      // The cover is posted before the blur thread starts, so it does not wait for the blur.
      PlayControlFragment2.postCoverBitmap(fragment, bitmap, imageView);
      // The background is blurred off the main thread.
      new BackgroundBitmapThread(fragment, bitmap).start();
    }
  }
}
