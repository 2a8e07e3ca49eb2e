package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quatetia.image.ImageCallback;

/**
 * Cover load result that is applied only if defaultImageName still equals the url it asked for, so
 * a late result cannot show an old cover.
 */
final class CoverImageLoadCallback
  implements ImageCallback
{
  final PlayControlFragment page;
  final String url;
  final ImageView imageView;
  
  CoverImageLoadCallback(PlayControlFragment paramPlayControlFragment, String paramString, ImageView paramImageView)
  {
    this.page = paramPlayControlFragment;
    this.url = paramString;
    this.imageView = paramImageView;
  }
  
  @Override
  public final void onFailure()
  {
    // On failure the default cover and background are set.
    if (this.url.equals(this.page.defaultImageName))
    {
      PlayControlFragment.postCoverBitmap(this.page, null, this.imageView);
      PlayControlFragment.postShadowBitmap(this.page, null);
    }
  }
  
  @Override
  public final void onSuccess(Bitmap paramBitmap)
  {
    // Only apply the result if the cover has not changed meanwhile
    if (this.url.equals(this.page.defaultImageName))
    {
      PlayControlFragment.postCoverBitmap(this.page, paramBitmap, this.imageView);
      if (this.page.initialized) {
        // The background is derived off the UI thread, and only once the page is initialized.
        new BackgroundBitmapThread(this.page, paramBitmap).start();
      }
    }
  }
}
