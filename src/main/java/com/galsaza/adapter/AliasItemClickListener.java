/*
 * Click handler bound to one alias row. Each click asks the owning adapter to select the row index
 * captured when the handler was built.
 */
package com.galsaza.adapter;

import android.view.View;

final class AliasItemClickListener implements View.OnClickListener
{
  AliasItemClickListener(AliasListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

  public void onClick(View view)
    {
        this.owner.selectItem(this.position);
    }

  final int position;
  final AliasListAdapter owner;
}
