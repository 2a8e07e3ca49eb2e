/*
 * Turns a favorite result into the button's look. True sets icon_favorite_p with state 1 and false
 * sets icon_favorite_f with state 0, both through PlayControlFragment.applyFavoriteIcon.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;

final class FavoriteStateRunnable
  implements Runnable
{
  final PlayControlFragment page;
  final boolean favorite;
  
  FavoriteStateRunnable(PlayControlFragment paramPlayControlFragment, boolean paramBoolean)
  {
    this.page = paramPlayControlFragment;
    this.favorite = paramBoolean;
  }
  
  @Override
  public final void run()
  {
    if (this.favorite) {
      PlayControlFragment.applyFavoriteIcon(this.page, R.drawable.icon_favorite_p, 1);
    } else {
      PlayControlFragment.applyFavoriteIcon(this.page, R.drawable.icon_favorite_f, 0);
    }
  }
}
