/*
 * When run, this calls PlayControlFragment3.updateVolume with the PlayStatus captured at
 * construction. It is the same call UpdateReceiver makes for volume broadcasts.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Shows the volume of a captured PlayStatus.
 */
final class UpdateVolumeRunnable
  implements Runnable
{
  final PlayControlFragment3 fragment;
  final PlayStatus status;

  UpdateVolumeRunnable(PlayControlFragment3 fragment, PlayStatus status)
  {
    this.fragment = fragment;
    this.status = status;
  }

  @Override
  public final void run()
  {
    fragment.updateVolume(status);
  }
}
