/*
 * Bridges volume-control events to PlayControlFragment3 and to the current device's song timer.
 * onStart pauses the timer and broadcasts a drag-UI refresh. onVolumeChanged passes each value to
 * PlayControlFragment3.applyVolume. onVolumeSettled resumes the timer, so onStart and
 * onVolumeSettled are expected to arrive in pairs.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.volume.VolumeListener;

final class FragmentVolumeListener
  implements VolumeListener
{
  final PlayControlFragment3 fragment;

  FragmentVolumeListener(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onStart()
  {
    DeviceInfo device = WAApplication.instance.currentDevice;
    // With no current device there is no timer to pause, but the broadcast is still sent.
    if (device != null)
    {
      device.playStatus.songTimeBox.setPaused(true);
      device.playStatus.songTimeBox.refresh();
    }
    WAApplication.instance.sendBroadcast(new Intent("Action_Update_DragUI_All"));
  }
  
  @Override
  public final void onStop()
  {
  }
  
  @Override
  public final void onVolumeChanged(int volume)
  {
    PlayControlFragment3.applyVolume(fragment, volume);
  }
  
  @Override
  public final void onVolumeSettled()
  {
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null)
    {
      device.playStatus.songTimeBox.setPaused(false);
      device.playStatus.songTimeBox.refresh();
    }
  }
}
