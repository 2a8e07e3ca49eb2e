/*
 * Attached to a search result row. On click it gives the adapter's clickListener, when set, only
 * the fixed position, leaving the item lookup to the caller.
 */
package com.galsaza.adapter;

import android.view.View;

final class SearchItemClickListener
  implements View.OnClickListener
{
  final SearchResultAdapter3 owner;
  final int position;
  
  SearchItemClickListener(SearchResultAdapter3 paramSearchResultAdapter3, int paramInt)
  {
    this.owner = paramSearchResultAdapter3;
    this.position = paramInt;
  }
  
  public final void onClick(View paramView)
  {
    if (this.owner.clickListener != null) {
      this.owner.clickListener.onItemClick(this.position);
    }
  }
}
