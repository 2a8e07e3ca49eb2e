/*
 * Caches the icon and title views of a SongOptionAdapter row.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SongOptionHolder {
    ImageView icon;
    TextView title;
}
