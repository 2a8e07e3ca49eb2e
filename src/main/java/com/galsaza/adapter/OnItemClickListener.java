/*
 * Receives the position of a tapped song-list row.
 */
package com.galsaza.adapter;

public interface OnItemClickListener {
   void onItemClick(int position);
}
