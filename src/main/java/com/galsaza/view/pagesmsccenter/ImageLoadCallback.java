/*
 * Each cover request gets its own callback, holding the url it asked for, and
 * fragment.defaultImageName holds the latest request. Comparing the two drops stale results. For
 * example, if cover A and then cover B are requested and A answers last, A's url no longer matches
 * and nothing is shown.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quatetia.image.ImageCallback;

/**
 * Cover load result for AlexaPlayView, applied only while the cover asked for is still the last
 * one requested, so a late result cannot show an old cover.
 */
final class ImageLoadCallback
  implements ImageCallback
{
  final AlexaPlayView fragment;
  final String url;
  final ImageView imageView;

  ImageLoadCallback(AlexaPlayView fragment, String url, ImageView imageView)
  {
    this.fragment = fragment;
    this.url = url;
    this.imageView = imageView;
  }

  @Override
  public final void onFailure()
  {
    if (url.equals(fragment.defaultImageName))
    {
      fragment.showCover(null, imageView);
      fragment.showShadow(null);
    }
  }

  @Override
  public final void onSuccess(Bitmap bitmap)
  {
    if (url.equals(fragment.defaultImageName))
    {
      fragment.showCover(bitmap, imageView);
      // The background is blurred off the main thread.
      new BitmapThread(fragment, bitmap).start();
    }
  }
}
