/*
 * Callback from a volume bar: drag start, stop, each value, final value.
 */
package com.galsaza.service.volume;

/**
 * What a volume bar tells its screen: the user starts to drag, each new value, and the value the
 * drag ends on.
 */
public interface VolumeListener {

    void onStart();

    void onStop();

    void onVolumeChanged(int volume);

    void onVolumeSettled();
}
