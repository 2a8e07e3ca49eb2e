/*
 * Drives seeking from PlayControlFragment3's progress bar. While the thumb is held, the tick
 * runnable is cancelled, automatic seek updates are switched off, and the status's tick and
 * position updaters are paused. On release, the chosen position goes to the player and that state
 * is restored. The callbacks are expected in start-then-stop order.
 */
package com.galsaza.view.pagesmsccenter;

import android.util.Log;
import android.widget.SeekBar;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.TimeFormat;
import com.galsaza.service.DeviceService;

final class ProgressSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final PlayControlFragment3 fragment;

  ProgressSeekBarListener(PlayControlFragment3 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
    Log.i("dragdrag", "onStartTrackingTouch");
    fragment.handler.removeCallbacks(fragment.tickRunnable);
    fragment.seekTime.setThumb(fragment.resources.getDrawable(R.drawable.creative_thumb_enlarged));
    // Cleared here and set back in the finally block of onStopTrackingTouch.
    fragment.autoUpdateSeek = false;
    DeviceService player = WAApplication.instance.getCurrentPlayer();
    if (player != null)
    {
      player.stopPositionPolling();
      player.startPositionPolling();
      PlayStatus deviceInfo = PlayControlFragment3.getCurrentStatus();
      if (deviceInfo != null)
      {
        deviceInfo.tickUpdater.setPaused(true);
        deviceInfo.positionUpdater.setPaused(true);
      }
    }
  }
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    Log.i("dragdrag", "onStopTrackingTouch");
    fragment.handler.removeCallbacks(fragment.tickRunnable);
    // Removing first leaves a single pending tick runnable, posted 3000 ms after release.
    fragment.handler.postDelayed(fragment.tickRunnable, 3000L);
    // The same value feeds seekTo, TimeFormat.format and setTickTime. For example, progress 90000
    // with max 240000 seeks to 90000.
    long l = fragment.seekTime.getProgress();
    try
    {
      DeviceService player = WAApplication.instance.getCurrentPlayer();
      if (player != null)
      {
        // dragging to the very end skips to the next track
        if ((l == fragment.seekTime.getMax()) && (l != 0L)) {
          player.next();
        } else {
          player.seekTo((int)l);
        }
        player.stopPositionPolling();
        player.startPositionPolling();
      }
    }
    catch (Exception e)
    {
      // This return still runs the finally block, so the label, the flag and the updaters are
      // restored even if the player call throws.
      return;
    }
    finally
    {
      fragment.timeTick.setText(TimeFormat.format(l));
      PlayStatus deviceInfo = PlayControlFragment3.getCurrentStatus();
      fragment.autoUpdateSeek = true;
      if (deviceInfo != null)
      {
        // The status takes the dragged position before the updaters resume, so they continue from
        // the new time instead of the old one.
        deviceInfo.setTickTime(l);
        deviceInfo.positionUpdater.refresh();
        deviceInfo.positionUpdater.setPaused(false);
        deviceInfo.tickUpdater.setPaused(false);
      }
    }
  }
}
