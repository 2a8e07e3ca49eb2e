/*
 * Bridges a seek bar to a VolumeListener. onProgressChanged fires for setProgress calls as well,
 * and fromUser filters those out, so showing the speaker's volume does not send it back. Touch
 * start and end map to onStart and onVolumeSettled.
 */
package com.galsaza.service.volume;

import android.widget.SeekBar;

/**
 * Turns a volume seek bar's touches into {@link VolumeListener} calls; only the user's own moves
 * count as volume changes.
 */
public final class SeekBarAdapter implements SeekBar.OnSeekBarChangeListener {
    private final VolumeListener listener;

    public SeekBarAdapter(VolumeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            listener.onVolumeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        listener.onStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        listener.onVolumeSettled();
    }
}
