/*
 * The volume listener for IHeartRadioPlayView. onStart pauses the song time box of the device that
 * the view's static getter returns and schedules the view's hide runnable. onVolumeChanged
 * forwards each value to applyVolume. onStop cancels the hide, and onVolumeSettled resumes the
 * box.
 */
package com.galsaza.view.pagesmsccenter;

import android.content.Intent;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.service.volume.VolumeListener;

/**
 * Volume bar callbacks for IHeartRadioPlayView. While the bar is dragged the status poll leaves
 * the volume alone, and the bar hides itself 5 seconds after a drag starts.
 */
final class VolumeChangeListener
  implements VolumeListener
{
  final IHeartRadioPlayView view;

  VolumeChangeListener(IHeartRadioPlayView view)
  {
    this.view = view;
  }

  @Override
  public final void onStart()
  {
    DeviceInfo device = IHeartRadioPlayView.getDeviceInfo();
    if (device != null)
    {
      device.playStatus.songTimeBox.setPaused(true);
      device.playStatus.songTimeBox.refresh();
    }
    // Tells every receiver of drag updates that a drag has begun.
    WAApplication.instance.sendBroadcast(new Intent("Action_Update_DragUI_All"));
    // Removing first leaves only one pending hide, due 5 seconds after the latest start.
    view.handler.removeCallbacks(view.hideVolumeRunnable);
    view.handler.postDelayed(view.hideVolumeRunnable, 5000L);
  }

  @Override
  public final void onStop()
  {
    view.handler.removeCallbacks(view.hideVolumeRunnable);
  }

  @Override
  public final void onVolumeChanged(int volume)
  {
    IHeartRadioPlayView.applyVolume(view, volume);
  }

  @Override
  public final void onVolumeSettled()
  {
    DeviceInfo device = IHeartRadioPlayView.getDeviceInfo();
    if (device != null)
    {
      // The box resumes on settle, not on stop, so the poll leaves the volume alone until the
      // value is final.
      device.playStatus.songTimeBox.setPaused(false);
      device.playStatus.songTimeBox.refresh();
    }
  }
}
