/*
 * The unlike result, built on LikeSongCallback, for either play page.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;

/**
 * Result of an unlike: shows the song as not a favourite, or keeps it one with a toast when the
 * unlike failed. Pending handler work, the 30-second timeout included, is dropped first.
 */
final class UnlikeSongCallback
  extends LikeSongCallback
{
  UnlikeSongCallback(PlayControlFragment2 page2)
  {
    super(page2);
  }

  UnlikeSongCallback(PlayControlFragment3 page3)
  {
    super(page3);
  }

  @Override
  public final void onSuccess()
  {
    // State 0 shows the song as not a favourite. Failure passes 1, so the song keeps showing as a
    // favourite.
    done(0, R.string.collect_msc_none);
  }

  @Override
  public final void onFailure()
  {
    done(1, R.string.collect_msc_disable);
  }
}
