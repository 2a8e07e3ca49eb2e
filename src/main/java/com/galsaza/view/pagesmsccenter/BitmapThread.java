/*
 * Blurs a cover bitmap off the main thread with BitmapBlurUtil and hands the blurred copy to
 * AlexaPlayView.showShadow.
 */
package com.galsaza.view.pagesmsccenter;

import android.graphics.Bitmap;

import com.views.view.images.BitmapBlurUtil;

final class BitmapThread
  extends Thread
{
  final AlexaPlayView fragment;
  private Bitmap bitmap;
  
  BitmapThread(AlexaPlayView fragment, Bitmap bitmap)
  {
    this.fragment = fragment;
    this.bitmap = bitmap;
  }
  
  @Override
  public final void run()
  {
    super.run();
    // No work is done without a bitmap or once the fragment is detached, because the blur needs
    // the activity as its context.
    if ((bitmap != null) && (fragment.getActivity() != null))
    {
      Bitmap blurred = BitmapBlurUtil.renderScriptBlur(bitmap, fragment.getActivity());
      fragment.showShadow(blurred);
    }
  }
}
