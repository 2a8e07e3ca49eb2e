package com.galsaza.view.pagesmsccenter;

import android.support.v4.app.Fragment;

import com.galsaza.KaYo.R;
import com.galsaza.action.playlist.PlaylistLoader;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;

/**
 * Removes the playing vTuner station from the speaker's favourites list; a failed removal keeps
 * it shown as a favourite.
 */
final class FavoriteRemoveTask
  implements Runnable, ResultCallback
{
  final PlayControlFragment2 page2;
  final PlayControlFragment3 page3;
  final long stationId;

  FavoriteRemoveTask(PlayControlFragment2 page2, long stationId)
  {
    this.page2 = page2;
    this.page3 = null;
    this.stationId = stationId;
  }

  FavoriteRemoveTask(PlayControlFragment3 page3, long stationId)
  {
    this.page2 = null;
    this.page3 = page3;
    this.stationId = stationId;
  }

  @Override
  public final void run()
  {
    PlaylistLoader.load(this);
  }

  @Override
  public final void onSuccess()
  {
    AsyncExecutor.removeFavorite(stationId, new ResultCallback() {
      @Override
      public void onSuccess() {
        show(false, R.string.collect_msc_none);
      }

      @Override
      public void onFailure() {
        FavoriteRemoveTask.this.onFailure();
      }
    });
  }

  @Override
  public final void onFailure()
  {
    show(true, R.string.collect_msc_disable);
  }

  private void show(boolean favorite, int message)
  {
    Fragment fragment = page2 != null ? page2 : page3;
    if (page2 != null) {
      PlayControlFragment2.postStateUpdate(page2, favorite);
    } else {
      PlayControlFragment3.postStateUpdate(page3, favorite);
    }
    WAApplication.instance.showToast(fragment.getActivity(), fragment.getString(message));
  }
}
