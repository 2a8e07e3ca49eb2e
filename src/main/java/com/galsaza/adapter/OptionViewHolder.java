/*
 * Caches the icon and title views of an option row in ShutdownOptionAdapter.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OptionViewHolder {
    ImageView icon;
    TextView title;
}
