/*
 * Sets a cover bitmap on the given image view or, when the bitmap is null, the play placeholder
 * resource through ImageHelper.setDefaultImage.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galsaza.view.pagesmsccontent.image.ImageHelper;

final class CoverImageRunnable
  implements Runnable
{
  final PlayControlFragment page;
  final Bitmap bitmap;
  final ImageView imageView;
  
  CoverImageRunnable(PlayControlFragment paramPlayControlFragment, Bitmap paramBitmap, ImageView paramImageView)
  {
    this.page = paramPlayControlFragment;
    this.bitmap = paramBitmap;
    this.imageView = paramImageView;
  }
  
  @Override
  public final void run()
  {
    int i = PlayControlFragment.getPlayPlaceholderRes();
    // The image view is passed in rather than read from the page, so one runnable can fill any
    // cover view.
    if (this.bitmap == null) {
      ImageHelper.setDefaultImage(this.imageView, this.page.getActivity(), i);
    } else {
      this.imageView.setImageBitmap(this.bitmap);
    }
  }
}
