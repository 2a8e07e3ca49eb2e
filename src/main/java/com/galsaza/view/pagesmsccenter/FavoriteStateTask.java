/*
 * A VTunerFavoriteTask whose onSuccess fetches the list at VTunerFavoritesCallback.favoritesUrl
 * and posts whether stationId is in it. Each constructor hands the base class one page and null
 * for the other.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.network.HttpResponseHandler;

/**
 * Looks the playing vTuner station up in the speaker's favourites list and shows the result on
 * the favourite button.
 */
final class FavoriteStateTask
  extends VTunerFavoriteTask
{
  FavoriteStateTask(PlayControlFragment2 page2, long stationId)
  {
    super(page2, null, stationId);
  }

  FavoriteStateTask(PlayControlFragment3 page3, long stationId)
  {
    super(null, page3, stationId);
  }

  @Override
  public final void onSuccess()
  {
    AsyncExecutor.fetch(VTunerFavoritesCallback.favoritesUrl(), new HttpResponseHandler() {
      @Override
      public void onSuccess(String content) {
        postState(VTunerFavoritesCallback.contains(content, stationId));
      }

      @Override
      public void onFailure(Throwable error) {
        // Any failure, of the fetch or of the base task, posts false, the same result as a station
        // that is not in the list.
        postState(false);
      }
    });
  }

  @Override
  public final void onFailure()
  {
    postState(false);
  }
}
