/*
 * Connects volume-control events to AlexaPlayView. onStart pauses the current device's song timer,
 * broadcasts a drag-UI refresh and schedules hideVolumeRunnable. onStop cancels that pending hide.
 * Each volume value goes to changeVolume, and onVolumeSettled resumes the timer.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.volume.VolumeListener;

final class ServiceCallbackImpl
  implements VolumeListener
{
  final AlexaPlayView fragment;

  ServiceCallbackImpl(AlexaPlayView fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onStart()
  {
    DeviceInfo device = AlexaPlayView.getCurrentDevice();
    if (device != null)
    {
      device.playStatus.songTimeBox.setPaused(true);
      device.playStatus.songTimeBox.refresh();
    }
    WAApplication.instance.sendBroadcast(new Intent("Action_Update_DragUI_All"));
    // If onStop does not come within 5000 ms, the pending hide runs.
    fragment.handler.postDelayed(fragment.hideVolumeRunnable, 5000L);
  }
  
  @Override
  public final void onStop()
  {
    fragment.handler.removeCallbacks(fragment.hideVolumeRunnable);
  }
  
  @Override
  public final void onVolumeChanged(int volume)
  {
    fragment.changeVolume(volume);
  }
  
  @Override
  public final void onVolumeSettled()
  {
    DeviceInfo device = AlexaPlayView.getCurrentDevice();
    if (device != null)
    {
      device.playStatus.songTimeBox.setPaused(false);
      device.playStatus.songTimeBox.refresh();
    }
  }
}
