/*
 * Puts back the normal thumb drawable, replacing the enlarged one that ProgressSeekBarListener
 * sets when a drag starts.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;

final class ResetThumbRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;

  ResetThumbRunnable(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    fragment.seekTime.setThumb(fragment.resources.getDrawable(R.drawable.creative_thumb_normal));
  }
}
