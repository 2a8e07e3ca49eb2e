package com.galsaza.view.pagesmsccenter;

import android.support.v4.app.Fragment;

import com.galsaza.KaYo.R;
import com.galsaza.action.playlist.PlaylistLoader;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.app.WAApplication;

/**
 * Adds the playing vTuner station to the speaker's favourites list.
 */
final class SongFavoriteTask
  implements Runnable, ResultCallback
{
  final PlayControlFragment2 page2;
  final PlayControlFragment3 page3;
  final long stationId;

  SongFavoriteTask(PlayControlFragment2 page2, long stationId)
  {
    this.page2 = page2;
    this.page3 = null;
    this.stationId = stationId;
  }

  SongFavoriteTask(PlayControlFragment3 page3, long stationId)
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
    AsyncExecutor.addFavorite(stationId, new ResultCallback() {
      @Override
      public void onSuccess() {
        show(true, R.string.collect_msc_ok);
      }

      @Override
      public void onFailure() {
        SongFavoriteTask.this.onFailure();
      }
    });
  }

  @Override
  public final void onFailure()
  {
    show(false, R.string.collect_msc_disable);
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
