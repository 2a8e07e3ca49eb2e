/*
 * Caches the title view of one MediaServerAdapter row.
 */
package com.galsaza.adapter;

import android.widget.TextView;

final class MediaServerHolder {
    final MediaServerAdapter adapter;
    TextView titleText;


    MediaServerHolder(MediaServerAdapter adapter) {
        this.adapter = adapter;

    }
}
