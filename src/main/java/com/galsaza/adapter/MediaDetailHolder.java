/*
 * Holds the cover, name and singer views of one MediaDetailAdapter row; container rows fill only
 * nameText.
 */
package com.galsaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MediaDetailHolder {
    final MediaDetailAdapter adapter;
    ImageView coverImage;
    TextView nameText;
    TextView singerText;

    MediaDetailHolder(MediaDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
