/*
 * Sets a loaded background bitmap on the page's shadow view, or the cover placeholder drawable
 * when the bitmap is null. With AppConfig.SHOW_NO_TITLE set, it also switches the overlay view
 * between a transparent color and a dark icon.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.image.ImageHelper;
import config.AppConfig;

final class BackgroundImageRunnable
  implements Runnable
{
  final PlayControlFragment page;
  final Bitmap bitmap;
  
  BackgroundImageRunnable(PlayControlFragment paramPlayControlFragment, Bitmap paramBitmap)
  {
    this.page = paramPlayControlFragment;
    this.bitmap = paramBitmap;
  }
  
  @Override
  public final void run()
  {
    int i = PlayControlFragment.getCoverPlaceholderRes();
    // Null takes the placeholder path, and the overlay becomes transparent instead of showing the
    // dark icon used with a real bitmap.
    if (this.bitmap == null)
    {
      if (AppConfig.SHOW_NO_TITLE) {
        this.page.shadowPercentView.setImageDrawable(new ColorDrawable(this.page.getResources().getColor(R.color.transparent)));
      }
      ImageHelper.setDefaultImage(this.page.shadowView, this.page.getActivity(), i);
    }
    else
    {
      this.page.shadowView.setImageBitmap(this.bitmap);
      if (AppConfig.SHOW_NO_TITLE) {
        this.page.shadowPercentView.setImageResource(R.drawable.icon_black_a65);
      }
    }
  }
}
