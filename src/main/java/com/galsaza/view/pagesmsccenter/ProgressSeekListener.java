/*
 * Handles dragging of the IHeartRadioPlayView progress bar. onStartTrackingTouch clears
 * seekAutoUpdate and pauses the play status's position and tick updaters so the thumb is not moved
 * while dragging. onStopTrackingTouch seeks to the dropped position, or skips to the next track
 * when the bar is dropped at its end, and then restores the flag and both updaters.
 */
package com.galsaza.view.pagesmsccenter;

import android.widget.SeekBar;

import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.TimeFormat;
import com.galsaza.service.DeviceService;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    ProgressSeekListener(IHeartRadioPlayView mplayview) {
        owner = mplayview;
    }

    final IHeartRadioPlayView owner;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        owner.seekAutoUpdate = false;
        DeviceService player = WAApplication.instance.getCurrentPlayer();
        if (player != null) {
            // The current player is asked to refresh its position and transport info before the
            // drag.
            player.refreshPositionInfo();
        }
        if (player != null) {
            player.refreshTransportInfo();
            PlayStatus playStatus = IHeartRadioPlayView.getPlayStatus();
            if (playStatus != null) {
                // The updaters are paused only when a player exists, but onStopTrackingTouch
                // resumes them whenever a play status exists.
                playStatus.positionUpdater.setPaused(true);
                playStatus.tickUpdater.setPaused(true);
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        long time = owner.seekTime.getProgress();
        try {
            DeviceService player = WAApplication.instance.getCurrentPlayer();
            if (player != null) {
                // A drop at the maximum skips to the next track, unless the maximum is 0. Example:
                // with max 240, progress 240 calls next(), progress 239 seeks to 239, and with max
                // 0 it seeks to 0.
                if ((time == ((long) owner.seekTime.getMax())) && (time != 0)) {
                    player.next();
                } else {
                    player.seek((int) time);
                }
            }
            if (player != null) {
                player.refreshPositionInfo();
            }
            if (player != null) {
                player.refreshTransportInfo();
            }
        } catch (Exception exception) {
        } finally {
            // The finally block always shows the dropped time, sets the tick time, restarts the
            // tick count and resumes both updaters, so a failed seek cannot leave them paused.
            owner.tickTimeText.setText(TimeFormat.format(time));
            PlayStatus playStatus = IHeartRadioPlayView.getPlayStatus();
            owner.seekAutoUpdate = true;
            if (playStatus != null) {
                playStatus.setTickTime(time);
                playStatus.tickUpdater.refresh();
                playStatus.tickUpdater.setPaused(false);
                playStatus.positionUpdater.setPaused(false);
            }
        }
    }
}
