/*
 * The session-setup callback for PlayControlFragment. On success it fetches the favourites list.
 * It then either opens the removal dialog or puts up a new wait dialog and starts adding the
 * station. On any failure it hides the wait dialog, posts a not-favourite result and shows a
 * toast.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayStatus;
import com.galsaza.network.HttpResponseHandler;

/**
 * The favourite button on a vTuner station: once the session is set up, a station already in the
 * favourites list goes to the removal dialog and any other station is added.
 */
final class ToggleFavoriteTask
  implements ResultCallback
{
  final PlayControlFragment page;
  final long stationId;
  final String source;

  ToggleFavoriteTask(PlayControlFragment page, long stationId, String source)
  {
    this.page = page;
    this.stationId = stationId;
    this.source = source;
  }

  @Override
  public final void onSuccess()
  {
    AsyncExecutor.fetch(VTunerFavoritesCallback.favoritesUrl(), new HttpResponseHandler() {
      @Override
      public void onSuccess(String content) {
        // The wait dialog is hidden before the branch, since each branch either opens the removal
        // dialog or puts up a wait of its own.
        WAApplication.instance.showProgressDialog(page.getActivity(), false, null);
        PlayStatus status = PlayControlFragment.getCurrentDeviceInfoExt();
        // A null current status sends the station to adding, even when the list names it.
        if (VTunerFavoritesCallback.contains(content, stationId) && status != null) {
          page.showRemoveFavoriteDialog(source, status.currentSong, stationId);
        } else {
          // A fresh wait dialog covers the add request that follows.
          WAApplication.instance.showProgressDialog(page.getActivity(), true, page.getString(R.string.pleasewait));
          PlayControlFragment.addFavoriteById(page, stationId);
        }
      }

      @Override
      public void onFailure(Throwable error) {
        // A failed list fetch takes the same path as a failed session setup.
        ToggleFavoriteTask.this.onFailure();
      }
    });
  }

  @Override
  public final void onFailure()
  {
    WAApplication.instance.showProgressDialog(page.getActivity(), false, null);
    PlayControlFragment.postFavoriteResult(page, false);
    WAApplication.instance.showToast(page.getActivity(), page.getString(R.string.collect_msc_disable));
  }
}
