/*
 * Caches the root, title and grid view of a row that holds a grid, tied to the playlist adapter
 * that made it.
 */
package com.galsaza.adapter2;

import android.view.View;
import android.widget.TextView;

import com.galsaza.view.custom_view.ExpendGridView;

final class GridViewHolder {

    final PlaylistAdapter owner;
    View rootView;
    TextView titleView;
    ExpendGridView gridView;

    GridViewHolder(PlaylistAdapter owner) {
        this.owner = owner;
    }

}
