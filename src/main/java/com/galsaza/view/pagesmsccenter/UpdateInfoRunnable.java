/*
 * Wraps an AlexaPlayView.updateProgress call with the PlayStatus captured at construction; its run
 * does the same as OwnerDeviceInfoRunnable's.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.model.PlayStatus;

final class UpdateInfoRunnable
  implements Runnable
{
  final AlexaPlayView fragment;
  final PlayStatus deviceInfo;

  UpdateInfoRunnable(AlexaPlayView fragment, PlayStatus deviceInfo)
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
