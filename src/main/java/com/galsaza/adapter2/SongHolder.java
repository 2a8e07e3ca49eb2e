/*
 * Plain holder of one song row's views. Only owner is fixed by the constructor; the view fields
 * start null until the adapter assigns them.
 */
package com.galsaza.adapter2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one song row of SongListAdapter.
 */
final class SongHolder {
    final SongListAdapter owner;
    View rootView;
    ImageView icon;
    TextView title;
    TextView subtitle;
    Button moreButton;

    SongHolder(SongListAdapter owner) {
        this.owner = owner;
    }
}
