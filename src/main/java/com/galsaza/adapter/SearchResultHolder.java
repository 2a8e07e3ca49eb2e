/*
 * Caches the views of a search result row, including the root view that takes row clicks.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchResultHolder {
    View rootView;
    ImageView songImage;
    Button moreButton;
    TextView nameView;
    TextView singerView;
    TextView durationView;
}
