/*
 * Caches a MenuAdapter row's title view and two icon views so reused rows skip view lookups.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuRowHolder {
    final MenuAdapter owner;

    MenuRowHolder(MenuAdapter owner) {
        this.owner = owner;
    }

    public TextView titleView;
    public ImageView iconView;
    public ImageView secondIconView;
}
