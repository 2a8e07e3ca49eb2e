/*
 * When run, this passes PlayControlFragment and the PlayStatus captured at construction to
 * updateVolumeBar, not one read at run time.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Moves the volume bar to the volume of a captured PlayStatus.
 */
final class VolumeUpdateTask
  implements Runnable
{
  final PlayControlFragment page;
  final PlayStatus status;

  VolumeUpdateTask(PlayControlFragment page, PlayStatus status)
  {
    this.page = page;
    this.status = status;
  }

  @Override
  public final void run()
  {
    PlayControlFragment.updateVolumeBar(page, status);
  }
}
