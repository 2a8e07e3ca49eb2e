/*
 * Caches an edit row's child views, stored as the row's tag for reuse.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MyMusicEditHolder {
    public ImageView deleteIcon;
    public TextView titleView;
    public TextView songCountView;
    public ImageView editIcon;
}
