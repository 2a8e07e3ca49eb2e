/*
 * Click handler that passes its fixed row position to the owning MusicListAdapter's moreListener
 * and does nothing while that listener is null.
 */
package com.galsaza.adapter;

import android.view.View;

final class PositionClickHandler implements View.OnClickListener {
    final MusicListAdapter owner;
    final int position;

    PositionClickHandler(MusicListAdapter owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.moreListener != null) {
            this.owner.moreListener.onPositionClick(this.position);
        }
    }
}
