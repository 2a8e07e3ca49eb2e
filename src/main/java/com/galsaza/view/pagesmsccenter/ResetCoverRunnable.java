/*
 * Resets PlayControlFragment2's three cover views to bundled images and forgets the last cover URL
 * and the shared bitmap. It sets views, so it has to run on the UI thread.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesmsccontent.image.ImageHelper;

/**
 * Shows the placeholder cover and background when nothing with a title plays; the next real
 * cover then always loads.
 */
final class ResetCoverRunnable
  implements Runnable
{
  final PlayControlFragment2 fragment;

  ResetCoverRunnable(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    fragment.lastCoverUrl = "";
    fragment.circleImage.setImageResource(PlayControlFragment2.getPlaceholderCoverResId());
    fragment.middleImage.setImageResource(R.drawable.audioplay_playhome_001_spotify);
    // The shadow view's default goes through ImageHelper, which is given the fragment's activity.
    ImageHelper.setDefaultImage(fragment.shadowView, fragment.getActivity(), PlayControlFragment2.getLaunchCoverResId());
    // The shared bitmap held by PlayControlFragment2 is cleared through its static setter.
    PlayControlFragment2.setBitmap(null);
  }
}
