/*
 * Built for exactly one of the two pages. When run, it turns the flag into 1 or 0 for that page's
 * setter.
 */
package com.galsaza.view.pagesmsccenter;

/**
 * Shows whether the playing station is a vTuner favourite.
 */
final class StateUpdateRunnable
  implements Runnable
{
  final PlayControlFragment2 page2;
  final PlayControlFragment3 page3;
  final boolean favorite;

  StateUpdateRunnable(PlayControlFragment2 page2, boolean favorite)
  {
    this.page2 = page2;
    this.page3 = null;
    this.favorite = favorite;
  }

  StateUpdateRunnable(PlayControlFragment3 page3, boolean favorite)
  {
    this.page2 = null;
    this.page3 = page3;
    this.favorite = favorite;
  }

  @Override
  public final void run()
  {
    // page2 is tested first. A runnable built for page3 has page2 null, so it reaches page3.
    if (page2 != null) {
      page2.setFavorite(favorite ? 1 : 0);
    } else {
      page3.setFavoriteState(favorite ? 1 : 0);
    }
  }
}
