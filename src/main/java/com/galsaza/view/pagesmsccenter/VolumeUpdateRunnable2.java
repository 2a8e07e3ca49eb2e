/*
 * Wraps an AlexaPlayView.updateVolume call, so the volume display is refreshed from the PlayStatus
 * captured at construction when the task runs.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

final class VolumeUpdateRunnable2
  implements Runnable
{
  final AlexaPlayView fragment;
  final PlayStatus deviceInfo;

  VolumeUpdateRunnable2(AlexaPlayView fragment, PlayStatus deviceInfo)
  {
    this.fragment = fragment;
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public final void run()
  {
    fragment.updateVolume(deviceInfo);
  }
}
