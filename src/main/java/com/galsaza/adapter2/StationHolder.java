/*
 * Plain field holder for a station row's views. Every reference starts null until it is assigned.
 */
package com.galsaza.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one station row.
 */
final class StationHolder {
    View rootView;
    ImageView icon;
    TextView title;
    TextView desc;
    ImageView addToLike;
}
