package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.favorite.FavoriteCallback;
import com.galsaza.app.WAApplication;

/**
 * Result of an unlike: shows the song as not a favourite, or keeps it one with a toast when the
 * unlike failed. Pending handler work, the 30-second timeout included, is dropped first.
 */
final class UnlikeSongCallback
  implements FavoriteCallback
{
  final PlayControlFragment2 page2;
  final PlayControlFragment3 page3;

  UnlikeSongCallback(PlayControlFragment2 page2)
  {
    this.page2 = page2;
    this.page3 = null;
  }

  UnlikeSongCallback(PlayControlFragment3 page3)
  {
    this.page2 = null;
    this.page3 = page3;
  }

  @Override
  public final void onSuccess()
  {
    done(true);
  }

  @Override
  public final void onFailure()
  {
    done(false);
  }

  private void done(boolean removed)
  {
    if (page2 != null && page2.getActivity() != null)
    {
      WAApplication.instance.showProgressDialog(page2.getActivity(), false, null);
      page2.handler.removeCallbacksAndMessages(null);
      page2.setFavorite(removed ? 0 : 1);
      WAApplication.instance.showToast(page2.getActivity(), page2.getString(removed ? R.string.collect_msc_none : R.string.collect_msc_disable));
    }
    else if (page3 != null && page3.getActivity() != null)
    {
      WAApplication.instance.showProgressDialog(page3.getActivity(), false, null);
      page3.handler.removeCallbacksAndMessages(null);
      page3.setFavoriteState(removed ? 0 : 1);
      WAApplication.instance.showToast(page3.getActivity(), page3.getString(removed ? R.string.collect_msc_none : R.string.collect_msc_disable));
    }
  }
}
