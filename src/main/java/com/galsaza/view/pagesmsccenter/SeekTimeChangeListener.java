/*
 * Turns seek-bar drags into speaker commands for PlayControlFragment2. It works with the
 * fragment's seekTimeEnabled flag and with the tick and position updaters of the current
 * PlayStatus. onStartTrackingTouch comes first: it clears the flag and pauses both updaters.
 * onStopTrackingTouch sends the seek or the skip. Then, in a finally block, it restores the flag
 * and resumes the updaters.
 */
package com.galsaza.view.pagesmsccenter;

import android.widget.SeekBar;

import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.TimeFormat;
import com.galsaza.service.DeviceService;

/**
 * Seek bar listener of PlayControlFragment2: while the user drags, the status poll and the
 * position holds are paused so the thumb stays where the finger is; on release the speaker seeks
 * there, or goes to the next track when the bar was dragged to its end.
 */
final class SeekTimeChangeListener
  implements SeekBar.OnSeekBarChangeListener
{
  final PlayControlFragment2 fragment;

  SeekTimeChangeListener(PlayControlFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
    // Cleared for the whole drag and set again only in onStopTrackingTouch's finally block.
    fragment.seekTimeEnabled = false;
    DeviceService player = WAApplication.instance.getCurrentPlayer();
    if (player != null)
    {
      // Stopping and then starting restarts the position poll from now.
      player.stopPositionPolling();
      player.startPositionPolling();
      PlayStatus status = PlayControlFragment2.getCurrentPlayStatus();
      if (status != null)
      {
        status.tickUpdater.setPaused(true);
        status.positionUpdater.setPaused(true);
      }
    }
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    // The bar's progress is the seek target as it stands. It is cast to int only for seekTo.
    long time = fragment.seekTime.getProgress();
    try
    {
      DeviceService player = WAApplication.instance.getCurrentPlayer();
      if (player != null)
      {
        // The end of the bar (of a track with a length) means the next track.
        if (time == fragment.seekTime.getMax() && time != 0L) {
          // Example: with max 240 and progress 240 this skips. A track with no length has max 0,
          // so progress 0 seeks to 0 instead.
          player.playNext();
        } else {
          player.seekTo((int) time);
        }
        player.stopPositionPolling();
        player.startPositionPolling();
      }
    }
    finally
    {
      // The finally block runs even when a player call throws, so the flag and the updaters are
      // never left off.
      fragment.timeTick.setText(TimeFormat.format(time));
      fragment.seekTimeEnabled = true;
      PlayStatus status = PlayControlFragment2.getCurrentPlayStatus();
      if (status != null)
      {
        // The status takes the dropped position before the updaters resume, so they carry on from
        // there.
        status.setTickTime(time);
        status.positionUpdater.refresh();
        status.positionUpdater.setPaused(false);
        status.tickUpdater.setPaused(false);
      }
    }
  }
}
