/*
 * Resets the cover display to its defaults. The given image view gets AlexaPlayView's default
 * cover, the static cover bitmap is cleared through AlexaPlayView.setBitmap, and the shadow view
 * shows the launch image.
 */
package com.galsaza.view.pagesmsccenter;

import android.widget.ImageView;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.image.ImageHelper;

final class LaunchImageRunnable
  implements Runnable
{
  final AlexaPlayView fragment;
  final ImageView imageView;

  LaunchImageRunnable(AlexaPlayView fragment, ImageView imageView)
  {
    this.fragment = fragment;
    this.imageView = imageView;
  }
  
  @Override
  public final void run()
  {
    // A null image view is allowed; the bitmap and the shadow are still reset.
    if (imageView != null) {
      imageView.setImageResource(AlexaPlayView.getDefaultCoverResource());
    }
    AlexaPlayView.setBitmap(null);
    ImageHelper.setDefaultImage(fragment.shadowView, fragment.getActivity(), R.drawable.launchflow_launchimage_001_an);
  }
}
