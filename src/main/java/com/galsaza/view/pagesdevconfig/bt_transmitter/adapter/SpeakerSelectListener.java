/*
 * Receives the tapped row's position from SpeakerClickListener, once per tap.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter.adapter;

/**
 * Told which row of an AvailableSpeakerAdapter was tapped.
 */
public interface SpeakerSelectListener {
    void onSpeakerSelected(int position);
}
