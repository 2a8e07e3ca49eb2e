package com.galsaza.view.pagesmsccenter;

import com.galsaza.action.playlist.PlaylistLoader;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;
import com.galsaza.network.HttpResponseHandler;

/**
 * Looks the playing vTuner station up in the speaker's favourites list and shows the result on
 * the favourite button.
 */
final class FavoriteStateTask
  implements Runnable, ResultCallback
{
  final PlayControlFragment2 page2;
  final PlayControlFragment3 page3;
  final long stationId;

  FavoriteStateTask(PlayControlFragment2 page2, long stationId)
  {
    this.page2 = page2;
    this.page3 = null;
    this.stationId = stationId;
  }

  FavoriteStateTask(PlayControlFragment3 page3, long stationId)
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
    AsyncExecutor.fetch(VTunerFavoritesCallback.favoritesUrl(), new HttpResponseHandler() {
      @Override
      public void onSuccess(String content) {
        show(VTunerFavoritesCallback.contains(content, stationId));
      }

      @Override
      public void onFailure(Throwable error) {
        show(false);
      }
    });
  }

  @Override
  public final void onFailure()
  {
    show(false);
  }

  private void show(boolean favorite)
  {
    if (page2 != null) {
      PlayControlFragment2.postStateUpdate(page2, favorite);
    } else {
      PlayControlFragment3.postStateUpdate(page3, favorite);
    }
  }
}
