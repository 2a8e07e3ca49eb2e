/*
 * The volume listener for PlayControlFragment. onStart pauses the current device's song time box
 * and schedules the page's hide runnable. onVolumeChanged forwards each value to setDeviceVolume.
 * onStop cancels the hide, and onVolumeSettled resumes the box.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.volume.VolumeListener;

/**
 * Volume bar callbacks for PlayControlFragment. While the bar is dragged the status poll leaves
 * the volume alone, and the bar hides itself 5 seconds after a drag starts.
 */
final class VolumeCallback
  implements VolumeListener
{
  final PlayControlFragment page;

  VolumeCallback(PlayControlFragment page)
  {
    this.page = page;
  }

  @Override
  public final void onStart()
  {
    DeviceInfo device = PlayControlFragment.getCurrentDevice();
    if (device != null)
    {
      device.playStatus.songTimeBox.setPaused(true);
      device.playStatus.songTimeBox.refresh();
    }
    // Tells every receiver of drag updates that a drag has begun.
    WAApplication.instance.sendBroadcast(new Intent("Action_Update_DragUI_All"));
    // Removing first leaves only one pending hide, due 5 seconds after the latest start.
    page.handler.removeCallbacks(page.hideVolumeRunnable);
    page.handler.postDelayed(page.hideVolumeRunnable, 5000L);
  }

  @Override
  public final void onStop()
  {
    page.handler.removeCallbacks(page.hideVolumeRunnable);
  }

  @Override
  public final void onVolumeChanged(int volume)
  {
    PlayControlFragment.setDeviceVolume(page, volume);
  }

  @Override
  public final void onVolumeSettled()
  {
    DeviceInfo device = PlayControlFragment.getCurrentDevice();
    if (device != null)
    {
      // The box resumes on settle, not on stop, so the poll leaves the volume alone until the
      // value is final.
      device.playStatus.songTimeBox.setPaused(false);
      device.playStatus.songTimeBox.refresh();
    }
  }
}
