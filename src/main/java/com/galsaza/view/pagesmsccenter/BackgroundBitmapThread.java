/*
 * Each thread does one blur. Each constructor sets exactly one of page and page2, and run blurs
 * the bitmap using that fragment's activity, then posts the result through that fragment's static
 * helper.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;

import com.views.view.images.BitmapBlurUtil;

/**
 * Blurs a loaded cover off the main thread and hands it to the play view as its background.
 */
final class BackgroundBitmapThread
  extends Thread
{
  final PlayControlFragment page;
  final PlayControlFragment2 page2;
  private final Bitmap bitmap;

  BackgroundBitmapThread(PlayControlFragment page, Bitmap bitmap)
  {
    this.page = page;
    this.page2 = null;
    this.bitmap = bitmap;
  }

  BackgroundBitmapThread(PlayControlFragment2 page2, Bitmap bitmap)
  {
    this.page = null;
    this.page2 = page2;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    super.run();
    // Nothing happens for a null bitmap or a detached fragment.
    if (bitmap == null) {
      return;
    }
    // The activity is checked before blurring because renderScriptBlur takes it as an argument; if
    // the fragment is detached by then, nothing is posted.
    if (page != null && page.getActivity() != null) {
      PlayControlFragment.postShadowBitmap(page, BitmapBlurUtil.renderScriptBlur(bitmap, page.getActivity()));
    } else if (page2 != null && page2.getActivity() != null) {
      PlayControlFragment2.postBlurBitmap(page2, BitmapBlurUtil.renderScriptBlur(bitmap, page2.getActivity()));
    }
  }
}
