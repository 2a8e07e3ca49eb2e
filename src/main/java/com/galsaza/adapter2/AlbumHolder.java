/*
 * Plain holder of one album row's views. Only owner is fixed by the constructor; the view fields
 * start null and are filled in afterwards.
 */
package com.galsaza.adapter2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one album row of AlbumListAdapter.
 */
final class AlbumHolder {
    final AlbumListAdapter owner;
    View rootView;
    ImageView icon;
    TextView title;
    TextView subtitle;
    Button moreButton;

    AlbumHolder(AlbumListAdapter owner) {
        this.owner = owner;
    }
}
