/*
 * Attached to a search result's more button. On click it gives moreListener, when set, the fixed
 * position and the adapter's item list as it stands at click time.
 */
package com.galsaza.adapter;

import android.view.View;

final class SearchMoreClickListener
  implements View.OnClickListener
{
  final SearchResultAdapter3 owner;
  final int position;
  
  SearchMoreClickListener(SearchResultAdapter3 paramSearchResultAdapter3, int paramInt) {
    this.owner = paramSearchResultAdapter3;
    this.position = paramInt;
  }
  
  public final void onClick(View paramView) {
    if (this.owner.moreListener != null) {
      this.owner.moreListener.onMoreClick(this.position, this.owner.items);
    }
  }
}
