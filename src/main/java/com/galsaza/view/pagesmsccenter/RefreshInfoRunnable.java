package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

/**
 * Posted to show the play state of a captured PlayStatus.
 */
final class RefreshInfoRunnable
  implements Runnable
{
  final AlexaPlayView fragment;
  final PlayStatus deviceInfo;

  RefreshInfoRunnable(AlexaPlayView fragment, PlayStatus deviceInfo)
  {
    this.fragment = fragment;
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public final void run()
  {
    fragment.updatePlayButton(deviceInfo);
  }
}
