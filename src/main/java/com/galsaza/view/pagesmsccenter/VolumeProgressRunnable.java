/*
 * When run, this passes PlayControlFragment2 and the PlayStatus captured at construction to
 * updateVolumeProgress, not one read at run time.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Moves the volume bar to the volume of a captured PlayStatus.
 */
final class VolumeProgressRunnable
  implements Runnable
{
  final PlayControlFragment2 fragment;
  final PlayStatus status;

  VolumeProgressRunnable(PlayControlFragment2 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment2.updateVolumeProgress(fragment, status);
  }
}
