/*
 * Keeps the views of one search result row so SearchResultAdapter can bind a recycled row without
 * looking its views up again; each holder is stored as its row's tag.
 */
package com.galsaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class SearchViewHolder {
    final SearchResultAdapter owner;
    View root;
    ImageView icon;
    Button moreButton;
    TextView nameView;
    TextView singerView;
    TextView durationView;

    SearchViewHolder(SearchResultAdapter searchResultAdapter) {
        this.owner = searchResultAdapter;
    }
}
