/*
 * Keeps the views of one MusicListAdapter row, plus that adapter, so each view is looked up once
 * per row.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final MusicListAdapter owner;
    View root;
    ImageView icon;
    Button moreButton;
    TextView nameView;
    TextView singerView;
    TextView durationView;

    ViewHolder(MusicListAdapter musicListAdapter) {
        this.owner = musicListAdapter;
    }
}
