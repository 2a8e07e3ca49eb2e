/*
 * Plain holder of one artist row's views. Only owner is fixed by the constructor; the view fields
 * start null and are filled in afterwards.
 */
package com.galsaza.adapter2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one artist row of ArtistListAdapter.
 */
final class ArtistHolder {
    final ArtistListAdapter owner;
    View rootView;
    ImageView icon;
    TextView title;
    TextView subtitle;
    Button moreButton;

    ArtistHolder(ArtistListAdapter owner) {
        this.owner = owner;
    }
}
