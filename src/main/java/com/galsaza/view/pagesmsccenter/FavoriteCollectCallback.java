/*
 * First step of removing a favorite by song id. On success it starts AsyncExecutor.removeFavorite
 * and leaves the outcome to FavoriteCollectNoneCallback, which reaches the page through this
 * object. On failure it closes the progress dialog, reports false and shows the disable toast.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;

final class FavoriteCollectCallback
  implements ResultCallback
{
  final PlayControlFragment page;
  final long songId;
  
  FavoriteCollectCallback(PlayControlFragment paramPlayControlFragment, long paramLong)
  {
    this.page = paramPlayControlFragment;
    this.songId = paramLong;
  }
  
  @Override
  public final void onSuccess()
  {
    AsyncExecutor.removeFavorite(this.songId, new FavoriteCollectNoneCallback(this));
  }
  
  @Override
  public final void onFailure()
  {
    WAApplication.instance.showProgressDialog(this.page.getActivity(), false, null);
    PlayControlFragment.postFavoriteResult(this.page, false);
    WAApplication.instance.showToast(this.page.getActivity(), this.page.getString(R.string.collect_msc_disable));
  }
}
