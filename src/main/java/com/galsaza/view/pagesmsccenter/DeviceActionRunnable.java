/*
 * Holds two devices and a volume for AlexaPlayView and, when run, forwards them unchanged to
 * ActionUtil.setSlaveVolume.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.action.ActionUtil;
import com.galsaza.model.DeviceInfo;

/**
 * Task that runs ActionUtil.setSlaveVolume with the devices and volume captured at creation.
 */
final class DeviceActionRunnable
  implements Runnable
{
  final AlexaPlayView fragment;
  final DeviceInfo current;
  final DeviceInfo next;
  final int volume;

  DeviceActionRunnable(AlexaPlayView fragment, DeviceInfo current, DeviceInfo next, int volume)
  {
    this.fragment = fragment;
    this.current = current;
    this.next = next;
    this.volume = volume;
  }
  
  @Override
  public final void run()
  {
    // Arguments are passed in constructor order: current, next, volume.
    ActionUtil.setSlaveVolume(current, next, volume);
  }
}
