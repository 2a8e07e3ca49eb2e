/*
 * When run, this hands the fragment and the PlayStatus captured at construction to
 * PlayControlFragment2.callUpdateTimeProgress. So it shows that status, not one read at run time.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the position and length of a captured PlayStatus.
 */
final class SeekTimeUpdateRunnable
  implements Runnable
{
  final PlayControlFragment2 fragment;
  final PlayStatus status;

  SeekTimeUpdateRunnable(PlayControlFragment2 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment2.callUpdateTimeProgress(fragment, status);
  }
}
