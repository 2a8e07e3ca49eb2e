/*
 * Keeps one row's views together with its adapter; nameView and itemView start null and are not
 * set here.
 */
package com.galsaza.view.pagesdevconfig.bt_transmitter.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one row of AvailableSpeakerAdapter.
 */
final class ViewHolder {
    final AvailableSpeakerAdapter adapter;
    TextView nameView;
    View itemView;

    ViewHolder(AvailableSpeakerAdapter adapter) {
        this.adapter = adapter;
    }
}
