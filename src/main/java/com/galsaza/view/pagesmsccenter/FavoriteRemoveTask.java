/*
 * A VTunerFavoriteTask whose onSuccess sends the removal of stationId. Each constructor hands the
 * base class one page and null for the other. The base class decides when onSuccess or onFailure
 * runs, and a failed removal reaches the same onFailure.
 */
package com.galsaza.view.pagesmsccenter;

import com.galsaza.KaYo.R;
import com.galsaza.action.vtuner.AsyncExecutor;
import com.galsaza.action.vtuner.ResultCallback;

/**
 * Removes the playing vTuner station from the speaker's favourites list; a failed removal keeps
 * it shown as a favourite.
 */
final class FavoriteRemoveTask
  extends VTunerFavoriteTask
{
  FavoriteRemoveTask(PlayControlFragment2 page2, long stationId)
  {
    super(page2, null, stationId);
  }

  FavoriteRemoveTask(PlayControlFragment3 page3, long stationId)
  {
    super(null, page3, stationId);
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
        // Routed to the outer onFailure, so a failed removal and a failed task show the same state
        // and message.
        FavoriteRemoveTask.this.onFailure();
      }
    });
  }

  @Override
  public final void onFailure()
  {
    show(true, R.string.collect_msc_disable);
  }
}
