/*
 * Each instance is tied to one row, with the position fixed when it is created. A tap passes that
 * position to the adapter's listener, which is read at tap time. When no listener is set, the tap
 * is dropped.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter.adapter;

import android.view.View;

/**
 * A tap on one row of AvailableSpeakerAdapter, passed to its listener.
 */
final class SpeakerClickListener implements View.OnClickListener {
    final AvailableSpeakerAdapter adapter;
    final int position;

    SpeakerClickListener(AvailableSpeakerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onSpeakerSelected(position);
        }
    }
}
