/*
 * Click handler for a song row's more button. It passes its captured position and the adapter's
 * current song list to the more-click listener, if one is set at click time.
 */
package com.galsaza.adapter;

import android.view.View;

final class MoreClickListener implements android.view.View.OnClickListener {
   final SongListAdapter owner;
   final int position;

   MoreClickListener(SongListAdapter adapter, int position) {
      this.owner = adapter;
      this.position = position;
   }

   public final void onClick(View view) {
      if(this.owner.moreClickListener != null) {
         this.owner.moreClickListener.onMoreClick(this.position, this.owner.getSongs());
      }

   }
}
