/*
 * Wraps an AlexaPlayView.updateProgress call together with the PlayStatus given at construction,
 * so the call can be queued and run later.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

final class OwnerDeviceInfoRunnable
  implements Runnable
{
  final AlexaPlayView fragment;
  final PlayStatus deviceInfo;

  OwnerDeviceInfoRunnable(AlexaPlayView fragment, PlayStatus deviceInfo)
  {
    this.fragment = fragment;
    this.deviceInfo = deviceInfo;
  }
  
  @Override
  public final void run()
  {
    fragment.updateProgress(deviceInfo);
  }
}
