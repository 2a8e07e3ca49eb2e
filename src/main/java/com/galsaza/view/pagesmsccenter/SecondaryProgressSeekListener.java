/*
 * Does the same drag-and-seek handling as ProgressSeekListener, but for AlexaPlayView.
 * onStartTrackingTouch clears updateSeekBar and pauses the position and tick updaters.
 * onStopTrackingTouch seeks to the dropped position, or calls next() at the bar's end, and then
 * restores the flag and updaters in a finally block.
 */
package com.galsaza.view.pagesmsccenter;

import android.widget.SeekBar;

import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.model.TimeFormat;
import com.galsaza.service.DeviceService;

final class SecondaryProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AlexaPlayView owner;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        owner.updateSeekBar = false;
        DeviceService player = WAApplication.instance.getCurrentPlayer();
        if (player != null) {
            player.refreshPositionInfo();
        }
        if (player != null) {
            player.refreshTransportInfo();
            // The play status comes from AlexaPlayView.getCurrentDeviceInfoExt(), and its updaters
            // are paused only when a player exists.
            PlayStatus playStatus = AlexaPlayView.getCurrentDeviceInfoExt();
            if (playStatus != null) {
                playStatus.positionUpdater.setPaused(true);
                playStatus.tickUpdater.setPaused(true);
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        long time = owner.timeSeekBar.getProgress();
        try {
            DeviceService player = WAApplication.instance.getCurrentPlayer();
            if (player != null) {
                // A drop at a non-zero maximum skips. Example: with max 180, progress 180 calls
                // next(), and progress 90 seeks to 90.
                if ((time == ((long) owner.timeSeekBar.getMax())) && (time != 0)) {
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
            // The finally block always shows the dropped time, sets the tick time and resumes the
            // updaters, even after an exception.
            owner.timeTickView.setText(TimeFormat.format(time));
            PlayStatus playStatus = AlexaPlayView.getCurrentDeviceInfoExt();
            owner.updateSeekBar = true;
            if (playStatus != null) {
                playStatus.setTickTime(time);
                playStatus.tickUpdater.refresh();
                playStatus.tickUpdater.setPaused(false);
                playStatus.positionUpdater.setPaused(false);
            }
        }
    }

    SecondaryProgressSeekListener(AlexaPlayView alexaplayview) {
        super();
        this.owner = alexaplayview;
    }
}
