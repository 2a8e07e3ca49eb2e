/*
 * Plain field holder with no constructor logic. Every view reference starts null until the adapter
 * assigns it.
 */
package com.galsaza.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one RadioDetailsAdapter2 row.
 */
final class RadioDetailsViewHolder {
    View rootView;
    RelativeLayout descLayout;
    ImageView icon;
    TextView title;
    ImageView addToLike;
}
