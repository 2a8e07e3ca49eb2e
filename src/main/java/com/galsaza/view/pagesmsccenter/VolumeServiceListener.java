/*
 * The volume listener for PlayControlFragment2. It reads the device from
 * WAApplication.currentDevice. onStart pauses the song time box and schedules the hide runnable.
 * onVolumeChanged forwards each value to setGroupVolume. onStop cancels the hide, and
 * onVolumeSettled resumes the box.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.volume.VolumeListener;

/**
 * Volume bar callbacks for PlayControlFragment2. While the bar is dragged the status poll leaves
 * the volume alone, and the box hides itself 6 seconds after a drag starts.
 */
final class VolumeServiceListener
  implements VolumeListener
{
  final PlayControlFragment2 fragment;

  VolumeServiceListener(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onStart()
  {
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null)
    {
      device.playStatus.songTimeBox.setPaused(true);
      device.playStatus.songTimeBox.refresh();
    }
    // Tells every receiver of drag updates that a drag has begun.
    WAApplication.instance.sendBroadcast(new Intent("Action_Update_DragUI_All"));
    // Removing first leaves only one pending hide, due 6 seconds after the latest start. The other
    // play views use 5.
    fragment.handler.removeCallbacks(fragment.hideVolumeRunnable);
    fragment.handler.postDelayed(fragment.hideVolumeRunnable, 6000L);
  }

  @Override
  public final void onStop()
  {
    fragment.handler.removeCallbacks(fragment.hideVolumeRunnable);
  }

  @Override
  public final void onVolumeChanged(int volume)
  {
    PlayControlFragment2.setGroupVolume(fragment, volume);
  }

  @Override
  public final void onVolumeSettled()
  {
    DeviceInfo device = WAApplication.instance.currentDevice;
    if (device != null)
    {
      // The box resumes on settle, not on stop, so the poll leaves the volume alone until the
      // value is final.
      device.playStatus.songTimeBox.setPaused(false);
      device.playStatus.songTimeBox.refresh();
    }
  }
}
