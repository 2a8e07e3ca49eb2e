/*
 * First step of adding a favorite by song id. Success chains AsyncExecutor.addFavorite with
 * FavoriteCollectOkCallback, which reaches the page through this object. Failure closes the
 * progress dialog, shows the disable toast and reports the song as not favorite.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;

final class FavoriteCollectDisableCallback
  implements ResultCallback
{
  final PlayControlFragment page;
  final long songId;
  
  FavoriteCollectDisableCallback(PlayControlFragment paramPlayControlFragment, long paramLong)
  {
    this.page = paramPlayControlFragment;
    this.songId = paramLong;
  }
  
  @Override
  public final void onSuccess()
  {
    AsyncExecutor.addFavorite(this.songId, new FavoriteCollectOkCallback(this));
  }
  
  @Override
  public final void onFailure()
  {
    WAApplication.instance.showProgressDialog(this.page.getActivity(), false, null);
    WAApplication.instance.showToast(this.page.getActivity(), this.page.getString(R.string.collect_msc_disable));
    PlayControlFragment.postFavoriteResult(this.page, false);
  }
}
