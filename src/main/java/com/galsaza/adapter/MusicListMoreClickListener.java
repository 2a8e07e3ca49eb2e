/*
 * Handles a song row's more-button click. If the adapter has a clickListener, it receives the
 * fixed row position and the adapter's song list as it stands at click time.
 */
package com.galsaza.adapter;

import android.view.View;

final class MusicListMoreClickListener
  implements View.OnClickListener
{
  final MusicListAdapter owner;
  final int position;
  
  MusicListMoreClickListener(MusicListAdapter paramSearchResultAdapterV2, int paramInt)
  {
    this.owner = paramSearchResultAdapterV2;
    this.position = paramInt;
  }
  
  public final void onClick(View paramView)
  {
    if (this.owner.clickListener != null) {
      this.owner.clickListener.onSearchResult(this.position, this.owner.songs);
    }
  }
}
