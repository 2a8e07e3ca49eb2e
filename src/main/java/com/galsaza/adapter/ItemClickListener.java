/*
 * Row click handler for the song list. On click it forwards its captured position to the adapter's
 * item listener, read at click time, and does nothing when none is set.
 */
package com.galsaza.adapter;

import android.view.View;

final class ItemClickListener implements android.view.View.OnClickListener {
   final SongListAdapter owner;
   final int position;

   ItemClickListener(SongListAdapter adapter, int position) {
      this.owner = adapter;
      this.position = position;
   }

   public final void onClick(View view) {
      if(this.owner.itemClickListener != null) {
         this.owner.itemClickListener.onItemClick(this.position);
      }

   }
}
