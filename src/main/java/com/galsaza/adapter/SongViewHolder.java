/*
 * Caches one song row's child views. It is stored as the row's tag so a recycled row is rebound
 * without view lookups.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SongViewHolder {
   View root;
   View positionTag;
   ImageView thumbView;
   TextView durationText;
   Button moreButton;
   TextView singerText;
   TextView nameText;
}
