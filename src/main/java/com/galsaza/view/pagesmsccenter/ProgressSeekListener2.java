/*
 * Turns drags on the page's seek bar into seek or next-track commands. While the finger is down,
 * automatic seek bar updates are off and the play status's tick and position updaters are paused.
 * On release the command goes to the current player, and the finally block restores the time
 * label, the stored tick time and the updaters.
 */
package com.galsaza.view.pagesmsccenter;

import android.widget.SeekBar;

import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.TimeFormat;
import com.galsaza.service.DeviceService;

final class ProgressSeekListener2
  implements SeekBar.OnSeekBarChangeListener
{
  final PlayControlFragment page;
  
  ProgressSeekListener2(PlayControlFragment paramPlayControlFragment)
  {
    this.page = paramPlayControlFragment;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {}
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
    this.page.autoSeekEnabled = false;
    DeviceService localDeviceService = WAApplication.instance.getCurrentPlayer();
    if (localDeviceService != null)
    {
      // Stopping then starting position polling restarts it from the moment the drag begins.
      localDeviceService.stopPositionPolling();
      localDeviceService.startPositionPolling();
      PlayStatus localDeviceInfoExt = PlayControlFragment.getCurrentDeviceInfoExt();
      if (localDeviceInfoExt != null)
      {
        localDeviceInfoExt.tickUpdater.setPaused(true);
        localDeviceInfoExt.positionUpdater.setPaused(true);
      }
    }
  }
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    long l = this.page.seekTime.getProgress();
    try
    {
      DeviceService localDeviceService = WAApplication.instance.getCurrentPlayer();
      if (localDeviceService != null)
      {
        // Dragging to the very end skips to the next track
        if ((l == this.page.seekTime.getMax()) && (l != 0L)) {
          localDeviceService.playNext();
        } else {
          localDeviceService.seekTo((int)l);
        }
        localDeviceService.stopPositionPolling();
        localDeviceService.startPositionPolling();
      }
    }
    catch (Exception localException)
    {
      return;
    }
    finally
    {
      // The finally block runs on every exit, including the return after an exception, so the
      // label and autoSeekEnabled are restored even then. The updaters resume only when a play
      // status exists.
      this.page.tickTime.setText(TimeFormat.format(l));
      PlayStatus localDeviceInfoExt = PlayControlFragment.getCurrentDeviceInfoExt();
      this.page.autoSeekEnabled = true;
      if (localDeviceInfoExt != null)
      {
        localDeviceInfoExt.setTickTime(l);
        localDeviceInfoExt.positionUpdater.refresh();
        localDeviceInfoExt.positionUpdater.setPaused(false);
        localDeviceInfoExt.tickUpdater.setPaused(false);
      }
    }
  }
}
