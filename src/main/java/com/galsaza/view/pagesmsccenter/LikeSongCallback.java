/*
 * Shared by PlayControlFragment2 and PlayControlFragment3. Each constructor fills one page field,
 * and done acts on whichever one is set. onSuccess passes favourite state 1 and onFailure passes
 * 0, each with its own message.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.favorite.FavoriteCallback;
import com.galsaza.app.WAApplication;

/**
 * Result of a like: shows the song as a favourite, or as not one with a toast when the like
 * failed. Pending handler work, the 30-second timeout included, is dropped first.
 */
class LikeSongCallback
  implements FavoriteCallback
{
  final PlayControlFragment2 page2;
  final PlayControlFragment3 page3;

  LikeSongCallback(PlayControlFragment2 page2)
  {
    this.page2 = page2;
    this.page3 = null;
  }

  LikeSongCallback(PlayControlFragment3 page3)
  {
    this.page2 = null;
    this.page3 = page3;
  }

  @Override
  public void onSuccess()
  {
    done(1, R.string.collect_msc_ok);
  }

  @Override
  public void onFailure()
  {
    done(0, R.string.collect_msc_disable);
  }

  /** Drops the pending handler work, shows the favourite state and the message as a toast. */
  final void done(int favorite, int message)
  {
    // A page no longer attached to an activity gets nothing, so an answer that arrives after the
    // page has gone does not touch its views.
    if (page2 != null && page2.getActivity() != null)
    {
      WAApplication.instance.showProgressDialog(page2.getActivity(), false, null);
      // Clearing every callback and message at once also drops the pending timeout, so
      // LikeTimeoutRunnable cannot show its toast after this answer.
      page2.handler.removeCallbacksAndMessages(null);
      page2.setFavorite(favorite);
      WAApplication.instance.showToast(page2.getActivity(), page2.getString(message));
    }
    else if (page3 != null && page3.getActivity() != null)
    {
      WAApplication.instance.showProgressDialog(page3.getActivity(), false, null);
      page3.handler.removeCallbacksAndMessages(null);
      page3.setFavoriteState(favorite);
      WAApplication.instance.showToast(page3.getActivity(), page3.getString(message));
    }
  }
}
