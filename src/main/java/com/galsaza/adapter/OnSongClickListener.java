/*
 * Callback fired with the position of a tapped search result row.
 */
package com.galsaza.adapter;

public interface OnSongClickListener {
    void onSongClick(int position);
}
