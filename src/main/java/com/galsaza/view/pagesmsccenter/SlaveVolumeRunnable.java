/*
 * Captures the master, slave and volume at construction and passes them to
 * ActionUtil.setSlaveVolume when run. The fragment it holds is never read.
 */
package com.galsaza.view.pagesmsccenter;

import android.support.v4.app.Fragment;

import com.galsaza.action.ActionUtil;
import com.galsaza.model.DeviceInfo;

/**
 * Sends a slave its new volume through the group's master.
 */
final class SlaveVolumeRunnable
  implements Runnable
{
  final Fragment fragment;
  final DeviceInfo master;
  final DeviceInfo slave;
  final int volume;

  SlaveVolumeRunnable(Fragment fragment, DeviceInfo master, DeviceInfo slave, int volume)
  {
    this.fragment = fragment;
    this.master = master;
    this.slave = slave;
    this.volume = volume;
  }

  @Override
  public final void run()
  {
    // The volume goes on as given; no range check happens here.
    ActionUtil.setSlaveVolume(master, slave, volume);
  }
}
